/*
 * Keeps the four report values and, on invoke, submits them through the shared HttpModule API
 * service in one suspend call.
 */
package com.bravinex.volunteer.repository

import com.bravinex.volunteer.module.HttpModule

internal class ActivityReportRequest(private val id: Int, private val audienceNumber: Int, private val summary: String, private val fileNames: String) {
    /**
     * All four values are forwarded unchanged; fileNames travels as one string.
     */
    suspend operator fun invoke() = HttpModule.instance.apiPcService.activityReport(id, audienceNumber, summary, fileNames)
}
