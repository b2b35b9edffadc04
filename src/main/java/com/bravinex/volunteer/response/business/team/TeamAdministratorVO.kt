/*
 * Immutable record tying a volunteerId to a teamId, with status, type, refuseReason and creator
 * fields; ids are Ints, unlike AffiliationTeamBean's String id.
 */
package com.bravinex.volunteer.response.business.team

data class TeamAdministratorVO(
    val certificateCode: String,
    val certificatePhoto: String,
    val createBy: Int,
    val createByLoginName: String,
    val createByName: String,
    val email: String,
    val id: Int,
    val name: String,
    val phoneNumber: String,
    val refuseReason: String,
    val remark: String,
    val status: Int,
    val teamId: Int,
    val type: Int,
    val volunteerId: Int
)
