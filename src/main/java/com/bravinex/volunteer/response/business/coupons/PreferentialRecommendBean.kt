/*
 * Holds one recommended entry linked to a coupon by id; every field is required and read-only.
 */
package com.bravinex.volunteer.response.business.coupons

data class PreferentialRecommendBean(
    val id: Int,
    val createTime: String,
    val name: String,
    val image: String,
    val url: String,
    val contentType: Int,
    val couponsId: Int,
    val createByName: String
)
