/*
 * Fetches one page of a team's volunteer requests for added service time, filtered by additional
 * status and volunteer name, by calling the PC API service directly.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BasePageResult
import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean

/**
 * 查询团队志愿者申请加志愿时长
 *
 * @return BaseResult<out BasePageResult<List<ActivityRecruitBean>>>
 */
internal suspend fun teamAdditionalTimeListRequest(
    teamId: Int,
    additionalStatus: Int,
    volunteerName: String,
    pageNo: Int,
): BaseResult<out BasePageResult<List<ActivityRecruitBean>>> {
    // Named arguments bind each value to its own service parameter, so teamId, additionalStatus
    // and pageNo cannot be mixed up, even though all three are Int.
    return HttpModule.instance.apiPcService.teamAdditionalTimeList(
        teamId = teamId,
        additionalStatus = additionalStatus,
        volunteerName = volunteerName,
        pageNo = pageNo
    )
}
