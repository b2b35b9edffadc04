/*
 * Immutable service-hour record with no defaults, so every field must be supplied.
 */
package com.bravinex.volunteer.response.business

data class ServiceHourBean(
    val cover: String,
    val id: Int,
    val serviceHour: Double,
    val startTime: String,
    val endTime: String,
    val title: String,
    val teamName: String
)
