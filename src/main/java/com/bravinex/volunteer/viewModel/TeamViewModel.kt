/*
 * Drives the team-account screens by turning each user action into a repository call through the
 * inherited httpCallResponse helper. Each call passes five lambdas in order: a start step, the
 * request, a result handler, an error handler that receives a message, and a final step. Loaded
 * data goes out through three lazily created holders: one single-event holder for a team's details
 * and two paged list holders, each read through its own getter. Write-only actions report through
 * two inherited holders: mDialog, a Boolean set true at the start and false again afterwards, and
 * mSuccess, whose integer tells the observer which action finished.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.TeamRepository
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

/**
 * 类描述：团队账号viewModel
 */
class TeamViewModel(application: Application) : ChsBaseViewModel<TeamRepository>(application) {
    //团队信息
    private val teamInfoEvent: SingleLiveEvent<TeamInfoBean> by lazy { SingleLiveEvent<TeamInfoBean>() }

    //团队列表
    private val teamListData: MutableLiveData<PageData<List<TeamInfoBean>>> by lazy { MutableLiveData<PageData<List<TeamInfoBean>>>() }

    //团队 志愿者列表
    private val teamVolunteerListData: MutableLiveData<PageData<List<VolunteerInfoBean>>> by lazy { MutableLiveData<PageData<List<VolunteerInfoBean>>>() }

    /** 获取团队信息 */
    fun teamInfo(): MutableLiveData<TeamInfoBean> {
        // The single-event holder is handed out typed as MutableLiveData. Both
        // checkAccountOrCertificateNo and getTeamInfo write into it, so an observer cannot tell
        // from the value alone which of the two produced it.
        return teamInfoEvent
    }

    /** 检测账号或证件号 */
    fun checkAccountOrCertificateNo(userName: String) {
        // Unlike getTeamInfo, this lookup clears the dialog flag itself in the result and error
        // lambdas and leaves the last lambda empty.
        httpCallResponse({ mDialog.value = true }, { mRepository.checkAccountOrCertificateNo(userName) }, {
            mDialog.value = false
            teamInfoEvent.value = it
        }, {
            toast(it)
            mDialog.value = false
        }, {})
    }

    /** 解绑微信 */
    fun teamWxUnBind(unionId: String) {
        httpCallResponse({ mDialog.value = true }, { mRepository.teamWxUnBind(unionId) }, {
            // The result lambda leaves mDialog true; it is set false only in the error lambda and
            // the last lambda. Code 11 marks an unbind.
            mSuccess.value = 11
        }, {
            toast(it)
            mDialog.value = false
        }, { mDialog.value = false })
    }

    /** 修改密码 */
    fun updatePassWord(id: Int, oldPassword: String, password: String) {
        httpCallResponse({ mDialog.value = true }, { mRepository.updatePassWord(id, oldPassword, password) }, {
            toast("密码修改成功")
            mDialog.value = false
            // Code 0 is also used by delTeamJoinList, operation and teamRetrievePassWord, so an
            // observer of mSuccess must know which call it made in order to read it.
            mSuccess.value = 0
        }, {
            toast(it)
            mDialog.value = false
        }, {})
    }

    /** 获取团队列表 */
    fun teamList(): MutableLiveData<PageData<List<TeamInfoBean>>> {
        // Filled by both teamAll and auditList; whichever response arrives last replaces the
        // other's page.
        return teamListData
    }

    /** 获取 团队志愿者 列表数据 */
    fun teamVolunteerList(): MutableLiveData<PageData<List<VolunteerInfoBean>>> {
        // This overload takes no arguments and only returns the holder; the four-argument overload
        // below is what loads it.
        return teamVolunteerListData
    }

    /** 团队分页列表 */
    fun teamAll(options: Map<String, String>, pageNo: Int) {
        // The start lambda is empty, so mDialog is not set while paging, and errors go to mError
        // rather than to a toast.
        httpCallResponse({}, { mRepository.teamAll(options, pageNo) }, {
            //拿到团队列表数据data
            teamListData.value = it
        }, {
            mError.value = it
        }, {})
    }

    /** 待审核列表 */
    fun auditList(pid: Int, status: Int, name: String, pageNo: Int) {
        httpCallResponse({}, { mRepository.auditList(pid, status, name, pageNo) }, {
            //拿到团队列表数据data
            teamListData.value = it
        }, {
            mError.value = it
        }, {})
    }

    /** 删除志愿者加入团队、审核列表 */
    fun delTeamJoinList(teamId: Int, relIdList: String, volunteerIdList: String) {
        // The error lambda only clears the dialog flag and passes no message to toast.
        httpCallResponse({ mDialog.value = true }, { mRepository.delTeamJoinList(teamId, relIdList, volunteerIdList) }, {
            mDialog.value = false
            mSuccess.value = 0
        }, {
            mDialog.value = false
        }, {})

    }

    /** 团队 志愿者分页列表 */
    fun teamVolunteerList(teamId: Int, teamJoinStatus: Int, name: String, pageNo: Int) {
        // Errors are neither toasted nor written to mError, so the holder keeps its previous page.
        httpCallResponse({}, {
            mRepository.teamVolunteerList(
                teamId,
                teamJoinStatus,
                name,
                pageNo
            )
        }, {
            //拿到团队志愿者列表数据data
            teamVolunteerListData.value = it
        }, {}, {})
    }

    /** 团队志愿者操作 */
    fun teamVolunteerOperation(teamId: Int, volunteerId: Int, operationType: Int, refuseReason: String = "") {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.teamVolunteerOperation(
                teamId,
                volunteerId,
                operationType,
                refuseReason
            )
        }, {
            mDialog.value = false
            // The observer gets back the operationType it passed in; for example, calling with
            // operationType 2 sets mSuccess to 2.
            mSuccess.value = operationType
        }, {
            toast(it)
            mDialog.value = false
        }, {})
    }

    /** 批量审核加入团队 */
    fun teamJoinAuditList(
        teamId: Int,
        status: Int,
        relIdList: String,
        volunteerIdList: String,
        refuseReason: String = ""
    ) {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.teamJoinAuditList(
                teamId,
                status,
                relIdList,
                volunteerIdList,
                refuseReason
            )
        }, {
            mDialog.value = false
            // mSuccess echoes the requested status. refuseReason defaults to an empty string, so
            // callers may leave it out.
            mSuccess.value = status
        }, {
            toast(it)
            mDialog.value = false
        }, {})
    }

    /** 团队审核 */
    fun teamAudit(teamId: Int, status: Int, refuseReason: String = "") {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.teamAudit(
                teamId,
                status,
                refuseReason
            )
        }, {
            mDialog.value = false
            mSuccess.value = status
        }, {
            toast(it)
            mDialog.value = false
        }, {})
    }

    /** 管理后台通过 */
    fun managementTeamAudit(teamId: Int) {
        httpCallResponse({ mDialog.value = true }, { mRepository.managementTeamAudit(teamId) }, {
            mDialog.value = false
            // The fixed codes 5 here and 6 in managementTeamReject let the observer tell a
            // back-office approval from a rejection.
            mSuccess.value = 5
        }, {
            toast(it)
            mDialog.value = false
        }, {})
    }

    /** 管理后台拒绝 */
    fun managementTeamReject(teamId: Int, refuseReason: String = "") {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.managementTeamReject(
                teamId,
                refuseReason
            )
        }, {
            mDialog.value = false
            mSuccess.value = 6
        }, {
            toast(it)
            mDialog.value = false
        }, {})
    }

    /** 获取我的团队数据 */
    fun getTeamInfo(id: Int, volunteerId: String = "") {
        // Uses the page-state helpers instead of mDialog: showLoading at the start, showError in
        // the error lambda and showSuccess in the last lambda. An empty volunteerId is sent when
        // none is given.
        httpCallResponse({ showLoading() }, { mRepository.teamInfo(id, volunteerId) }, { teamInfoBean ->
            teamInfoEvent.value = teamInfoBean
        }, { showError() }, { showSuccess() })
    }

    /** 获取我的团队数据 */
    fun getTeamInfoDb(id: Int) {
        // Makes the same request as getTeamInfo with an empty volunteerId, but the result lambda
        // is empty, so only the page state changes and teamInfoEvent is not written.
        httpCallResponse({}, { mRepository.teamInfo(id, "") }, {}, {
            showError()
        }, { showSuccess() })
    }

    /** 团队操作 */
    fun operation(options: Map<String, String>) {
        httpCallResponse({ mDialog.value = true }, { mRepository.operation(options) }, {
            // As in teamWxUnBind, the dialog flag is reset in the last lambda rather than here.
            mSuccess.value = 0
        }, {
            toast(it)
            mDialog.value = false
        }, { mDialog.value = false })
    }

    /** 添加团队 */
    fun addTeam(teamId: Int, volunteerId: Int) {
        httpCallResponse({ mDialog.value = true }, { mRepository.addTeam(teamId, volunteerId) }, {
            // Code 1 marks a team join.
            mSuccess.value = 1
        }, {
            toast(it)
            mDialog.value = false
        }, { mDialog.value = false })
    }

    /** 团队找回密码 */
    fun teamRetrievePassWord(id: Int, verificationCodeType: Int, verificationCode: String, password: String) {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.teamRetrievePassWord(
                id,
                verificationCodeType,
                verificationCode,
                password
            )
        }, {
            // Shares the success toast and code 0 with updatePassWord, but the dialog flag is
            // reset in the last lambda instead.
            toast("密码修改成功")
            mSuccess.value = 0
        }, {
            toast(it)
            mDialog.value = false
        }, { mDialog.value = false })
    }
}
