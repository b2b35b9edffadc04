/*
 * Submits an activity by passing the caller's ActivityAdd object unchanged to the service's save
 * call and returns its wrapped string result.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityAdd

suspend fun saveActivityApp(
        activityAdd: ActivityAdd
): BaseResult<String> = HttpModule.instance.apiPcService.saveActivityApp(
        activityAdd
)
