package com.bravinex.volunteer.response.business.volunteer

import com.bravinex.volunteer.response.db.RegionBean
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

/**
 * Description: 志愿者个人信息
 */
data class VolunteerInfoBean(
        @SerializedName(value = "id") val volunteerId: Int,// 注册人 id
        val isNew: Int,
        val loginName: String,
        val openId: String,
        val unionId: String,
        val isCard: Int,
        val updateType: Int,
        val historyActivityCount: Int,
        val code: String,
        var email: String,
        var country: String,
        val name: String,
        val certificateType: String,
        val certificateTypeLabel: String,
        val certificateCode: String,
        var gender: String,
        var birthday: String,
        var politicalLandscape: String,
        var isUniversity: Int,
        var universityName: String,
        var nationality: String,
        var headUrl: String, // 头像链接
        var nativePlace: String, // 籍贯

        var phone: String,
        var telephone: String,
        var qq: String,
        var weibo: String,
        var address: String,
        val zipCode: String,
        var recordOfFormalSchooling: String,
        var employment: String,
        var publicExperience: Int,
        var serviceRegionId: Int, // 志愿者服务区域
        var regionName: String = "", // 志愿者服务区域名称
        var regionCityName: String, // 志愿者所属地区名称

        var serviceCategory: String,
        var serviceCategoryLabel: String,
        var serviceSector: String,
        var serviceDomain: String,

        var starRating: Int, // 星定级
        val thisYearHour: Float,
        val lastYearHour: Float,
        val certificateFrontPic: String,
        val certificateReversePic: String,
        val certificateHandheldPic: String,
        var specialty: String,
        val specialtyLabel: String,
        val serviceHour: Float,
        val historyServiceHour: Float,
        val trainningHour: Float,
        val points: Float,
        val passwordLevel: Int,
        val serviceCount: Int,
        val starStatus: Int,
        val regionId: Int,
        @Column(ignore = true)
        val teamRelId: Int,
        var boodType: String, // 血型
        var serviceTime: String,
        val no: String,
        val newTime: String,
        val oldTime: String,

        val createTime: String,
        @Column(ignore = true)
        val regionVOList: ArrayList<RegionBean> = arrayListOf(), // 志愿者常住区域
        @Column(ignore = true)
        var check: Boolean

) : LitePalSupport()
