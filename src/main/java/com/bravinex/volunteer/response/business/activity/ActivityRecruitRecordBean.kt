/*
 * Holds one volunteer's recruitment record for an activity, covering identity, contact,
 * settlement, rating, scheduling and sign-in data.
 */
package com.bravinex.volunteer.response.business.activity

/**
 * serviceHour alone has a default, 0f when omitted; signinTime and signoutTime alone may be null.
 */
data class ActivityRecruitRecordBean(
    val id: Int,
    val createTime: String,
    val activityId: Int,
    val volunteerId: Int,//志愿者Id
    val volunteerName: String,
    val volunteerCertificateCode: String,
    val volunteerPhone: String,
    val gender: String,
    val settlement: Int,//是否结算
    val serviceHour: Float = 0f,// 结算服务时长
    val starRating: Int,
    val headUrl: String,
    val signinTime: String?,
    val signoutTime: String?,
    val arrangement: Int,//是否有排班
    val activityTitle: String,
    val signTimeList: List<Map<String, Map<String, String>>>//签到列表
)
