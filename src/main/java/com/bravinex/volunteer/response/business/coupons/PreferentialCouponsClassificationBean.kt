package com.bravinex.volunteer.response.business.coupons

/**
 * 优惠卷分类
 */
data class PreferentialCouponsClassificationBean(
    val id: Int,//分类id
    val name: String,//名称
    val createName:String
)
