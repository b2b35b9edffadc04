/*
 * Backs the volunteer sharing and demand screens: each public method passes its arguments to a
 * repository call and routes the outcome into LiveData. Most methods do this through the inherited
 * httpCallResponse helper. List and detail loads publish into the lazily created fields below,
 * which screens observe through the accessor functions or the returned LiveData. Actions such as
 * saving, cancelling, evaluating or claiming raise mDialog while they run, report failures with a
 * toast and signal completion through mSuccess. teamDemandComplete alone uses viewModelScope
 * directly, so it can upload images on a background dispatcher before sending its report.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.ShareRepository
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.response.business.share.DemandInfoBean
import com.bravinex.volunteer.response.business.share.ShareInfoBean
import com.bravinex.volunteer.response.business.share.ShareOrderInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Typed on ShareRepository, so the inherited mRepository exposes every share and demand call used
 * below.
 */
class ShareViewModel(application: Application) :
    ChsBaseViewModel<ShareRepository>(application) {

    /**
     * Marked internal, so other code in the same module can reach it through this view model; it
     * is created on first access.
     */
    internal val toolRepository by lazy { ToolRepository() }

    /**
     * Each LiveData field is created by lazy on first access; the list fields hold the PageData of
     * the latest response rather than an accumulated list.
     */
    private val shareOrderList by lazy { MutableLiveData<PageData<List<ShareOrderInfoBean>>>() }

    private val receiveList by lazy { MutableLiveData<PageData<List<ShareOrderInfoBean>>>() }

    private val shareList by lazy { MutableLiveData<PageData<List<ShareInfoBean>>>() }

    private val shareInfo by lazy { MutableLiveData<ShareInfoBean>() }

    private val demandList by lazy { MutableLiveData<PageData<List<DemandInfoBean>>>() }

    private val shareOrderInfo by lazy { MutableLiveData<ShareOrderInfoBean>() }

    private val demandInfo by lazy { MutableLiveData<DemandInfoBean>() }

    /**
     * The accessors hand out the MutableLiveData itself, so callers can write to it as well as
     * observe it.
     */
    fun shareOrderList() = shareOrderList

    fun receiveList() = receiveList

    fun shareList() = shareList

    fun demandList() = demandList

    fun getReceiveList(userId: Int, status: Int, search: String, pageNo: Int) {
        // List loads send failures to mError, whereas the action methods below toast them; each
        // success replaces the value that observers of receiveList receive.
        httpCallResponse(
            start = {},
            block = { mRepository.volunteerReceiveList(userId, status, search, pageNo) },
            success = { receiveList.value = it },
            error = { mError.value = it },
            end = {}
        )
    }

    /**
     * 共享列表
     */
    fun getShareList(options: Map<String, String>, pageNo: Int) {
        httpCallResponse(
            start = {},
            block = { mRepository.shareList(options, pageNo) },
            success = { shareList.value = it },
            error = { mError.value = it },
            end = {}
        )
    }

    /**
     * 志愿者新增共享
     */
    fun saveShare(options: Map<String, String>) {
        // mSuccess gets 0 here and in most actions, while volunteerSubscribe sets 1, so a screen
        // watching mSuccess can tell that request apart from the others.
        httpCallResponse(
            start = { mDialog.value = true },
            block = { mRepository.saveShare(options) },
            success = { mDialog.value = false; mSuccess.value = 0 },
            error = { toast(it);mDialog.value = false },
            end = {}
        )
    }

    /**
     * 社区志愿团队分享列表
     */
    fun teamShareOrderList(teamId: Int, status: Int, search: String, pageNo: Int) {
        // Shares shareOrderList with getShareOrderList, so team and volunteer order lists land in
        // one LiveData and observers see whichever success ran last.
        httpCallResponse(
            start = {},
            block = { mRepository.teamShareOrderList(teamId, status, search, pageNo) },
            success = { shareOrderList.value = it },
            error = { mError.value = it },
            end = {}
        )
    }

    /**
     * 社区志愿团队预约领取分享
     */
    fun teamShareSubscribeReceive(
        shareOrderId: Int,
        orderTeamId: Int,
        volunteerTime: String,
        volunteerId: String
    ) {
        httpCallResponse(
            start = { mDialog.value = true },
            block = {
                mRepository.teamShareSubscribeReceive(
                    shareOrderId,
                    orderTeamId,
                    volunteerTime,
                    volunteerId
                )
            },
            success = { mDialog.value = false; mSuccess.value = 0 },
            error = { toast(it);mDialog.value = false },
            end = {}
        )
    }

    /**
     * 分享详情
     */
    fun getShareInfo(id: Int): MutableLiveData<ShareInfoBean> {
        // Detail loads drive the page state through showLoading, showError and showSuccess instead
        // of mError or a toast.
        httpCallResponse(
            start = { showLoading() },
            block = { mRepository.shareInfo(id) },
            success = { shareInfo.value = it },
            error = { showError() },
            end = { showSuccess() }
        )
        // The same instance is returned on every call and is filled by the success lambda, so
        // callers observe it rather than read its value straight away.
        return shareInfo
    }

    /**
     * 志愿者预约申请
     */
    fun volunteerSubscribe(
        shareId: Int,
        userId: Int,
        serviceTime: String,
        serviceAddress: String,
        serviceDescribe: String,
        userName: String,
        phoneNumber: String
    ) {
        // Unlike the other actions, success leaves the dialog open and the end lambda closes it; a
        // failure also closes it from the error lambda.
        httpCallResponse(
            start = { mDialog.value = true },
            block = {
                mRepository.volunteerSubscribe(
                    shareId,
                    userId,
                    serviceTime,
                    serviceAddress,
                    serviceDescribe,
                    userName,
                    phoneNumber
                )
            },
            success = { mSuccess.value = 1 },
            error = { toast(it); mDialog.value = false },
            end = { mDialog.value = false }
        )
    }

    /**
     * 社区志愿者申请的分享列表
     */
    fun getShareOrderList(options: Map<String, String>, userId: Int, pageNo: Int) {
        httpCallResponse(
            start = {},
            block = { mRepository.volunteerShareList(options, userId, pageNo) },
            success = { shareOrderList.value = it },
            error = { mError.value = it },
            end = {}
        )
    }

    /**
     * 社区志愿者申请的分享详情
     */
    fun getShareOrderInfo(id: Int): MutableLiveData<ShareOrderInfoBean> {
        httpCallResponse(
            start = { showLoading() },
            block = { mRepository.volunteerShareInfo(id) },
            success = { shareOrderInfo.value = it },
            error = { showError() },
            end = { showSuccess() }
        )
        return shareOrderInfo
    }

    /**
     * 取消共享
     */
    fun cancelShare(id: Int) {
        httpCallResponse(
            start = { mDialog.value = true },
            block = { mRepository.cancelShare(id) },
            success = { mDialog.value = false; mSuccess.value = 0 },
            error = { toast(it);mDialog.value = false },
            end = {}
        )
    }

    /**
     * 评价共享订单
     */
    fun evaluationShare(id: Int, score: Int, evaluation: String) {
        httpCallResponse(
            start = { mDialog.value = true },
            block = { mRepository.evaluationShare(id, score, evaluation) },
            success = { mDialog.value = false;mSuccess.value = 0 },
            error = { toast(it);mDialog.value = false },
            end = {}
        )
    }

    /**
     * 志愿者需求列表
     */
    fun getDemandList(userId: Int, status: String, serviceDescribe: String, pageNo: Int) {
        // getDemandList, getTeamDemandList and getTeamSpecifiedDemandList all write demandList;
        // for example, loading a team list after a volunteer list replaces the volunteer page for
        // every observer.
        httpCallResponse(
            start = {},
            block = { mRepository.volunteerDemandList(userId, status, serviceDescribe, pageNo) },
            success = { demandList.value = it },
            error = { mError.value = it },
            end = {}
        )
    }

    /**
     * 团队 组内需求列表
     */
    fun getTeamDemandList(teamId: Int, search: String, pageNo: Int) {
        httpCallResponse(
            start = {},
            block = { mRepository.teamDemandList(teamId, search, pageNo) },
            success = { demandList.value = it },
            error = { mError.value = it },
            end = {}
        )
    }

    /**
     * 团队 指定需求列表
     */
    fun getTeamSpecifiedDemandList(teamId: Int, status: Int, search: String, pageNo: Int) {
        httpCallResponse(
            start = {},
            block = { mRepository.teamSpecifiedDemandList(teamId, status, search, pageNo) },
            success = { demandList.value = it },
            error = { mError.value = it },
            end = {}
        )
    }

    /**
     * 需求详情
     */
    fun getDemandInfo(id: Int): MutableLiveData<DemandInfoBean> {
        // Follows the same shared-instance pattern as getShareInfo, so demandInfo keeps the last
        // demand loaded successfully.
        httpCallResponse(
            start = { showLoading() },
            block = { mRepository.volunteerDemandInfo(id) },
            success = { demandInfo.value = it },
            error = { showError() },
            end = { showSuccess() }
        )
        return demandInfo
    }

    /**
     * 取消需求
     */
    fun cancelDemand(id: Int) {
        httpCallResponse(
            start = { mDialog.value = true },
            block = { mRepository.cancelDemand(id) },
            success = { mDialog.value = false;mSuccess.value = 0 },
            error = { toast(it);mDialog.value = false },
            end = {}
        )
    }

    /**
     * 评价需求
     */
    fun evaluationDemand(id: Int, score: Int, evaluation: String) {
        httpCallResponse(
            start = { mDialog.value = true },
            block = { mRepository.evaluationDemand(id, score, evaluation) },
            success = { mDialog.value = false;mSuccess.value = 0 },
            error = { toast(it);mDialog.value = false },
            end = {}
        )
    }

    /**
     * 团队需求领取
     */
    fun teamDemandReceive(demandId: Int, teamId: Int) {
        // Claiming a demand for a team follows the action pattern: the dialog goes up, a failure
        // is toasted, and success sets mSuccess to 0.
        httpCallResponse(
            start = { mDialog.value = true },
            block = { mRepository.teamDemandReceive(demandId, teamId) },
            success = { mDialog.value = false;mSuccess.value = 0 },
            error = { toast(it);mDialog.value = false },
            end = {}
        )
    }

    /**
     * 志愿者需求上报完成
     */
    fun teamDemandComplete(
        demandId: Int,
        teamPersonnel: String,
        teamTime: String,
        teamResults: String,
        imageList: String
    ) {
        // Launched in viewModelScope, so the work is cancelled along with the view model, and the
        // LiveData writes outside withContext run on the main dispatcher.
        viewModelScope.launch {
            mDialog.value = true
            // Passed to uploadTeamDemandImages as an argument; the repository call reads it only
            // after withContext returns, so the background writes are finished by then.
            val newImageList = arrayListOf<String>()
            try {
                if (imageList.isNotBlank()) {
                    // 在后台线程上传图片: the picked local paths are uploaded in order and their URLs sent; a blank
                    // imageList sends an empty list, and a failed upload sends nothing.
                    val uploaded = withContext(Dispatchers.Default) {
                        uploadTeamDemandImages(imageList, this@ShareViewModel, newImageList)
                    }
                    // The dialog must be closed before returning, because neither the repository
                    // branch nor the catch block runs on this path.
                    if (!uploaded) {
                        toast("图片上传失败")
                        mDialog.value = false
                        return@launch
                    }
                }
                // Runs back in the launch context, after any upload, with newImageList in place of
                // the raw imageList string.
                val response = mRepository.teamDemandComplete(
                    demandId,
                    teamPersonnel,
                    teamTime,
                    teamResults,
                    newImageList
                )
                // Closed before the status check, so both the success branch and the rejection
                // branch leave the dialog down.
                mDialog.value = false
                // ChsResponse.isSuccess decides from the status code alone; only that branch
                // notifies mSuccess.
                if (ChsResponse.isSuccess(response.status)) {
                    toast("上报完成")
                    mSuccess.value = 0
                } else {
                    // A rejected report shows the server's message and leaves mSuccess untouched,
                    // so its observers are not notified.
                    toast(response.message)
                }
            } catch (e: Exception) {
                // Catches exceptions thrown by the upload helper or the repository call and shows
                // their text; the dialog is closed here because the earlier close lines were
                // skipped.
                toast("操作异常：$e")
                mDialog.value = false
            }
        }
    }
}
