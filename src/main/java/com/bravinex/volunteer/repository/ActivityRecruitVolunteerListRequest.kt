/*
 * Sends one paged volunteer-list query to the PC API service. A null name is sent as an empty
 * string.
 */
package com.bravinex.volunteer.repository

import com.bravinex.volunteer.module.HttpModule

/**
 * All constructor values are fixed, so every invoke repeats the same query.
 */
internal class ActivityRecruitVolunteerListRequest(private val id: Int, private val status: Int, private val name: String?, private val pageNo: Int) {
    suspend operator fun invoke() = HttpModule.instance.apiPcService.activityRecruitVolunteerList(id,status,name.orEmpty(),pageNo)
}
