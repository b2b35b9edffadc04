/*
 * Runs every login path of the volunteer app: volunteer, team and regional management accounts, by
 * password, phone code or WeChat union id. Most paths make a login request and then a second
 * request for the full profile, both on Dispatchers.Default. They then return to the main thread
 * to store the profile in UserModule.instance and push it into one of the event fields the UI
 * observes. The shared mDialog flag is raised before each flow and cleared when it ends, and
 * failures are shown as toasts. The team bind and management logins instead hand their stages to
 * httpCallResponse as lambdas.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.LoginRepository
import com.bravinex.volunteer.repository.TeamRepository
import com.bravinex.volunteer.repository.VolunteerRepository
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.util.UserModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Uses LoginRepository as mRepository for every login or bind request, and two more repositories
 * for the profile lookups that follow.
 */
class LoginViewModel(application: Application) : ChsBaseViewModel<LoginRepository>(application) {

    /**
     * Created on first use; the volunteer login paths call it only to fetch the profile after a
     * successful login.
     */
    val volunteerRepository: VolunteerRepository by lazy { VolunteerRepository() }
    /**
     * Created on first use; the password, phone and WeChat team logins call it to load team info
     * after login.
     */
    val teamRepository: TeamRepository by lazy { TeamRepository() }

    /**
     * One event per account kind; each one is set only after the matching profile has been passed
     * to UserModule.
     */
    private val loginVolunteer: SingleLiveEvent<VolunteerInfoBean> by lazy { SingleLiveEvent<VolunteerInfoBean>() }
    /**
     * Only ever set to 1, and only when a WeChat direct login fails with the exact unbound-account
     * message from the server.
     */
    private val noBind: SingleLiveEvent<Int> by lazy { SingleLiveEvent<Int>() }
    private val loginTeam: SingleLiveEvent<TeamInfoBean> by lazy { SingleLiveEvent<TeamInfoBean>() }
    private val loginManage: SingleLiveEvent<RegionalManagementUserBean> by lazy { SingleLiveEvent<RegionalManagementUserBean>() }

    fun loginVolunteerCall() = loginVolunteer
    fun loginTeamCall() = loginTeam
    fun loginManageCall() = loginManage
    /**
     * Typed as MutableLiveData, so callers see only the base LiveData type of this event.
     */
    fun noBind(): MutableLiveData<Int> = noBind

    /**
     * 志愿者登录分两步：
     * 第一步：调用志愿者登录
     * 第二步：根据登录结果获取志愿者信息，成功后保存并通知
     */

    ///////////////////////////////////////志愿者登录开始//////////////////////////////////////////////

    /**
     * 志愿者账号+密码登录
     */
    fun loginVolunteer(loginName: String, password: String) {
        // Raised on the main thread before the coroutine starts, so the dialog shows before the
        // first request runs.
        mDialog.value = true
        // viewModelScope dispatches on the main thread, so setting .value on the events and
        // mDialog below is allowed; the work is also cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                // The request runs on Dispatchers.Default, and execution comes back to the main
                // thread once withContext returns.
                val response =
                    withContext(Dispatchers.Default) { mRepository.loginVolunteer(loginName, password) }
                // Status is checked through ChsResponse.isSuccess; on failure the server message
                // is toasted and no profile request is made.
                if (ChsResponse.isSuccess(response.status)) {
                    // A successful response with null data ends the flow silently: there is no
                    // toast and no event, and only the dialog is hidden.
                    response.data?.let { data ->
                        val bean = withContext(Dispatchers.Default) {
                            // Second step: the volunteerId from the login result selects the
                            // profile to load.
                            volunteerRepository.volunteerInfo(data.volunteerId, false)
                        }
                        // If the profile request fails, its own message is toasted even though the
                        // login succeeded, and nothing is saved.
                        if (ChsResponse.isSuccess(bean.status)) {
                            // If the profile body is null, nothing is saved or emitted even though
                            // the status was a success.
                            bean.data?.apply {
                                // Saving comes first, so UserModule already holds the profile when
                                // observers of loginVolunteer react.
                                UserModule.instance.saveVolunteer(this)
                                loginVolunteer.value = this
                            }
                        } else toast(bean.message)
                    }
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                // Any exception from either request lands here and the remaining steps are
                // skipped; the toast falls back to toString when the exception has no message.
                toast(e.message ?: e.toString())
            }
            // This runs after the try/catch whether or not an exception was thrown. The dialog is
            // therefore hidden on every path, including a caught exception.
            mDialog.value = false
        }
    }

    /**
     * 微信开放平台登录请求后台，志愿者账号+密码 绑定微信并登录
     */
    fun loginVolunteerBind(unionId: String, loginName: String, password: String) {
        // Same two-step flow as loginVolunteer, except that the first request binds the WeChat
        // union id to the account and logs in with the result.
        mDialog.value = true
        viewModelScope.launch {
            try {
                val response =
                    withContext(Dispatchers.Default) {
                        mRepository.volunteerWxBind(
                            unionId,
                            loginName,
                            password
                        )
                    }
                if (ChsResponse.isSuccess(response.status)) {
                    response.data?.let { data ->
                        val bean = withContext(Dispatchers.Default) {
                            volunteerRepository.volunteerInfo(data.volunteerId, false)
                        }
                        if (ChsResponse.isSuccess(bean.status)) {
                            bean.data?.apply {
                                UserModule.instance.saveVolunteer(this)
                                loginVolunteer.value = this
                            }
                        } else toast(bean.message)
                    }
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                toast(e.message ?: e.toString())
            }
            mDialog.value = false
        }
    }

    /**
     * 志愿者手机号+验证码登录
     */
    fun loginPhoneVolunteer(phone: String, verificationCode: String) {
        // Same flow as loginVolunteer, with the phone number and verification code as the
        // credentials.
        mDialog.value = true
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.Default) {
                    mRepository.loginPhoneVolunteer(phone, verificationCode)
                }
                if (ChsResponse.isSuccess(response.status)) {
                    response.data?.let { data ->
                        val bean = withContext(Dispatchers.Default) {
                            volunteerRepository.volunteerInfo(data.volunteerId, false)
                        }
                        if (ChsResponse.isSuccess(bean.status)) {
                            bean.data?.apply {
                                UserModule.instance.saveVolunteer(this)
                                loginVolunteer.value = this
                            }
                        } else toast(bean.message)
                    }
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                toast(e.message ?: e.toString())
            }
            mDialog.value = false
        }
    }

    /**
     * Wx直接登录
     */
    fun loginWXVolunteer(unionId: String) {
        // Logs in by union id alone; unlike the other volunteer paths, it also reports an unbound
        // WeChat account through noBind.
        mDialog.value = true
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.Default) {
                    mRepository.loginWxVolunteer(unionId)
                }
                if (ChsResponse.isSuccess(response.status)) {
                    response.data?.let { data ->
                        val bean = withContext(Dispatchers.Default) {
                            volunteerRepository.volunteerInfo(data.volunteerId, false)
                        }
                        if (ChsResponse.isSuccess(bean.status)) {
                            bean.data?.apply {
                                UserModule.instance.saveVolunteer(this)
                                loginVolunteer.value = this
                            }
                        } else toast(bean.message)
                    }
                } else {
                    // This is an exact string match against the server message, so any change in
                    // that text stops noBind from firing; the toast is shown either way.
                    if (response.message == "微信暂未绑定账号！请绑定账号后登录！")
                        noBind.value = 1
                    toast(response.message)
                }
            } catch (e: Exception) {
                toast(e.message ?: e.toString())
            }
            mDialog.value = false
        }
    }

    ///////////////////////////////////////志愿者登录结束//////////////////////////////////////////////


    ///////////////////////////////////////志愿者队伍登录开始//////////////////////////////////////////
    /**
     * 团队账号密码绑定微信
     */
    fun teamWxBind(unionId: String, loginName: String, password: String) {
        // Unlike the hand-written flows, the stages are passed as five lambdas to
        // httpCallResponse; the flag is raised in the first and cleared both in the lambda that
        // receives the error text and in the last one.
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.teamWxBind(unionId, loginName, password)
            },
            {
                // The bind result itself is treated as the team profile; no teamInfo request
                // follows here.
                saveTeamLoginInfo(it)
                loginTeam.value = it
            },
            {
                toast(it)
                mDialog.value = false
            },
            { mDialog.value = false }
        )
    }

    /**
     * 志愿者管理角色登录
     */
    fun loginManage(loginName: String, password: String) {
        // Regional management login with the same lambda layout as teamWxBind; the login result is
        // saved as a RegionalManagementUserBean with no follow-up profile request.
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.loginManage(loginName, password)
            },
            {
                saveManageLoginInfo(it)
                loginManage.value = it
            },
            {
                toast(it)
                mDialog.value = false
            },
            { mDialog.value = false }
        )
    }

    /**
     * 队伍用户登录
     */
    fun loginTeam(loginName: String, password: String) {
        // Team password login, with the same two steps as the volunteer flows, but the second
        // request loads team info by the teamId from the login result.
        mDialog.value = true
        viewModelScope.launch {
            try {
                val response =
                    withContext(Dispatchers.Default) { mRepository.loginTeam(loginName, password) }
                if (ChsResponse.isSuccess(response.status)) {
                    response.data?.let { data ->
                        val bean = withContext(Dispatchers.Default) { teamRepository.teamInfo(data.teamId, "") }
                        if (ChsResponse.isSuccess(bean.status)) {
                            bean.data?.let {
                                saveTeamLoginInfo(it)
                                loginTeam.value = it
                            }
                        } else toast(bean.message)
                    }
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                toast(e.message ?: e.toString())
            }
            mDialog.value = false
        }

    }

    /**
     * 手机号登录
     */
    fun loginPhoneTeam(phone: String, verificationCode: String) {
        // Same flow as loginTeam, with the phone number and verification code as the credentials.
        mDialog.value = true
        viewModelScope.launch {
            try {
                val response = withContext(Dispatchers.Default) {
                    mRepository.loginPhoneTeam(phone, verificationCode)
                }
                if (ChsResponse.isSuccess(response.status)) {
                    response.data?.let { data ->
                        val bean = withContext(Dispatchers.Default) {
                            teamRepository.teamInfo(data.teamId, "")
                        }
                        if (ChsResponse.isSuccess(bean.status)) {
                            bean.data?.apply {
                                saveTeamLoginInfo(this)
                                loginTeam.value = this
                            }
                        } else toast(bean.message)
                    }
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                toast(e.message ?: e.toString())
            }
            mDialog.value = false
        }
    }

    /**
     * 直接登录（微信已绑定账号）
     */
    fun loginWxTeam(unionId: String) {
        // Team counterpart of loginWXVolunteer; here the toast is shown before noBind is set, the
        // reverse of the volunteer path's order.
        mDialog.value = true
        viewModelScope.launch {
            try {
                val response =
                    withContext(Dispatchers.Default) { mRepository.loginWxTeam(unionId) }
                if (ChsResponse.isSuccess(response.status)) {
                    response.data?.let { data ->
                        val bean = withContext(Dispatchers.Default) { teamRepository.teamInfo(data.teamId, "") }
                        if (ChsResponse.isSuccess(bean.status)) {
                            bean.data?.let {
                                saveTeamLoginInfo(it)
                                loginTeam.value = it
                            }
                        } else toast(bean.message)
                    }
                } else {
                    toast(response.message)
                    if (response.message == "微信暂未绑定账号！请绑定账号后登录！")
                        noBind.value = 1
                }
            } catch (e: Exception) {
                toast(e.message ?: e.toString())
            }
            mDialog.value = false
        }
    }

    /**
     * 登录队伍接口保存成功后的队伍数据
     */
    private fun saveTeamLoginInfo(teamInfoBean: TeamInfoBean?) {
        // A null bean is ignored, so callers may pass a possibly null success value without
        // checking it first.
        teamInfoBean?.let {
            UserModule.instance.saveTeam(it)
        }
    }

    /**
     * 登录区域管理角色接口保存成功后的数据
     */
    private fun saveManageLoginInfo(regionalManagementUserBean: RegionalManagementUserBean?) {
        // A null bean is ignored here as well, so the lambda in loginManage can pass its value
        // without checking it.
        regionalManagementUserBean?.let {
            UserModule.instance.saveManage(it)
        }
    }
    ///////////////////////////////////////志愿者队伍登录结束//////////////////////////////////////////

    /** 志愿者登陆请求 */
    private suspend fun loginVolunteerResponse(account: String, pwd: String) =
        mRepository.loginVolunteer(account = account, pwd = pwd)

    /** 获取志愿者信息 */
    private suspend fun volunteerInfoResponse(volunteerInfo: VolunteerInfoBean) =
        volunteerRepository.volunteerInfo(volunteerInfo.volunteerId, false)

    /** 志愿者手机登录请求 */
    private suspend fun loginPhoneVolunteerResponse(phone: String, captcha: String) =
        mRepository.loginPhoneVolunteer(phone = phone, captcha = captcha)

    /** 获取志愿者信息 */
    private suspend fun phoneVolunteerInfoResponse(volunteerInfo: VolunteerInfoBean) =
        volunteerRepository.volunteerInfo(volunteerInfo.volunteerId, false)

    /** 志愿团队登录请求 */
    private suspend fun loginTeamResponse(account: String, pwd: String) =
        mRepository.loginTeam(account = account, pwd = pwd)

    /** 志愿团队手机登录请求 */
    private suspend fun loginPhoneTeamResponse(phone: String, captcha: String) =
        mRepository.loginPhoneTeam(phone = phone, captcha = captcha)

    /** 获取志愿团队信息 */
    private suspend fun teamInfoResponse(teamInfo: TeamInfoBean) =
        teamRepository.teamInfo(teamInfo.teamId, "")
}
