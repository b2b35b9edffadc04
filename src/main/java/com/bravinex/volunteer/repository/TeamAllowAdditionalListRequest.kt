/*
 * Fetches one page of a team's activities that allow added service time, filtered by title,
 * directly from the PC API service.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BasePageResult
import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean

/**
 * 查询团队允许加志愿时长的活动
 */
internal suspend fun teamAllowAdditionalListRequest(
    teamId: Int,
    title: String,
    pageNo: Int
): BaseResult<out BasePageResult<List<ActivityInfoBean>>> {
    // The result is returned without a wrapper, so callers handle the BaseResult and its page
    // themselves.
    return HttpModule.instance.apiPcService.teamAllowAdditionalList(
        teamId = teamId,
        title = title,
        pageNo = pageNo
    )
}
