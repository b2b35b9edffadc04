/*
 * Sends a form map for additional time through the shared API service in one suspend call and
 * returns the server's BaseResult<String>.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

/**
 * 补录时间
 */
internal class AdditionalTimeRequest(private val options: Map<String, String>) {
    suspend operator fun invoke() : BaseResult<String>{
        // The caller builds the map; its keys and values are sent without checks.
        return HttpModule.instance.apiPcService.additionalTime(options)
    }
}
