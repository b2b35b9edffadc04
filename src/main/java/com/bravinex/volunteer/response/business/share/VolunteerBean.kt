/*
 * Pairs a volunteer's id with their name; ShareOrderInfoBean lists these in volunteerList.
 */
package com.bravinex.volunteer.response.business.share

data class VolunteerBean(
    val volunteerId: Int,
    val volunteerName: String
)
