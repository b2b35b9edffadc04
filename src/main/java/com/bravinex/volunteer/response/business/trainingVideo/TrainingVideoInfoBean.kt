/*
 * Holds one training video record as a set of values with no logic of its own. As a data class it
 * gets generated equals, hashCode, toString, copy and componentN functions built from every
 * constructor property, and implementing Serializable lets whole instances be written with Java
 * serialization.
 */
package com.bravinex.volunteer.response.business.trainingVideo

import java.io.Serializable

/**
 * Every property is non-null and has no default, so every argument must be given when
 * constructing. The videoList reference is fixed, but its contents can still change. Serializing
 * an instance works only if both list objects are themselves serializable.
 */
data class TrainingVideoInfoBean(
    val id: Int,
    val organizationType: Int,
    val organizationName: String,
    val title: String,
    val videoCategory: String,
    val introduce: String,
    val hour: Double,
    val ableHour: Int,
    val chapterCount: Int,
    val type: Int,
    val permission: Int,
    val invitationCode: String,
    val startTime: String,
    val endTime: String,
    val createTime: String,
    val isCertificate: Int,
    val isEnable: Int,
    val status: Int,

    val rejectContent: String,
    val teams: String,
    val videoList: MutableList<String>,
    val poster: String,
    val learningCount: Int,
    val personalId: Int,
    val teamIdList: List<Int>,
    val videoCount: Int,
    val learningDuration: Double,
    val allDuration: Double,
    val progress: Double, //完成进度
    val searchType: Int, //查询类型
    val theme: Int, //主题
    val videoCategoryName: String,
    val signCount: Int,
    val teamContactPerson: String,
    val teamContactMobile: String,
    val regionContactPerson: String,
    val regionContactMobile: String,
    //团体名称
    val teamName: String,
    //大区名称
    val regionName: String,
    val completeCount: Int,
    val completeProgress: Long,
    val regionCode: String,
    val isProvince: Int,
    val presenter: String,
    val chapter: Int,
    val isSign: Int

) : Serializable
