/*
 * Turns one audit decision on additional time into a String-to-String form map and sends it
 * through the shared API service. The server's reply comes back as BaseResult<String>.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

/**
 * 审核补录时间
 */
internal class AdditionalAuditRequest(private val id:Int, private val additionalStatus:Int,private val additionalRefuseReason:String ) {
    suspend operator fun invoke() : BaseResult<String> {
        // The map is String to String, so the numeric fields are converted first.
        val options = mutableMapOf<String, String>()
        options["id"] = id.toString()
        options["additionalStatus"] = additionalStatus.toString()
        // The refuse reason is sent even when it is empty.
        options["additionalRefuseReason"] = additionalRefuseReason
        // The map is rebuilt on every invoke, so calling twice sends the same three fields twice.
        return HttpModule.instance.apiPcService.additionalAudit(options)
    }
}
