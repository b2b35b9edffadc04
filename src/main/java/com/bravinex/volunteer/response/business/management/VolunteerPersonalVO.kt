/*
 * Immutable volunteer record whose certificate code may be omitted, defaulting empty.
 */
package com.bravinex.volunteer.response.business.management

data class VolunteerPersonalVO(
    val name: String,
    val certificateCode: String = ""
)
