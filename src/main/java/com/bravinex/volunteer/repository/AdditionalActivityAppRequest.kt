/*
 * Wraps one ActivityAdditionalSave and, when invoked, sends it through the shared HttpModule API
 * service as a single suspend call.
 */
package com.bravinex.volunteer.repository

import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave

internal class AdditionalActivityAppRequest(private val activityAdditionalSave : ActivityAdditionalSave) {
    /**
     * The whole ActivityAdditionalSave object is sent as-is, with no checks here.
     */
    suspend operator fun invoke() = HttpModule.instance.apiPcService.additionalActivityApp(activityAdditionalSave)
}
