/*
 * Holds a WeChat user profile, the value setUserInfo passes to the login callback; only errcode
 * may be null.
 */
package com.bravinex.volunteer.util

data class WxUserinfoBean(
    val city: String,
    val country: String,
    val headimgurl: String,
    val nickname: String,
    val openid: String,
    val privilege: List<String>,
    val province: String,
    val errcode: String?,
    val errmsg: String ,
    val sex: Int,
    val unionid: String
)
