/*
 * Sends one batch decision on additional time for many recruit records. A single status and refuse
 * reason go out with the recruitIds string, and the server replies with a BaseResult<String>.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

/**
 * 批量审核补录的时间
 */
internal class AdditionalBatchAuditRequest(private val recruitIds:String,private val additionalStatus:Int,private val additionalRefuseReason:String) {
    suspend operator fun invoke() : BaseResult<String> {
        // Built fresh on each invoke, so repeated calls resend identical fields.
        val options = mutableMapOf<String, String>()
        // recruitIds is one pre-joined string passed unchanged; its format comes from the caller.
        options["recruitIds"] = recruitIds
        // One status and reason are sent for all ids in recruitIds.
        options["additionalStatus"] = additionalStatus.toString()
        options["additionalRefuseReason"] = additionalRefuseReason
        return HttpModule.instance.apiPcService.additionalBatchAudit(options)
    }
}
