package com.bravinex.volunteer.response.business.coupons

/**
 * Every field defaults to an empty string, so an instance can be built with no arguments and
 * filled in field by field.
 */
data class PreferentialMerchantsRegister(
    var verificationCode:String = "",
    var landlinePhone:String = "",

    var loginName:String = "", //账户名称
    var password:String = "", //登录密码
    var name:String = "", //商户名称
    var merchantsClassification:String = "", //商户分类
    var address:String = "", //公司地址
    var regionId:String = "", //商户区域id

    var contact:String = "", //联系人
    var contactPhone:String = "", //联系人手机号
    var email:String = "", //邮箱

    var creditCode:String = "", //统一信用代码
    var logo:String = "", //logo
    var introduction:String = "", //简介
    var businessLicense:String = "", //营业执照
    var commitment:String = "" //承诺书
)
