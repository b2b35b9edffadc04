/*
 * Forwards an activity id and a volunteer id, in that order, to the service's recruit-deletion
 * call and returns its wrapped string result.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

suspend fun deleteActivityRecruit(
        activityId: Int,
        volunteerId: Int
): BaseResult<String> = HttpModule.instance.apiPcService.deleteActivityRecruit(
        activityId,
        volunteerId
)
