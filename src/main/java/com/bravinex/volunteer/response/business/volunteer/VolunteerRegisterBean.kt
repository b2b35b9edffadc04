/*
 * Holds a volunteer's registration input as mutable properties, so values can be set one at a
 * time; extending LitePalSupport lets LitePal persist an instance to its local SQLite database
 * through inherited methods such as save.
 */
package com.bravinex.volunteer.response.business.volunteer

import org.litepal.crud.LitePalSupport

/**
 * Every parameter has a default (an empty string, or zero for serviceRegionId), so Kotlin also
 * generates a no-argument constructor that reflective instantiation can use.
 */
data class VolunteerRegisterBean(
        /**
         * 用户名
         */
        var loginName: String = "",
        /**
         * 密码
         */
        var password: String = "",
        /**
         * 验证码
         */
        var verificationCode: String = "",
        /**
         * 姓名
         */
        var name: String = "",
        /**
         * 证件类型
         */
        var certificateType: String = "",
        /**
         * 证件号码
         */
        var certificateCode: String = "",
        /**
         * 政治面貌
         */
        var politicalLandscape: String = "",
        /**
         * 联系方式
         */
        var phone: String = "",
        /**
         * 服务区域id
         */
        var serviceRegionId: Int = 0,
        /**
         * 服务领域
         */
        var serviceDomain: String = "",
        /**
         * 证件正面
         */
        var certificateFrontPic: String = "",
        /**
         * 证件反面
         */
        var certificateReversePic: String = "",
        /**
         * 手持证件
         */
        var certificateHandheldPic: String = ""
) : LitePalSupport()
