/*
 * Fetches content entries through the shared HTTP service: a page of entries filtered by category
 * and title, or one entry by id. Each call runs inside a request helper from the base repository.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.cms.ContentBean

class MainHelpRepository : ChsBaseRepository() {

    suspend fun cmsContentList(categoryId: String, title: String, pageNo: Int): ChsResponse<PageData<List<ContentBean>>> {
        // The same pageNo goes to both executePageHttp and the service call, so the two stay on
        // one page.
        return executePageHttp(pageNo) { HttpModule.instance.apiPcService.cmsContentList(categoryId, title, pageNo) }
    }

    suspend fun cmsContentInfo(id: Int): ChsResponse<ContentBean> {
        return executeHttp { HttpModule.instance.apiPcService.cmsContentInfo(id) }
    }

}
