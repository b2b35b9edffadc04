package com.bravinex.volunteer.response.business.coupons

/**
 * 商家优惠券详情
 */
data class MerchantsCouponsBean(
    val id: Int,
    var isReceive:Int,//是否领取
    val couponsTitle: String,//优惠券标题
)
