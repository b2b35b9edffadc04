/*
 * Builds the form map for an additional-activity audit and sends it in one suspend call, returning
 * the server's BaseResult<String>. Each invoke builds a fresh map.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

/**
 * 审核补录活动
 */
internal class AdditionalActivityAuditRequest(private val id: Int, private val isReject : Int, private val status: String, private val refuseReason : String) {
    suspend operator fun invoke() : BaseResult<String>{
        // A new map per call means repeated invokes send the same five keys. status and
        // refuseReason are put in as given.
        val options = mutableMapOf<String,String>()
        // Ints become strings because the request is a String-to-String map.
        options["id"] = id.toString()
        options["isReject"] = isReject.toString()
        options["status"] = status
        // isAdditional is always "1" for every call from this class.
        options["isAdditional"] = "1"
        options["refuseReason"] = refuseReason
        return HttpModule.instance.apiPcService.additionalActivityAudit(options)
    }
}
