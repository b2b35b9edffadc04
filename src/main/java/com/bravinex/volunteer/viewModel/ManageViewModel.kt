/*
 * ViewModel for regional-management screens that runs each repository request through the base
 * class's httpCallResponse and sends the result to a lazily created LiveData holder, which screens
 * reach through getter functions. Counts, audit counts, team lists and team detail each have a
 * holder, but both team-list queries write to the same one. Manager info is not held here and goes
 * into the UserModule singleton instead. Write actions toggle the base mDialog and report through
 * mSuccess, list and detail failures go to mError, and count and manager-info failures are
 * dropped.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.ManageRepository
import com.bravinex.volunteer.response.business.management.RegionalManagementStatisticalBean
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.management.TeamByAppBean
import com.bravinex.volunteer.response.business.management.TeamByAppInfoBean
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.util.UserModule

class ManageViewModel(application: Application) : ChsBaseViewModel<ManageRepository>(application){

    //数据统计数据
    private val statisticalBeanLiveData by lazy { MutableLiveData<RegionalManagementStatisticalBean>() }
    /**
     * A second holder of the same bean type, so the audit counts and the general counts can be
     * shown together without overwriting each other.
     */
    private val statisticalBean2LiveData by lazy { MutableLiveData<RegionalManagementStatisticalBean>() }
    //团队列表
    private val teamByListLiveData by lazy { MutableLiveData<PageData<List<TeamInfoBean>>>() }
    //团队详情
    private val teamInfoLiveData by lazy { MutableLiveData<TeamInfoBean>() }

    /**
     * The getters return the mutable holders, so a screen can also set values, not only observe
     * them.
     */
    fun statisticalBean():MutableLiveData<RegionalManagementStatisticalBean>{return statisticalBeanLiveData}
    fun statisticalBean2():MutableLiveData<RegionalManagementStatisticalBean>{return statisticalBean2LiveData}

    /**
     * 刷新当前所在区域管理者信息
     */
    fun getManageInfo(id:Int){
        // A null result leaves UserModule unchanged, and errors are ignored, so the previously
        // stored manager info stays in use.
        httpCallResponse(
            start = {
            },
            block ={
                mRepository.manageInfo(id)
            }, success = {
                if (it != null){
                    //更新区域管理者信息
                    UserModule.instance.updateManage(it)
                }
            },
            error = {},
            end = {}
        )
    }

    /**
     * 当前所在区域管理者 - 统计数据
     */
    fun statisticalRegionCount(){
        // The error callback is empty, so a failed request leaves the last counts in place and
        // observers get no new value.
        httpCallResponse(
            start = {
            },
            block ={
                mRepository.statisticalRegionCount()
            }, success = {
                statisticalBeanLiveData.value = it
            },
            error = {},
            end = {}
        )
    }

    /**
     * 当前所在区域管理者 - 待审核统计数据
     */
    fun statisticalRegionAuditCount(){
        // Same flow as statisticalRegionCount, but it fills statisticalBean2LiveData.
        httpCallResponse(
            start = {
            },
            block ={
                mRepository.statisticalRegionAuditCount()
            }, success = {
                statisticalBean2LiveData.value = it
            },
            error = {},
            end = {}
        )
    }

    /**
     * 当前所在区域 - 更新个人信息
     */
    fun updateManagement(options:Map<String,String>){
        // The dialog is shown in start and hidden in both success and error. Setting mSuccess to 0
        // marks this update as the action that succeeded.
        httpCallResponse(
            start = {
                mDialog.value = true
            },
            block ={
                mRepository.updateManagement(options)
            }, success = {
                toast("修改成功")
                mSuccess.value = 0
                mDialog.value = false
            },
            error = {
                mDialog.value = false
            },
            end = {}
        )
    }

    /**
     * findTeamByApp and findAuthTeam both fill this holder, so a screen reads whichever list was
     * loaded last.
     */
    fun teamList():MutableLiveData<PageData<List<TeamInfoBean>>>{return teamByListLiveData}
    fun teamInfo():MutableLiveData<TeamInfoBean>{return teamInfoLiveData}
    /**
     * 团队列表 - 查询团队列表
     */
    fun findTeamByApp(teamByAppBean: TeamByAppBean){
        // The paged result replaces the whole PageData value, and any merging with earlier pages
        // is left to the observer.
        httpCallResponse(
            start = {
            },
            block ={
                mRepository.findTeamByApp(teamByAppBean)
            }, success = {
                teamByListLiveData.value = it
            },
            error = {
                mError.value = it
            },
            end = {}
        )
    }

    /**
     * 团队列表 - 查询审核团队列表
     */
    fun findAuthTeam(teamByAppBean: TeamByAppInfoBean){
        // This call takes a TeamByAppInfoBean filter but shares the list holder. If it and
        // findTeamByApp are both in flight, the later response replaces the earlier one.
        httpCallResponse(
            start = {
            },
            block ={
                mRepository.findAuthTeam(teamByAppBean)
            }, success = {
                teamByListLiveData.value = it
            },
            error = {
                mError.value = it
            },
            end = {}
        )
    }

    /**
     * 团队详情
     */
    fun managementTeamDetail(id:Int){
        // On failure the error goes to mError, and teamInfoLiveData keeps the detail of the
        // previously loaded team.
        httpCallResponse(
            start = {
            },
            block ={
                mRepository.managementTeamDetail(id)
            }, success = {
                teamInfoLiveData.value = it
            },
            error = {
                mError.value = it
            },
            end = {}
        )
    }

    /**
     * 团队审核
     */
    fun managementTeamAuditInfo(id:Int,authStatus:Int,authRefuseReason:String = ""){
        // mSuccess is authStatus here (1 approve, 2 reject) and 0 in updateManagement, so an observer shared by both can tell
        // which action succeeded. The dialog is hidden in both success and error, since complete
        // does nothing.
        httpCallResponse(
            start = {
                mDialog.value = true
            },
            block ={
                mRepository.managementTeamAuditInfo(id,authStatus,authRefuseReason)
            }, success = {
                mSuccess.value = authStatus
                mDialog.value = false
            },
            error = {
                toast(it)
                mDialog.value = false
            },
            end = {}
        )
    }
}
