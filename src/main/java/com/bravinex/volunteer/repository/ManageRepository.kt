/*
 * Wraps regional-management server endpoints as suspend functions, each routing one call on
 * HttpModule.instance.apiPcService through the inherited executeHttp, or through executePageHttp
 * for the two paged team searches, which also receive the request bean's pageNo. Lookups and
 * counts pass an id or nothing, updateManagement forwards the caller's map unchanged, and
 * managementTeamAuditInfo builds its string map from typed arguments. The class keeps no state of
 * its own, so calls can come in any order, but each must run inside a coroutine.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.management.RegionalManagementStatisticalBean
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.management.TeamByAppBean
import com.bravinex.volunteer.response.business.management.TeamByAppInfoBean
import com.bravinex.volunteer.response.business.team.TeamInfoBean

/**
 * Every request sits inside a call lambda, so the service call, and for the audit method the map
 * building, runs only when the base helper invokes it. In the audit map, id 7 and authStatus 2 are
 * sent as the strings "7" and "2". findTeamByApp and findAuthTeam take different filter bean types
 * but both yield pages of TeamInfoBean.
 */
class ManageRepository : ChsBaseRepository() {

    /**
     * 获取用户领域信息
     */
    suspend fun manageInfo(
        id: Int
    ): ChsResponse<RegionalManagementUserBean> = executeHttp(
        call = { HttpModule.instance.apiPcService.managementInfo(id) }
    )

    /**
     * 统计区域人数
     */
    suspend fun statisticalRegionCount(
    ): ChsResponse<RegionalManagementStatisticalBean> = executeHttp(
        call = { HttpModule.instance.apiPcService.statisticalRegionCount() }
    )

    /**
     * 统计区域人数待审核
     */
    suspend fun statisticalRegionAuditCount(
    ): ChsResponse<RegionalManagementStatisticalBean> = executeHttp(
        call = { HttpModule.instance.apiPcService.statisticalRegionAuditCount() }
    )

    /**
     * 修改用户领域信息
     */
    suspend fun updateManagement(
        options: Map<String, String>
    ): ChsResponse<String> = executeHttp(
        call = { HttpModule.instance.apiPcService.updateManagement(options) }
    )

    /**
     * 区域管理团队详情
     */
    suspend fun managementTeamDetail(
        id: Int
    ): ChsResponse<TeamInfoBean> = executeHttp(
        call = { HttpModule.instance.apiPcService.managementTeamDetail(id) }
    )

    /**
     * 区域管理团队审核
     */
    suspend fun managementTeamAuditInfo(
        id: Int, authStatus: Int, authRefuseReason: String
    ): ChsResponse<String> = executeHttp(
        call = {
            val map = HashMap<String, String>()
            map["id"] = id.toString()
            map["authStatus"] = authStatus.toString()
            map["authRefuseReason"] = authRefuseReason
            HttpModule.instance.apiPcService.managementTeamAuditInfo(map)
        }
    )

    /**
     * 区域管理查询数据
     */
    suspend fun findTeamByApp(
        teamByAppBean: TeamByAppBean,
    ): ChsResponse<PageData<List<TeamInfoBean>>> = executePageHttp(
        teamByAppBean.pageNo,
        call = { HttpModule.instance.apiPcService.findTeamByApp(teamByAppBean) }
    )

    /**
     * 区域管理查询 审核数据
     */
    suspend fun findAuthTeam(
        teamByAppBean: TeamByAppInfoBean,
    ): ChsResponse<PageData<List<TeamInfoBean>>> = executePageHttp(
        teamByAppBean.pageNo,
        call = { HttpModule.instance.apiPcService.findAuthTeam(teamByAppBean) }
    )
}
