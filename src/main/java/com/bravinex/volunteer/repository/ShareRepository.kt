/*
 * Wraps the share, share-order and demand endpoints of apiPcService in suspend functions for
 * coroutine callers. Each function places its service call inside a lambda that it passes to
 * executeHttp or executePageHttp from ChsBaseRepository. Arguments go through unchanged, with two
 * exceptions: volunteerShareList reorders its parameters and teamDemandComplete copies its image
 * list. Paged methods hand the same pageNo to both the helper and the endpoint. The class declares
 * no fields, so the order of calls makes no difference to it.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.share.DemandInfoBean
import com.bravinex.volunteer.response.business.share.ShareInfoBean
import com.bravinex.volunteer.response.business.share.ShareOrderInfoBean

/**
 * Every method here makes exactly one apiPcService call, looked up through
 * HttpModule.instance on each call. Single results go through executeHttp and paged lists
 * through executePageHttp. Nothing is cached or validated in this class.
 */
class ShareRepository : ChsBaseRepository() {
    //用户共享列表
    suspend fun shareList(
        options: Map<String, String>,
        pageNo: Int
    ): ChsResponse<PageData<List<ShareInfoBean>>> {
        // The same pageNo reaches executePageHttp and, inside the lambda, the endpoint, so the
        // helper and the request always refer to one page.
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.shareList(options, pageNo)
        }
    }

    //用户发布共享信息(志愿者)
    suspend fun saveShare(
        options: Map<String, String>
    ): ChsResponse<String> {
        // The options map is forwarded without keys being added or checked, and the result is a
        // String payload, not a ShareInfoBean.
        return executeHttp {
            HttpModule.instance.apiPcService.saveShare(options)
        }
    }

    //团队共享订单列表
    suspend fun teamShareOrderList(
        teamId: Int,
        status: Int,
        search: String,
        pageNo: Int
    ): ChsResponse<PageData<List<ShareOrderInfoBean>>> {
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.teamShareOrderList(teamId, status, search, pageNo)
        }
    }

    //团队接单
    suspend fun teamShareSubscribeReceive(
        shareOrderId: Int,
        orderTeamId: Int,
        volunteerTime: String,
        volunteerId: String
    ): ChsResponse<String> {
        return executeHttp {
            // All four arguments keep the signature order, and volunteerTime and volunteerId stay
            // strings with no parsing here.
            HttpModule.instance.apiPcService.teamShareSubscribeReceive(
                shareOrderId, orderTeamId, volunteerTime, volunteerId
            )
        }
    }

    //共享详情
    suspend fun shareInfo(id: Int): ChsResponse<ShareInfoBean> {
        return executeHttp {
            HttpModule.instance.apiPcService.shareInfo(id)
        }
    }

    //个人用户预约共享单
    suspend fun volunteerSubscribe(shareId: Int, userId: Int, serviceTime: String, serviceAddress: String,
                                   serviceDescribe: String, userName: String, phoneNumber: String): ChsResponse<String> {
        return executeHttp {
            // The seven values are passed by position, so swapping two of the five String
            // parameters at a call site would still compile.
            HttpModule.instance.apiPcService.volunteerSubscribe(shareId, userId, serviceTime, serviceAddress, serviceDescribe, userName, phoneNumber)
        }
    }

    //志愿者参与共享单列表
    suspend fun volunteerReceiveList(userId: Int, status: Int, search: String, pageNo: Int): ChsResponse<PageData<List<ShareOrderInfoBean>>> {
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.volunteerReceiveList(userId, status, search, pageNo)
        }
    }

    //志愿者记录
    //userID: Int
    suspend fun volunteerShareList(
        options:Map<String,String>,
        userId:Int,
        pageNo: Int
    ): ChsResponse<PageData<List<ShareOrderInfoBean>>> {
        return executePageHttp(pageNo) {
            // The endpoint takes userId before options, the reverse of this method's parameters,
            // so the arguments are reordered here.
            HttpModule.instance.apiPcService.volunteerShareList(userId,options,pageNo)
        }
    }

    //志愿者共享单详情
    //共享订单ID  int
    suspend fun volunteerShareInfo(id: Int): ChsResponse<ShareOrderInfoBean>{
        return executeHttp {
            // Delegates to shareOrderInfo, so the id is a share order id and the result is a
            // ShareOrderInfoBean.
            HttpModule.instance.apiPcService.shareOrderInfo(id)
        }
    }

    //志愿者评价共享订单（个人）
    //共享订单ID  int
    //评价分数  int
    //评价内容  string
    suspend fun evaluationShare(id: Int,score: Int,evaluation: String): ChsResponse<String>{
        return executeHttp {
            // The score and the evaluation text are forwarded with no range or emptiness check in
            // this method.
            HttpModule.instance.apiPcService.evaluationShare(id,score,evaluation)
        }
    }

    //志愿者取消共享订单
    //共享订单ID
    suspend fun cancelShare(id: Int): ChsResponse<String>{
        return executeHttp {
            // Only the id is sent, and the result carries a String rather than the updated order.
            HttpModule.instance.apiPcService.cancelShare(id)
        }
    }

    //志愿者需求列表
    //用户ID  int
    //需求描述  string
    suspend fun volunteerDemandList(userId: Int, status:String ,serviceDescribe: String, pageNo: Int): ChsResponse<PageData<List<DemandInfoBean>>> {
        return executePageHttp(pageNo) {
            // The status here is a String, unlike the Int status of the other list methods, and it
            // is forwarded without conversion.
            HttpModule.instance.apiPcService.volunteerDemandList(userId, status, serviceDescribe, pageNo)
        }
    }

    //团队需求列表
    //志愿者团队ID
    //搜索
    suspend fun teamDemandList(teamId: Int, search: String, pageNo: Int): ChsResponse<PageData<List<DemandInfoBean>>> {
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.teamDemandList(teamId, search, pageNo)
        }
    }

    //按状态的团队需求列表
    //志愿者团队ID
    //订单状态
    //搜索
    suspend fun teamSpecifiedDemandList(teamId: Int, status: Int, search: String, pageNo: Int): ChsResponse<PageData<List<DemandInfoBean>>> {
        return executePageHttp(pageNo) {
            // Differs from teamDemandList only by the status argument placed between teamId and
            // search.
            HttpModule.instance.apiPcService.teamSpecifiedDemandList(teamId, status, search, pageNo)
        }
    }

    //团队接单
    //需求订单ID
    //团队ID
    suspend fun teamDemandReceive(demandId: Int, teamId: Int): ChsResponse<String> {
        return executeHttp {
            // The demand id and the team id travel as two separate Ints in that order, so swapping
            // them at a call site would still compile.
            HttpModule.instance.apiPcService.teamDemandReceive(demandId, teamId)
        }
    }

    //团队完成（多条图片，完成内容）
    //需求订单ID
    suspend fun teamDemandComplete(demandId: Int, teamPersonnel: String, teamTime: String, teamResults: String, imageList: List<String>): ChsResponse<String> {
        return executeHttp {
            // toMutableList builds a new list from imageList, so changes made to that copy never
            // reach the caller's list.
            HttpModule.instance.apiPcService.teamDemandComplete(demandId, teamPersonnel, teamTime, teamResults, imageList.toMutableList())
        }
    }

    //志愿者需求详情
    //需求ID  int
    suspend fun volunteerDemandInfo(id: Int): ChsResponse<DemandInfoBean>{
        return executeHttp {
            // Reads through demandInfo with the id alone and returns a DemandInfoBean.
            HttpModule.instance.apiPcService.demandInfo(id)
        }
    }

    //志愿者评价需求（个人）
    //需求ID  int
    //评价分数  int
    //评价内容  string
    suspend fun evaluationDemand(id: Int,score: Int,evaluation: String): ChsResponse<String>{
        return executeHttp {
            // Mirrors evaluationShare but targets a demand id, again with no check on the score.
            HttpModule.instance.apiPcService.evaluationDemand(id,score,evaluation)
        }
    }

    //志愿者取消需求（个人）
    //需求ID  int
    suspend fun cancelDemand(id: Int): ChsResponse<String>{
        return executeHttp {
            // As with cancelShare, which record is cancelled depends only on the endpoint chosen,
            // since both methods take just an Int id.
            HttpModule.instance.apiPcService.cancelDemand(id)
        }
    }
}
