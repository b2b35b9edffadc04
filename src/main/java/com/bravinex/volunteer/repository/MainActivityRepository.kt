/*
 * Fetches the main screen's data from the backend: menu modules, module items, version checks,
 * complaints, content details, dictionary entries and paged content and ad lists. Each suspend
 * method makes one call on a service held by HttpModule.instance and wraps it in a helper
 * inherited from ChsBaseRepository, which yields a ChsResponse. Single-shot calls go through
 * executeHttp. Paged lists go through executePageHttp. The repository holds no state of its own,
 * so its methods can be called in any order.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.menu.AdInfoBean
import com.bravinex.volunteer.response.business.menu.CheckVersionBean
import com.bravinex.volunteer.response.business.menu.ContentInfoBean
import com.bravinex.volunteer.response.business.menu.MenuBean
import com.bravinex.volunteer.response.business.menu.MenuModuleBean
import com.bravinex.volunteer.response.db.DictAppBean

class MainActivityRepository: ChsBaseRepository() {
    suspend fun moduleList(regionId: Int): ChsResponse<List<MenuBean>> {
        return executeHttp {
            HttpModule.instance.apiAppService.moduleList(regionId)
        }
    }

    suspend fun moduleDataList(moduleId: Long, regionId: Int): ChsResponse<List<MenuModuleBean>> {
        return executeHttp {
            HttpModule.instance.apiAppService.moduleDataList(moduleId, regionId)
        }
    }

    /**
     * The result type is nullable, so callers must handle a response that carries no version data.
     */
    suspend fun checkVersion(version: String): ChsResponse<CheckVersionBean?> {
        return executeHttp {
            HttpModule.instance.apiAppService.checkVersion(version)
        }
    }

    /**
     * This is the only call in this repository that goes through apiPcService rather than
     * apiAppService.
     */
    suspend fun appComplaints(complaintsContent: String):ChsResponse<String>{
        return executeHttp {
            HttpModule.instance.apiPcService.appComplaints(complaintsContent = complaintsContent)
        }
    }

    suspend fun contentInfo(contentId: Long):ChsResponse<ContentInfoBean>{
        return executeHttp {
            HttpModule.instance.apiAppService.contentInfo(id = contentId)
        }
    }

    suspend fun dictList(type: String):ChsResponse<List<DictAppBean>>{
        return executeHttp {
            HttpModule.instance.apiAppService.dictList(type)
        }
    }

    /**
     * The same pageNo goes to executePageHttp and to the request, so the page being tracked
     * matches the page being fetched. For example, pageNo = 2 both asks for page 2 and labels the
     * result as page 2.
     */
    suspend fun getContentList(regionId: Int,categoryId : String,title: String,pageNo: Int):ChsResponse<PageData<List<ContentInfoBean>>>{
        return executePageHttp(pageNo = pageNo) {
            HttpModule.instance.apiAppService.getContentList(regionId = regionId, categoryId = categoryId, title = title, pageNo = pageNo)
        }
    }

    /**
     * This follows getContentList's paging but filters by genreId and has no title filter.
     */
    suspend fun getTopicContentList(regionId: Int,genreId : String,pageNo: Int):ChsResponse<PageData<List<ContentInfoBean>>>{
        return executePageHttp(pageNo = pageNo) {
            HttpModule.instance.apiAppService.getTopicContentList(regionId = regionId, genreId = genreId, pageNo = pageNo)
        }
    }

    suspend fun topicContentInfo(contentId: Long):ChsResponse<ContentInfoBean>{
        return executeHttp {
            HttpModule.instance.apiAppService.topicContentInfo(id = contentId)
        }
    }

    /**
     * Ads are paged the same way but take no region or category filter.
     */
    suspend fun getAdList(pageNo: Int):ChsResponse<PageData<List<AdInfoBean>>>{
        return executePageHttp(pageNo = pageNo) {
            HttpModule.instance.apiAppService.getAdList(pageNo = pageNo)
        }
    }

}
