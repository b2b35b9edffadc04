/*
 * Reads and changes one recipient's messages through the shared HTTP service. It can fetch a page
 * of messages or a count, and delete or update messages chosen by an id string. It can also update
 * all messages for a user type and id. Each method suspends and returns the base repository's
 * wrapped response.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.message.MessageBean

class MainNewRepository : ChsBaseRepository() {

    suspend fun messageList(id: Int, userType: String, pageNo: Int): ChsResponse<PageData<List<MessageBean>>> {
        return executePageHttp(pageNo) { HttpModule.instance.apiPcService.messageList(id, userType, pageNo) }
    }

    /**
     * Takes userType before id, the reverse of messageList. This order matches the service call.
     */
    suspend fun messageCount(userType: String, id: Int): ChsResponse<Int> {
        return executeHttp { HttpModule.instance.apiPcService.messageCount(userType, id) }
    }

    suspend fun deleteMsg(ids: String): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.deleteMsg(ids) }
    }

    suspend fun updateMsg(ids: String): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.updateMsg(ids) }
    }

    /**
     * Uses the same userType and id pair as messageCount, not an id string like updateMsg.
     */
    suspend fun updateAll(userType: String, id: Int): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.updateAll(userType, id) }
    }

}
