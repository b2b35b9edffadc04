/*
 * Holds one merchant record as fixed values: account login, status, name and category, region,
 * contact details, and text fields for logo, introduction, licence and commitment, with only the
 * members a data class generates.
 */
package com.bravinex.volunteer.response.business.coupons

/**
 * Every one of the nineteen properties is a non-null val, so each needs a value at construction,
 * and changing one means calling copy.
 */
data class PreferentialMerchantsInfoBean(
    val id: Int,                            //id
    val createTime: String,                 //创建时间
    val loginName: String,                  //登录用户名
    val password: String,                   //登录密码
    val status: Int,                        //状态
    val name: String,                       //商户名称
    val merchantsClassification: String,    //商户分类
    val regionId: Int,                      //行政区域id
    val regionName: String,                 //行政区域名称
    val contact: String,                    //联系人
    val contactPhone: String,               //联系电话
    val landlinePhone: String,              //固定电话
    val address: String,                    //地址
    val email: String,                      //邮箱
    val creditCode: String,                 //统一社会信用代码
    val logo: String,                       //logo
    val introduction: String,               //简介
    val businessLicense: String,            //营业执照
    val commitment: String                  //承诺书
)
