/*
 * Holds the state for the volunteer-activity screens and turns their actions into repository calls
 * whose results land in LiveData fields. Simple reads and audits go through httpCallResponse with
 * five lambdas: the first raises mDialog or page state, the second makes one mRepository call, the
 * third posts the result to a private LiveData, mSuccess, mDelete or mSignupStatus, and the fourth
 * sends the failure to mError or a toast. Submissions that carry images (publish, activity 补录,
 * time 补录 and report) instead launch in viewModelScope. They upload files through toolRepository
 * on Dispatchers.Default, stop if an upload fails, then send the request and set mSuccess to 0 on
 * success. Several loaders write to the same LiveData, so observers hold whichever response was
 * posted last.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.ActivityRepository
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.response.business.activity.ActivityAdd
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.response.business.activity.ActivityRecruitRecordBean
import com.bravinex.volunteer.response.business.management.ActivityAppBean
import com.bravinex.volunteer.response.business.management.SelectAdditionalBean
import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @des 活动 viewModel
 */
class ActivityViewModel(application: Application) :
    ChsBaseViewModel<ActivityRepository>(application) {

    /** 工具类*/
    internal val toolRepository: ToolRepository by lazy {
        // Built on first access. Only the upload steps of the coroutine-based submissions below
        // use it.
        ToolRepository()
    }

    /** 签到 */
    val sign by lazy { SingleLiveEvent<Int>() }

    /** 报名状态 */
    val signupStatus by lazy { MutableLiveData<Int>() }

    /** 签到/签退结果提示 */
    val signInOrSignOutSuc by lazy {
        { bean: ActivityRecruitBean? ->
            if (bean != null) {
                // A null bean shows nothing. A blank signInStatus is treated as failure, "1" as a
                // sign-in, and any other non-blank value, such as "2", as a sign-out.
                when {
                    bean.signInStatus.isBlank() -> toast("签到/签退失败,请稍后再试...")
                    bean.signInStatus == "1" -> toast("签到成功")
                    else -> toast("签退成功")
                }
            }
        }
    }

    /** 报名状态的空回调 */
    val signUpStatusSuc by lazy { {} }

    /** 选择附加项的空回调 */
    val selectAdditional by lazy { {} }
    val selectAdditionalNotify by lazy { {} }

    /** 团队附加时长列表的空回调 */
    val teamSelectAdditional by lazy { {} }
    val teamSelectAdditionalNotifyTimeList by lazy { {} }

    /** 团队允许附加项列表的空回调 */
    val teamSelectAdditionalAllowList by lazy { {} }
    val teamSelectAdditionalNotifyAllowList by lazy { {} }

    /**-------------------志愿者-活动模块-------------------*/
    //最新活动、历史活动
    private val mActivityList by lazy { MutableLiveData<PageData<List<ActivityInfoBean>>>() }

    //活动补录
    private var activityAdditionalSaveValue: ActivityAdditionalSave? = null

    //报名状态
    private val mSignupStatus by lazy { MutableLiveData<Int>() }

    //签到
    private val mSign by lazy { SingleLiveEvent<Int>() }

    //组织活动
    private val mActivityLocationList by lazy { MutableLiveData<List<ActivityInfoBean>>() }

    //招募列表
    private val mActivityRecruitList by lazy { MutableLiveData<PageData<List<ActivityRecruitBean>>>() }

    //补录详情
    private val mActivityRecruitBean by lazy {
        MutableLiveData<ActivityRecruitBean>()
    }

    //记录
    private val mActivityRecordList by lazy { MutableLiveData<ActivityRecruitRecordBean>() }

    //详情
    private val mActivityInfo by lazy { MutableLiveData<ActivityInfoBean>() }

    //删除
    private val mDelete by lazy { SingleLiveEvent<Int>() }

    /**最新活动、历史活动*/
    fun activityList(): MutableLiveData<PageData<List<ActivityInfoBean>>> {
        return mActivityList
    }

    /**活动补录 相关字段*/
    fun getActivityAdditionalSave(): ActivityAdditionalSave {
        // Creates the object lazily, and every later call returns that same instance until
        // setActivityAdditionalSave replaces it. Because it lives in the ViewModel, edits made to
        // it outlast the screen that made them.
        if (null == activityAdditionalSaveValue)
            activityAdditionalSaveValue = ActivityAdditionalSave()
        return activityAdditionalSaveValue!!
    }

    /**
     * Later calls to getActivityAdditionalSave return exactly this object, so the caller and the
     * ViewModel share one mutable instance.
     */
    fun setActivityAdditionalSave(activityAdditionalSave: ActivityAdditionalSave) {
        this.activityAdditionalSaveValue = activityAdditionalSave
    }

    /** 报名状态 */
    fun signupStatus(): MutableLiveData<Int> {
        // Returns the private mSignupStatus, which signupStatus(activityId, volunteerId, status)
        // writes. The public signupStatus property above is a separate LiveData object.
        return mSignupStatus
    }

    /** 组织活动 */
    fun activityLocationList(): MutableLiveData<List<ActivityInfoBean>> {
        return mActivityLocationList
    }

    /** 招募状态 */
    fun activityRecruitList(): MutableLiveData<PageData<List<ActivityRecruitBean>>> {
        return mActivityRecruitList
    }

    /** 招募详情 */
    fun activityRecruitInfo(): MutableLiveData<ActivityRecruitBean> {
        return mActivityRecruitBean
    }

    /**发布活动*/
    fun saveActivityApp(activityAdd: ActivityAdd) {
        // Runs the steps in order: optional cover upload, then the publish request. The cover
        // field is overwritten with the uploaded name before activityAdd is sent, so the request
        // carries the server name instead of the local value.
        viewModelScope.launch {
            mDialog.value = true
            try {
                /**上传封面*/
                if (activityAdd.cover.isNotBlank()) {
                    // If the cover upload fails, nothing is published. If it returns a blank name,
                    // the cover keeps its local value and the publish request still goes out.
                    val headResponse =
                        withContext(Dispatchers.Default) { toolRepository.uploadFile(activityAdd.cover) }
                    // The else below pairs with this if and not with the one inside let, because
                    // the let block closes before it.
                    if (ChsResponse.isSuccess(headResponse.status))
                        headResponse.data?.let {
                            if (it.isNotBlank())
                                activityAdd.cover = it
                        }
                    else {
                        toast(headResponse.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                /**请求接口*/
                val response = withContext(Dispatchers.Default) { mRepository.saveActivityApp(activityAdd) }
                // The dialog is lowered before the result is checked, so success and failure both
                // hide it.
                mDialog.value = false
                if (ChsResponse.isSuccess(response.status)) {
                    toast("活动发布成功")
                    // Zero is the success signal shared by saveActivityApp, additionalActivityApp,
                    // additionalTime, activityReport and deleteActivityRecruit, so an observer of
                    // mSuccess cannot tell these calls apart by value.
                    mSuccess.value = 0
                } else toast("活动发布失败:${response.message}")
            } catch (e: Exception) {
                // Any exception from an upload or the request only hides the dialog. No toast is
                // shown and mSuccess is not set.
                mDialog.value = false
            }
        }
    }

    /**
     * Suspends the calling coroutine for 2000 ms without blocking a thread, then returns 1.
     */
    suspend fun v1(): Int {
        delay(2000L)
        return 1
    }

    /**
     * Suspends for 4000 ms, then returns 2. Called one after another, v1, v2 and v3 take 7000 ms
     * in total; started concurrently with async, they finish after the longest, 4000 ms.
     */
    suspend fun v2(): Int {
        delay(4000L)
        return 2
    }

    /**
     * Suspends for 1000 ms, then returns 3.
     */
    suspend fun v3(): Int {
        delay(1000L)
        return 3
    }

    /**补录活动*/
    fun additionalActivityApp(activityAdditionalSave: ActivityAdditionalSave) {
        viewModelScope.launch {
            // Both snapshots are taken before any step changes the object. They are the values
            // that the failure and exception paths write back.
            val originalAddress = activityAdditionalSave.address
            val originalCover = activityAdditionalSave.cover
            mDialog.value = true
            try {
                /**上传封面*/
                if (activityAdditionalSave.cover.isNotBlank()) {
                    val headResponse =
                        withContext(Dispatchers.Default) {
                            toolRepository.uploadFile(activityAdditionalSave.cover)
                        }
                    if (ChsResponse.isSuccess(headResponse.status))
                        headResponse.data?.let {
                            if (it.isNotBlank())
                                activityAdditionalSave.cover = it
                        }
                    else {
                        toast(headResponse.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                /**文件上传*/
                var fileNames = ""
                // A failed upload stops the submission and puts the local cover back, so that a
                // retry uploads it again. A null upload result replaces the local names with "".
                if (activityAdditionalSave.fileNames.isNotBlank()) {
                    val filesResponse = withContext(Dispatchers.Default) {
                        toolRepository.uploadFiles(
                            activityAdditionalSave.fileNames
                        )
                    }
                    if (!ChsResponse.isSuccess(filesResponse.status)) {
                        // Only the cover needs restoring here, because address has not been
                        // changed yet at this point.
                        activityAdditionalSave.cover = originalCover
                        toast("图片上传失败")
                        mDialog.value = false
                        return@launch
                    }
                    fileNames = filesResponse.data ?: ""
                    activityAdditionalSave.fileNames = fileNames
                }
                // This appends to the caller's object in place: address "A" with addressContent "B"
                // becomes "AB". If the request does not succeed, the original address and cover are
                // put back so that the same object can be submitted again.
                activityAdditionalSave.address += activityAdditionalSave.addressContent

                /**请求接口*/
                val response =
                    withContext(Dispatchers.Default) { mRepository.additionalActivityApp(activityAdditionalSave) }
                // The dialog is hidden whether or not the request succeeds; only the success
                // branch sets mSuccess.
                mDialog.value = false
                if (ChsResponse.isSuccess(response.status)) {
                    toast("活动补录发布成功")
                    mSuccess.value = 0
                } else {
                    activityAdditionalSave.address = originalAddress
                    activityAdditionalSave.cover = originalCover
                    toast("活动补录发布失败:${response.message}")
                }
            } catch (e: Exception) {
                // fileNames is not part of the snapshot, so after a successful file upload it
                // keeps the uploaded names even when the request throws.
                activityAdditionalSave.address = originalAddress
                activityAdditionalSave.cover = originalCover
                mDialog.value = false
            }
        }
    }

    /**时长补录*/
    fun additionalTime(options: MutableMap<String, String>) {
        // Takes the caller's map and sends that same map to mRepository.additionalTime after its
        // fileNames entry is rewritten. Apart from the optional upload, the keys are passed
        // through unchanged.
        viewModelScope.launch {
            mDialog.value = true
            try {
                /**文件上传*/
                var fileNames = ""
                // The caller's map is rewritten: "fileNames" is set afterwards, to the uploaded
                // names or to "" when the key was absent or the upload returned no data. A failed
                // upload stops the submission and leaves the map as it was.
                options["fileNames"]?.let { s ->
                    val filesResponse = withContext(Dispatchers.Default) { toolRepository.uploadFiles(s) }
                    if (!ChsResponse.isSuccess(filesResponse.status)) {
                        toast("图片上传失败")
                        mDialog.value = false
                        return@launch
                    }
                    fileNames = filesResponse.data ?: ""
                }
                options["fileNames"] = fileNames

                /**请求接口*/
                val response =
                    withContext(Dispatchers.Default) { mRepository.additionalTime(options) }
                mDialog.value = false
                if (ChsResponse.isSuccess(response.status)) {
                    toast("时长补录发布成功")
                    mSuccess.value = 0
                } else toast("时长补录发布失败:${response.message}")
            } catch (e: Exception) {
                mDialog.value = false
            }
        }
    }

    /**获取活动列表-最新活动*/
    fun getActivityList(options: Map<String, String>, pageNo: Int, dialog: Boolean = false) {
        // With the default dialog = false none of the lambdas touch mDialog. With true, the first
        // lambda raises it and both the error and the last lambda lower it. The page result goes
        // into mActivityList, which manageActivityList and teamAllowAdditionalList also write.
        httpCallResponse(
            { if (dialog) mDialog.value = true },
            { mRepository.activityList(options, pageNo) },
            { mActivityList.value = it },
            {
                mError.value = it
                if (dialog)
                    mDialog.value = false
            },
            { if (dialog) mDialog.value = false }
        )
    }

    /**管理端首页、活动管理列表*/
    fun manageActivityList(activityAppBean: ActivityAppBean) {
        // Posts to the same mActivityList as getActivityList, so a screen observing it sees
        // whichever of these loaders answered last. Failures go to mError and no dialog is shown.
        httpCallResponse(
            { },
            { mRepository.manageActivityList(activityAppBean) },
            { mActivityList.value = it },
            { mError.value = it },
            { }
        )
    }

    /**查询补录活动*/
    fun selectAdditional(activityId: Int, selectAdditionalBean: SelectAdditionalBean) {
        // Writes mActivityRecruitList, which getFindPage, teamAdditionalTimeList and
        // getActivityRecruitVolunteerList also fill.
        httpCallResponse(
            { },
            { mRepository.selectAdditional(activityId, selectAdditionalBean) },
            { mActivityRecruitList.value = it },
            { mError.value = it },
            { }
        )
    }

    /**获取历史活动*/
    fun getFindPage(activityId: Int, pageNo: Int) {
        // pageNo is passed straight to the repository, and each page replaces the value in
        // mActivityRecruitList rather than adding to it here.
        httpCallResponse(
            { },
            { mRepository.getFindPage(activityId, pageNo) },
            { mActivityRecruitList.value = it },
            { mError.value = it },
            { }
        )
    }

    /** 补录详情 */
    fun additionalInfo(id: Int) {
        // Unlike the list loaders, a failure is shown as a toast of the error value instead of
        // being posted to mError.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.additionalInfo(id) },
            { mActivityRecruitBean.value = it },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
    }

    /** 补录 志愿者撤回 */
    fun revokeVolunteer(id: Int, rejectedContent: String, position: Int) {
        // mSuccess receives the list position, so a call with position 3 posts 3. The audit
        // methods post status codes to the same mSuccess, so an observer has to know which call it
        // made.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.revokeVolunteer(id, rejectedContent) },
            { mSuccess.value = position },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
    }

    /**补录审核*/
    fun additionalAudit(id: Int, additionalStatus: Int, additionalRefuseReason: String) {
        // mSuccess carries the additionalStatus that was sent, so the observer can tell which
        // decision succeeded.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.additionalAudit(id, additionalStatus, additionalRefuseReason) },
            { mSuccess.value = additionalStatus },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
    }

    /**活动补录 志愿者撤回、手动时长*/
    fun additionalActivityAudit(
        id: Int,
        status: String,
        isReject: Int,
        refuseReason: String = ""
    ) {
        // On success mSuccess receives isReject rather than a position or a status string.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.additionalActivityAudit(id, status, isReject, refuseReason) },
            { mSuccess.value = isReject },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
    }

    /**获取活动删除-liveData*/
    fun getDelete(): MutableLiveData<Int> = mDelete

    /**删除活动*/
    fun deleteActivityAllInfo(id: Int, position: Int) {
        // Posts the position to mDelete, which getDelete exposes, so delete results do not mix
        // with the values on mSuccess.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.deleteActivityAllInfo(id) },
            { mDelete.value = position },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
    }

    /**未通过补录批量审核*/
    fun additionalBatchAudit(recruitIds: String, additionalStatus: Int, additionalRefuseReason: String = "") {
        // recruitIds is forwarded as a single string without being split or checked here. On
        // success mSuccess receives additionalStatus, as with the single-item additionalAudit.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.additionalBatchAudit(recruitIds, additionalStatus, additionalRefuseReason) },
            { mSuccess.value = additionalStatus },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
    }

    /**补录待审核 志愿者撤回*/
    fun revokeAdditional(id: Int, rejectedContent: String, position: Int) {
        // Follows the same pattern as revokeVolunteer but calls mRepository.revokeAdditional;
        // mSuccess again carries the caller's position.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.revokeAdditional(id, rejectedContent) },
            { mSuccess.value = position },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
    }

    /**活动二维码签到查询*/
    fun isSignInOrSignOut(activityId: Int, volunteerId: Int): SingleLiveEvent<Int> {
        // Starts the query and returns mSign at once, before any result arrives. Every call
        // returns the same SingleLiveEvent, which is separate from the public sign property.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.isSignInOrSignOut(activityId, volunteerId) },
            { mSign.value = it },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
        // The observer gets the Int from the repository when the request completes, not from this
        // return.
        return mSign
    }

    /**
     * The success lambda does nothing with the response; only a failure produces a toast.
     * activityId is a String here, while isSignInOrSignOut takes an Int.
     */
    fun signInOrSignOut(activityId: String, volunteerId: Int, latitude: String, longitude: String) {
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.signInOrSignOut(activityId, volunteerId, latitude, longitude) },
            { },
            { toast(it); mDialog.value = false },
            { mDialog.value = false }
        )
    }

    /**活动列表 || 活动地址*/
    fun activityLocationList(options: Map<String, String>) {
        // This overload loads the data, and the zero-argument activityLocationList() returns the
        // LiveData it fills. On error it lowers the dialog and posts to mError.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.activityLocationList(options) },
            { mActivityLocationList.value = it },
            { mDialog.value = false; mError.value = it },
            { mDialog.value = false }
        )
    }

    /**团队补录列表**/
    fun teamAdditionalTimeList(
        teamId: Int,
        additionalStatus: Int,
        volunteerName: String,
        pageNo: Int
    ) {
        // Writes the shared mActivityRecruitList without a dialog, so its result replaces whatever
        // another recruit-list loader posted.
        httpCallResponse(
            { },
            { mRepository.teamAdditionalTimeList(teamId, additionalStatus, volunteerName, pageNo) },
            { mActivityRecruitList.value = it },
            { mError.value = it },
            { }
        )
    }

    /**团体允许补录的活动**/
    fun teamAllowAdditionalList(teamId: Int, title: String, pageNo: Int) {
        // Posts to mActivityList, which the latest-activity and management lists also use.
        httpCallResponse(
            { },
            { mRepository.teamAllowAdditionalList(teamId, title, pageNo) },
            { mActivityList.value = it },
            { mError.value = it },
            { }
        )
    }

    /***团队 某活动签到情况*/
    fun getActivityRecruitVolunteerList(id: Int, status: Int, name: String, pageNo: Int) {
        // Also writes mActivityRecruitList; status, name and pageNo are passed through unchanged.
        httpCallResponse(
            { },
            { mRepository.activityRecruitVolunteerList(id, status, name, pageNo) },
            { mActivityRecruitList.value = it },
            { mError.value = it },
            { }
        )
    }

    /** 记录 */
    fun activityRecordList(): MutableLiveData<ActivityRecruitRecordBean> {
        return mActivityRecordList
    }

    /**志愿者签到签退记录*/
    fun activityRecruitRecordList(activityId: Int, volunteerId: Int) {
        // The record goes into mActivityRecordList, which activityRecordList() returns.
        httpCallResponse(
            { },
            { mRepository.activityRecruitRecordList(activityId, volunteerId) },
            { mActivityRecordList.value = it },
            { mError.value = it },
            { }
        )
    }

    /**获取活动详情*/
    fun getActivityInfo(
        id: Int,
        userId: String = "",
        userType: String = ""
    ): MutableLiveData<ActivityInfoBean> {
        // Uses showLoading, showError and showSuccess instead of mDialog. It returns mActivityInfo
        // immediately, and that LiveData is shared with activityHistoryInfo.
        httpCallResponse(
            { showLoading() },
            { mRepository.activityInfo(id, userId, userType) },
            { mActivityInfo.value = it }, { showError() }, { showSuccess() }
        )
        return mActivityInfo
    }

    /**历史活动详情*/
    fun activityHistoryInfo(id: Int): MutableLiveData<ActivityInfoBean> {
        // Posts to the same mActivityInfo as getActivityInfo, so whichever detail request finishes
        // last decides what observers see.
        httpCallResponse(
            { showLoading() },
            { mRepository.activityHistoryInfo(id) },
            { mActivityInfo.value = it }, { showError() }, { showSuccess() }
        )
        return mActivityInfo
    }

    /**活动审核*/
    fun activityRecruitAudit(activityId: Int, userId: Int, status: Int, refuseReason: String = "") {
        // Here the success lambda lowers the dialog itself and the last lambda is empty, unlike
        // the audit methods above where the last lambda hides it.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.activityRecruitAudit(activityId, userId, status, refuseReason) },
            { mDialog.value = false; mSuccess.value = status }, { toast(it);mDialog.value = false },
            { }
        )
    }

    /**活动签退 取消报名 */
    fun deleteActivityRecruit(activityId: Int, volunteerId: Int) {
        // Success posts 0 to mSuccess, the same value the submission methods use.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.deleteActivityRecruit(activityId, volunteerId) },
            { mDialog.value = false; mSuccess.value = 0 }, { toast(it);mDialog.value = false },
            { }
        )
    }

    /**派单、撤回每个志愿者、取消该报名人某场活动*/
    fun signupStatus(activityId: Int, volunteerId: Int, status: Int) {
        // The status sent is echoed on success, so a call with status 2 leaves mSignupStatus at 2.
        // A failure only toasts and leaves the value unchanged.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.signupStatus(activityId, volunteerId, status) },
            { mDialog.value = false; mSignupStatus.value = status }, { toast(it); mDialog.value = false },
            { }
        )
    }

    /**审核查询 或者 审核活动*/
    fun auditActivity(activityId: Int, isReject: Int, refuseReason: String = "") {
        // On success mSuccess receives isReject, as in additionalActivityAudit.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.auditActivity(activityId, isReject, refuseReason) },
            { mDialog.value = false; mSuccess.value = isReject }, { toast(it);mDialog.value = false },
            { }
        )
    }

    /**上传活动（报告）*/
    fun activityReport(id: Int, audienceNumber: Int, summary: String, fileNames: String) {
        // Uploads fileNames first and sends the returned names with id, audienceNumber and
        // summary.
        viewModelScope.launch {
            mDialog.value = true
            try {
                /**文件上传*/
                var resultFileName = ""
                // The upload runs even when fileNames is blank, unlike the补录 paths, which skip
                // blank input. A failed upload stops the report; a null result is sent as "".
                val filesResponse = withContext(Dispatchers.Default) {
                    toolRepository.uploadFiles(
                        fileNames
                    )
                }
                if (!ChsResponse.isSuccess(filesResponse.status)) {
                    toast("图片上传失败")
                    mDialog.value = false
                    return@launch
                }
                // When data is present, the server's names replace the local fileNames argument in
                // the request.
                resultFileName = filesResponse.data ?: ""

                /**请求接口*/
                val response =
                    withContext(Dispatchers.Default) {
                        mRepository.activityReport(
                            id,
                            audienceNumber,
                            summary,
                            resultFileName
                        )
                    }
                // The dialog is lowered before the status is checked, so both outcomes end with it
                // hidden.
                mDialog.value = false
                if (ChsResponse.isSuccess(response.status)) {
                    toast("活动上报完成")
                    mSuccess.value = 0
                } else  toast("活动上报失败:${response.message}")
            } catch (e: Exception) {
                mDialog.value = false
            }
        }
    }
}
