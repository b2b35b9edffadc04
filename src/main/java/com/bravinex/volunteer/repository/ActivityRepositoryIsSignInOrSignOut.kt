/*
 * Asks the service whether a volunteer has signed in or out of an activity and returns the answer
 * as a wrapped integer code.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

suspend fun isSignInOrSignOut(
        activityId: Int,
        volunteerId: Int
): BaseResult<Int> = HttpModule.instance.apiPcService.isSignInOrSignOut(
        activityId,
        volunteerId
)
