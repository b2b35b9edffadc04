/*
 * Sends one activity audit decision. A null refuseReason is turned into an empty string, so the
 * API service never receives null for it.
 */
package com.bravinex.volunteer.repository

import com.bravinex.volunteer.module.HttpModule

internal class AuditActivityRequest(private val activityId : Int, private val isReject : Int, private val refuseReason : String?) {
    /**
     * refuseReason may be null and is passed through unchanged.
     */
    suspend operator fun invoke() = HttpModule.instance.apiPcService.auditActivity(activityId, isReject, refuseReason.orEmpty())
}
