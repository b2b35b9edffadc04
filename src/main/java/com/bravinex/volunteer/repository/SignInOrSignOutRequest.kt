/*
 * Forwards one sign-in or sign-out request, with the activity, the volunteer and the coordinates
 * as strings, to the PC API service and returns its BaseResult unwrapped.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean

/**
 * 签到或签退
 */
internal suspend fun signInOrSignOutRequest(
    activityId: String,
    volunteerId: Int,
    latitude: String,
    longitude: String
): BaseResult<ActivityRecruitBean> {
    return HttpModule.instance.apiPcService.signInOrSignOut(activityId, volunteerId, latitude, longitude)
}
