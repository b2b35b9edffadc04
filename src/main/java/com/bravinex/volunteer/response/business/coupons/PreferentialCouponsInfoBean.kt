package com.bravinex.volunteer.response.business.coupons

/**
 * 优惠卷信息
 */
data class PreferentialCouponsInfoBean(
    val id: Int,
    val merchantsId: Int,//商家id
    val merchantsName:String,//商家名称
    val merchantsLogo:String,//商家头像
    val merchantAddress:String,//商家地址
    val couponsTitle: String,//优惠券标题
    val couponsImage: String,//优惠券图片
    val couponsClassification:String,//优惠券分类
    val couponsSize:Int,//优惠券面值
    val type :Int,//类型
    val couponsStartTime:String,//优惠券开始时间
    val couponsEndTime:String,//结束时间
    val couponsUrl:String,//跳转URL
    val status:Int,//状态
    val couponsDetails:String,//优惠券详情
    val receiveConditions:Int,//领取条件
    val miniStarLimit:Int,//最小星级限制
    val maxStarLimit:Int,//最大星级限制
    val receiveRules:Int,//领取规则
    val receiveDay:Int,//领取日期
    val countMax:Int,//每人领取数量
    val startTime:String,//领取开始时间
    val endTime:String,//领取结束时间
    val couponsReceivedAndSurplus: String,//已领取和剩余数量
    var couponsReceivedCount:Int,//优惠券领取数量
    val browseCount:Int,//浏览数量
    var isReceive:Int,//是否领取优惠券
    val couponsReceiveId:Int,//已领取的优惠券id
    val couponsCode:String,//优惠券码
    val merchantsCouponsList:List<MerchantsCouponsBean>?=null,//商家优惠券列表

    )
