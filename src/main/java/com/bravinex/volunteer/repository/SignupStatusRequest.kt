/*
 * Passes a change to one volunteer's signup status for an activity to the PC API service, and
 * returns its BaseResult unchanged.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

/**
 * 审核志愿者报名状态
 */
internal suspend fun signupStatusRequest(
    activityId: Int,
    volunteerId: Int,
    status: Int
): BaseResult<String> {
    return HttpModule.instance.apiPcService.signupStatus(activityId, volunteerId, status)
}
