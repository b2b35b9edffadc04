/*
 * Holds a WeChat access-token response, in which only errcode and errmsg may be null.
 */
package com.bravinex.volunteer.util

data class WxAccessTokenBean(
    val access_token: String,
    val expires_in: Int,
    val openid: String,
    val refresh_token: String,
    val scope: String,
    val errcode: String?,
    val errmsg: String?,
    val unionid: String
)
