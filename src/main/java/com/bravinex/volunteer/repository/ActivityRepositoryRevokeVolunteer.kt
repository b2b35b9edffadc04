/*
 * Sends a volunteer revoke request as a string map that carries the id and the rejection text.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

/**
 * The id parameter is sent under the key "activityId", so callers must pass an activity id here.
 */
suspend fun revokeVolunteer(
        id: Int,
        rejectedContent: String
): BaseResult<String> = HttpModule.instance.apiPcService.revokeVolunteer(
        mutableMapOf(
                "activityId" to id.toString(),
                "rejectedContent" to rejectedContent
        )
)
