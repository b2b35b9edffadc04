/*
 * Carries one training certificate record as immutable fields; Serializable lets the whole object
 * travel through Java serialization.
 */
package com.bravinex.volunteer.response.business.trainingVideo

import java.io.Serializable

data class TrainingVideoCertificateBean(
    val createTime: String,
    val id: Int,
    val personalId: Int,
    val remark: String,
    val status: Int,
    val time: String,
    val trainingId: Int,
    val trainingName: String,
    val volunteerName: String
) : Serializable
