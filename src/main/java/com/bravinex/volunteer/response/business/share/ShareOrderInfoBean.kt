/*
 * Data class for one order on a share, linked by shareId, holding user, team, status, string times
 * and its volunteers as VolunteerBean entries.
 */
package com.bravinex.volunteer.response.business.share

/**
 * Only evaluation and score are var, so they can change after construction.
 */
data class ShareOrderInfoBean(
    val id: Int,
    val userId:Int,
    val userType:Int,
    val shareId: Int,
    val serviceDescribe:String,
    val status: Int,
    val serviceAddress: String,
    val serviceTime: String,
    val orderTeamId: Int,
    val volunteerTime: String,
    val createTime:String,
    var evaluation:String,
    var score:Int,
    val serviceCategoryLabel:String,
    val userName:String,
    val phoneNumber:String,
    val serviceCategory:String,
    val teamId: Int,
    val releaseTeamName: String,
    val teamName: String,
    val volunteerList :List<VolunteerBean>
)
