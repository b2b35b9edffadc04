/*
 * Exposes the wish-related server calls as suspend functions, each forwarding its arguments to one
 * method of the apiPcService reached through HttpModule.instance. The two paged list queries go
 * through executePageHttp together with a page number. The single-result and write calls go
 * through executeHttp. Both wrappers come from ChsBaseRepository and produce the ChsResponse
 * handed back to the caller. The class holds no state of its own, so its calls need no particular
 * order.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.management.WishAppBean
import com.bravinex.volunteer.response.business.wish.UpdateBean
import com.bravinex.volunteer.response.business.wish.WishInfoBean
import com.bravinex.volunteer.response.business.wish.WishStatisticalBean

class WishRepository : ChsBaseRepository() {

    suspend fun wishList(options: Map<@JvmSuppressWildcards String, @JvmSuppressWildcards String>, pageNo: Int): ChsResponse<PageData<List<WishInfoBean>>> {
        // The same pageNo is handed both to executePageHttp and to the service call, so the page
        // the wrapper is given matches the page requested. For example, pageNo 2 reaches both.
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.wishList(options, pageNo)
        }
    }

    suspend fun managementWishList(wishAppBean: WishAppBean): ChsResponse<PageData<List<WishInfoBean>>> {
        // Unlike wishList, the page number is read from the request bean and the whole bean is
        // sent, so callers must set wishAppBean.pageNo before calling.
        return executePageHttp(wishAppBean.pageNo) { HttpModule.instance.apiPcService.managementWish(wishAppBean) }
    }


    suspend fun wishStatistical(userId: Int): ChsResponse<WishStatisticalBean> {
        return executeHttp { HttpModule.instance.apiPcService.wishStatistical(userId) }
    }

    suspend fun wishSave(options: Map<String, String>): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.wishSave(options) }
    }

    suspend fun deleteManagementWish(id: Int): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.deleteManagementWish(id) }
    }

    suspend fun receiveWishTeam(wishId: Int, teamId: Int): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.receiveWishTeam(wishId, teamId) }
    }

    suspend fun wishTeamSubmit(
        wishId: Int,
        teamPersonnel: String,
        teamTime: String,
        teamResults: String,
        imageList: List<String>
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.wishTeamSubmit(
                wishId,
                teamPersonnel,
                teamTime,
                teamResults,
                imageList.toMutableList()
            )
        }
    }

    suspend fun wishInfo(id: Int): ChsResponse<WishInfoBean> {
        return executeHttp { HttpModule.instance.apiPcService.wishInfo(id) }
    }

    suspend fun managementWishUpdate(map: Map<String, String>): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.managementWishUpdate(map) }
    }

    suspend fun managementWishUpdateImage(updateBean: UpdateBean): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.managementWishUpdateImage(updateBean) }
    }

    suspend fun deleteWish(id: Int): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.deleteWish(id) }
    }

    suspend fun evaluationWish(id: Int, score: Int, evaluation: String): ChsResponse<String> {
        return executeHttp { HttpModule.instance.apiPcService.evaluationWish(id, score, evaluation) }
    }
}
