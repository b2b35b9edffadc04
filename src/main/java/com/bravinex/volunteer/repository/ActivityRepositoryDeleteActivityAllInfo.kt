/*
 * Asks the shared HTTP service to delete an activity by id and returns the service's wrapped
 * string result unchanged.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

suspend fun deleteActivityAllInfo(
        id: Int
): BaseResult<String> = HttpModule.instance.apiPcService.deleteActivityAllInfo(
        id
)
