/*
 * Holds one volunteer's sign-up record for an activity, with its sign-in, extra-time and
 * service-hour details and the volunteer's profile and sign records, as a data class whose only
 * mutable field is a selection flag.
 */
package com.bravinex.volunteer.response.business.activity

import com.bravinex.volunteer.response.business.ImageInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

/**
 * Every property except check is a val, so any other change needs copy(). Because check is in the
 * primary constructor, toggling it changes equals and hashCode, which can strand an instance
 * already stored in a HashSet or used as a HashMap key.
 */
data class ActivityRecruitBean(
    val id: Int,
    val createTime: String,
    val activityId: Int,
    val volunteerId: Int,
    val status: Int,
    val refuseReason: String,
    val rejectedContent: String,
    val signinTime: String,
    val signoutTime: String,
    val additionalTime: String,
    val serviceHour: Float,
    val longitude: String,
    val latitude: String,
    val isAdditional: Int,
    val volunteerPersonal: VolunteerInfoBean,
    val exitReason: String,
    val additionalRecording: String,
    val evidence: String,
    val volunteerName: String,
    val headUrl: String,
    val volunteerCertificateCode: String,
    val volunteerPhone: String,
    val fileNames: String,
    val isSignIn: Int,// 是否签到
    val additionalStatus: Int,
    val additionalRefuseReason: String,
    val title: String,
    val additionalPhotoList: List<ImageInfoBean>,
    val signInStatus: String,
    val additionals: Int,// 已加时次数
    val regionAudit: String,
    val activityOrAdditional: String,
    val recruitIds: String,
    val gender: String,
    val recordServiceHour: Float,
    var check: Boolean,// 是否选中
    val signList: List<ActivityRecruitRecordBean>
)
