/*
 * Holds the fields of one training record as an immutable Kotlin data class, with no behaviour
 * beyond the members the compiler generates.
 */
package com.bravinex.volunteer.response.business.training

/**
 * Every property is a non-null val in the primary constructor, so equals, hashCode, toString, copy
 * and the componentN functions cover all thirty-eight fields. Note the types: isReject, isReport
 * and isSignUp are Int, isAdmin is String, and latitude and longitude are also String.
 */
data class TrainingInfoBean(
    val address: String,
    val contactNumber: String,
    val contactPerson: String,
    val content: String,
    val createTime: String,
    val endDate: String,
    val fileName: String,
    val fileNames: String,
    val id: Int,
    val isAdmin: String,
    val isReject: Int,
    val isReport: Int,
    val isSignUp: Int,
    val judge: Int,
    val latitude: String,
    val longitude: String,
    val name: String,
    val period: Double,
    val personNumber: Int,
    val refuseReason: String,
    val regionId: Int,
    val remainingEnrollment: Int,
    val remainingTime: Int,
    val signinStatus: String,
    val signinTime: String,
    val signoutTime: String,
    val signupEndTime: String,
    val signupStartTime: String,
    val signupStatus: String,
    val startDate: String,
    val status: String,
    val summary: String,
    val teamId: Int,
    val title: String,
    val trainingMethod: String,
    val trainingMethodLabel: String,
    val trainingType: String,
    val trainingTypeLabel: String
)
