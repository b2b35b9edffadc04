/*
 * Registers a volunteer team from the form data held in a single TeamRegisterBean. registeredTeam
 * checks the SMS code first, then uploads each non-blank local picture and swaps in the returned
 * server path, appends the address detail, turns the password into an MD5 hex string and submits
 * the bean. It snapshots the fields that an attempt overwrites and puts them back on most
 * failures, so a retry starts from the local values. mDialog is shown during the work and hidden
 * on every exit, and mSuccess is set to 1 after a successful registration. checkTeamLogin reports
 * its result through a SingleLiveEvent that is exposed read-only.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.toast
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.repository.TeamRepository
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.response.business.team.TeamRegisterBean
import com.bravinex.volunteer.util.isMD5

import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TeamRegisterViewModel(application: Application) : ChsBaseViewModel<TeamRepository>(application) {

    /**------------------------ 注册 ------------------------**/
    private lateinit var teamRegisterBean: TeamRegisterBean
    /**
     * The getter creates an empty bean on first read, so the form can bind before any bean is set.
     * registeredTeam reads the backing field directly, so this property must be read or set before
     * that call.
     */
    var registerBean: TeamRegisterBean
        get() {
            if (!::teamRegisterBean.isInitialized) {
                teamRegisterBean = TeamRegisterBean()
            }
            return teamRegisterBean
        }
        set(value) {
            teamRegisterBean = value
        }

    private val toolRepository: ToolRepository by lazy { ToolRepository() }
    /**
     * This is private and mutable, and it is published through the read-only checkTeamLogin
     * property below.
     */
    private val checkLoginName: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }

    /**
     * 注册组织
     */
    fun registeredTeam() {
        viewModelScope.launch {
            // Taken before any upload, because uploads replace local paths with server paths and
            // the address is concatenated later.
            val baseAddress = teamRegisterBean.address
            val baseHeadUrl = teamRegisterBean.headUrl
            val baseRegisterCertificatePhoto = teamRegisterBean.registerCertificatePhoto
            val baseAdministratorCertificatePhoto = teamRegisterBean.administratorCertificatePhoto
            // Puts back what this attempt replaced, so that a retry uploads the local pictures again.
            fun restore() {
                teamRegisterBean.address = baseAddress
                teamRegisterBean.headUrl = baseHeadUrl
                teamRegisterBean.registerCertificatePhoto = baseRegisterCertificatePhoto
                teamRegisterBean.administratorCertificatePhoto = baseAdministratorCertificatePhoto
            }
            try {
                mDialog.value = true
                //验证验证码
                val verificationCodeCheckResponse =
                    withContext(Dispatchers.Default) {
                        // The code is checked before anything is uploaded, so a wrong code costs
                        // no upload. A failure here returns without restore because nothing has
                        // been changed yet.
                        toolRepository.verificationCodeCheck(
                            teamRegisterBean.contactMobile,
                            teamRegisterBean.verificationCodeContact,
                            2
                        )
                    }
                if (!ChsResponse.isSuccess(verificationCodeCheckResponse.status)) {
                    toast(verificationCodeCheckResponse.message)
                    mDialog.value = false
                    return@launch
                }
                //上传图片并设置路径
                if (teamRegisterBean.headUrl.isNotBlank()) {
                    val response = withContext(Dispatchers.Default) {
                        toolRepository.uploadImage(HttpModule.IMAGE_TEAM, teamRegisterBean.headUrl)
                    }
                    if (ChsResponse.isSuccess(response.status)) {
                        val image = response.data
                        // A success with blank data keeps the local path in the bean.
                        if (!image.isNullOrBlank()) {
                            teamRegisterBean.headUrl = image
                        }
                    } else {
                        toast(response.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                if (teamRegisterBean.registerCertificatePhoto.isNotBlank()) {
                    val response = withContext(Dispatchers.Default) {
                        toolRepository.uploadImage(
                            HttpModule.IMAGE_TEAM,
                            teamRegisterBean.registerCertificatePhoto
                        )
                    }
                    if (ChsResponse.isSuccess(response.status)) {
                        val image = response.data
                        if (!image.isNullOrBlank()) {
                            teamRegisterBean.registerCertificatePhoto = image
                        }
                    } else {
                        restore()
                        toast(response.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                if (teamRegisterBean.administratorCertificatePhoto.isNotBlank()) {
                    val response = withContext(Dispatchers.Default) {
                        toolRepository.uploadImage(
                            HttpModule.IMAGE_TEAM,
                            teamRegisterBean.administratorCertificatePhoto
                        )
                    }
                    if (ChsResponse.isSuccess(response.status)) {
                        val image = response.data
                        if (!image.isNullOrBlank()) {
                            teamRegisterBean.administratorCertificatePhoto = image
                        }
                    } else {
                        restore()
                        toast(response.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                //拼接地址
                with(teamRegisterBean) {
                    // Because restore resets address, a retry does not append twice. For example,
                    // address "A" plus content "B" gives "AB", and a failed attempt puts "A" back.
                    address += addressContent
                }
                //转MD5
                if (!teamRegisterBean.password.isMD5()) {
                    val digest = MessageDigest.getInstance("MD5")
                        .digest(teamRegisterBean.password.toByteArray(Charsets.UTF_8))
                    var hex = ""
                    for (b in digest) {
                        // The mask maps the signed byte into 0..255. For example, byte -1 becomes
                        // 255, which gives "ff", and byte 10 gives "a", padded to "0a". The result
                        // is 32 lowercase hex characters.
                        val part = Integer.toHexString(b.toInt() and 0xff)
                        if (part.length == 1) {
                            hex += "0"
                        }
                        hex += part
                    }
                    teamRegisterBean.password = hex
                }
                val response = withContext(Dispatchers.Default) {
                    mRepository.registeredTeam(teamRegisterBean)
                }
                // On success the bean keeps the server image paths and the combined address.
                if (ChsResponse.isSuccess(response.status)) {
                    toast("注册成功！")
                    mSuccess.value = 1
                } else {
                    restore()
                    toast(response.message)
                }
                mDialog.value = false
            } catch (e: Exception) {
                // Any exception from the requests or the hashing ends here, where the snapshot is
                // restored, the dialog is hidden and the exception text is shown.
                restore()
                mDialog.value = false
                toast("注册失败：$e")
            }
        }
    }

    /**
     * 检查用户登录账号是否存在
     */
    fun checkTeamLogin(loginName: String) {
        // The lambdas are passed in this order: show the dialog, the request, a success handler
        // that posts true, a failure handler that posts false, shows the message and hides the
        // dialog, and a last one that hides the dialog.
        httpCallResponse(
            { mDialog.value = true },
            { mRepository.checkTeamLogin(loginName) },
            { checkLoginName.value = true },
            {
                checkLoginName.value = false
                toast(it)
                mDialog.value = false
            },
            { mDialog.value = false }
        )
    }

    /**
     * Observers get true after a successful check and false after a failed one.
     */
    val checkTeamLogin: SingleLiveEvent<Boolean>
        get() = checkLoginName
    /**------------------------ 注册 ------------------------**/

}
