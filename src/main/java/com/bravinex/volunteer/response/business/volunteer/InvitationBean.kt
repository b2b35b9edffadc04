/*
 * Holds one invitation record as fifteen read-only, non-null values with no defaults.
 */
package com.bravinex.volunteer.response.business.volunteer

/**
 * Generated equality, hashing and copy cover all fifteen properties.
 */
data class InvitationBean(
    val adminName: String,
    val certificateCode: String,
    val id: Int,
    val phone: String,
    val remark: String,
    val status: Int,
    val teamId: Int,
    val teamName: String,
    val title: String,
    val volunteerCount: Int,
    val volunteerId: Int,
    val volunteerIds: String,
    val createTime: String,
    val volunteerName: String,
    val volunteerNames: String,
)
