/*
 * Sends a revoke request for an additional entry as a string map that carries the id, a status and
 * the rejection text.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule

/**
 * The status is always sent as "new"; for example, id 7 with text "late" becomes {id=7,
 * status=new, rejectedContent=late}.
 */
suspend fun revokeAdditional(
        id: Int,
        rejectedContent: String
): BaseResult<String> = HttpModule.instance.apiPcService.revokeAdditional(
        mutableMapOf(
                "id" to id.toString(),
                "status" to "new",
                "rejectedContent" to rejectedContent
        )
)
