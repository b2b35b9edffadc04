/*
 * Exposes volunteer account, profile, team and invitation operations to the UI, each method
 * sending one repository request and reporting the outcome through LiveData fields. Most methods
 * hand the inherited httpCallResponse five lambdas: a start step, the request, a success step, an
 * error step and a final step. Many of them open mDialog in the start step, toast error text and
 * post an integer code to mSuccess, where the code varies by method (0, 1, 11 or the operation
 * type). Volunteer details all land in the one infoBean event, certificate and service-time links
 * in url, and paged team and invitation lists in their own MutableLiveData. updateVolunteerInfo
 * alone runs its own coroutine, so it can upload a local avatar before submitting the profile.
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
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.repository.VolunteerRepository
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.volunteer.InvitationBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerRegisterBean
import com.bravinex.volunteer.util.UserModule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The type argument makes the inherited mRepository a VolunteerRepository. toolRepository is a
 * separate instance used only by uploadHeadUrl.
 */
class VolunteerViewModel(application: Application) : ChsBaseViewModel<VolunteerRepository>(application) {

    private val toolRepository by lazy {
        ToolRepository()
    }

    //url超链接
    private val url by lazy {
        // serviceCertificate and serviceTimeList both post into this event, and it reaches
        // observers through downloadUrl. The value alone does not show which call produced a link.
        SingleLiveEvent<String>()
    }

    //当前实例对象
    private val infoBean by lazy {
        // additionalCheck, checkAccountOrCertificateNo and getVolunteerInfo all return this same
        // instance, and volunteerInfo also writes it. An observer attached through any of them
        // receives results from the others too.
        SingleLiveEvent<VolunteerInfoBean>()
    }

    private val teamListLiveData by lazy {
        // Holds only the latest page from getTeamList. Each response replaces the value, so
        // merging pages is up to the observer.
        MutableLiveData<PageData<List<TeamInfoBean>>>()
    }

    private val invitationListLiveData by lazy {
        // Filled by getVolunteerInvitationList and handed out by invitationList(). Like the team
        // list, each page replaces the previous value.
        MutableLiveData<PageData<List<InvitationBean>>>()
    }

    val downloadUrl: SingleLiveEvent<String>
        get() = url

    fun volunteerWxUnBind(unionId: String) {
        // The success step posts 11 and does not close the dialog; only the error and final steps
        // set mDialog back to false.
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.volunteerWxUnBind(unionId)
            },
            {
                mSuccess.value = 11
            },
            {
                toast(it)
                mDialog.value = false
            },
            {
                mDialog.value = false
            }
        )
    }


    /**
     * Returns infoBean right away, before the request finishes. The checked record arrives later
     * as an event value, and only when the request succeeds.
     */
    fun additionalCheck(teamId:Int,name:String, certificateCode:String): SingleLiveEvent<VolunteerInfoBean> {
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.additionalCheck(teamId,name, certificateCode)
            },
            {
                infoBean.value = it
            },
            {
                toast(it)
                mDialog.value = false
            },
            {
                mDialog.value = false
            }
        )
        return infoBean
    }

    fun checkAccountOrCertificateNo(userName:String): SingleLiveEvent<VolunteerInfoBean> {
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.checkAccountOrCertificateNo(userName)
            },
            {
                // Here the success step closes the dialog itself and the final step is empty,
                // unlike additionalCheck, which closes it in the final step.
                mDialog.value = false
                infoBean.value = it
            },
            {
                toast(it)
                mDialog.value = false
            },
            {}
        )
        return infoBean
    }

    /**
     * refuseReason is only passed through to the repository, so callers that are not refusing can
     * omit it.
     */
    fun teamVolunteerOperation(teamId: Int, volunteerId: Int, operationType:Int,refuseReason:String=""){
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.teamVolunteerOperation(teamId, volunteerId,operationType,refuseReason)
            },
            {
                mDialog.value = false
                // The requested operationType is posted as the success code, so an observer can
                // tell which team operation completed.
                mSuccess.value = operationType
            },
            {
                toast(it)
                mDialog.value = false
            },
            {}
        )
    }

    //获取志愿者信息
    fun volunteerInfo(volunteerId: Int, dialog:Boolean = false, dbTag:Boolean = false) {
        httpCallResponse(
            {
                if (dialog) {
                    mDialog.value = true
                }
            },
            {
                // Passes false explicitly as the second argument, whereas getVolunteerInfo relies
                // on the repository's default for it.
                mRepository.volunteerInfo(volunteerId,false)
            },
            {
                if (dialog) {
                    mDialog.value = false
                }
                // infoBean is set before mSuccess, so the data is already published when the dbTag
                // signal (1) fires; with dbTag the stored record is refreshed first.
                infoBean.value = it
                if (dbTag) {
                    // A null response skips the stored-user update, but mSuccess still receives 1.
                    it?.let { bean -> UserModule.instance.updateVolunteer(bean) }
                    mSuccess.value = 1
                }
            },
            {
                if (dialog) {
                    mDialog.value = false
                }
                toast(it)
            },
            {
                if (dialog) {
                    mDialog.value = false
                }
            }
        )
    }

    fun getVolunteerInfo(volunteerId: Int) : SingleLiveEvent<VolunteerInfoBean> {
        httpCallResponse(
            {
                // Uses the base page-state helpers rather than mDialog: showLoading at the start,
                // showError with the error text, and showSuccess in the final step.
                showLoading()
            },
            {
                mRepository.volunteerInfo(volunteerId)
            },
            {
                infoBean.value = it
            },
            {
                showError(it)
            },
            {
                showSuccess()
            }
        )
        return infoBean
    }

    //修改密码
    fun updateVolunteerPassWord(volunteerId: Int,oldPassword:String,password:String){
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.updateVolunteerPassWord(volunteerId,oldPassword,password)
            },
            {
                // Posts 0 after the toast, as volunteerRetrievePassWord does, so a shared observer
                // cannot tell these two methods apart by code.
                toast("密码修改成功")
                mSuccess.value = 0
            },
            {
                toast(it)
                mDialog.value = false
            },
            {
                mDialog.value = false
            }
        )
    }
    //找回密码
    fun volunteerRetrievePassWord(id:Int,verificationCodeType:Int,verificationCode:String,password:String){
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.volunteerRetrievePassWord(id,verificationCodeType,verificationCode,password)
            },
            {
                toast("密码修改成功")
                mSuccess.value = 0
            },
            {
                toast(it)
                mDialog.value = false
            },
            {
                mDialog.value = false
            }
        )
    }

    /** 上传头像（志愿者图片类型） */
    internal suspend fun uploadHeadUrl(options: MutableMap<String, String>) : ChsResponse<String> =
        toolRepository.uploadImage(HttpModule.IMAGE_VOLUNTEER, options["headUrl"].toString())

    /**
     * Returns the raw response, with no dialog or toast, so the caller must check the status and
     * message itself.
     */
    internal suspend fun updateVolunteerInfoRegister(
        volunteerId: Int,
        options: MutableMap<String, String>
    ): ChsResponse<String> = mRepository.updateVolunteerInfo(volunteerId, options)

    //提交志愿者信息
    fun updateVolunteerInfo(volunteerId: Int, options: MutableMap<String, String>) {
        // Launched in viewModelScope, so the upload and submission stop if the ViewModel is
        // cleared.
        viewModelScope.launch {
            mDialog.value = true
            try {
                //头像不是网络地址时先上传，再用返回的地址替换
                if (options.containsKey("headUrl") &&
                    !options["headUrl"].toString().contains("http")
                ) {
                    // For example, a local path like /storage/a.jpg contains no "http", so it is
                    // uploaded here. A successful upload's address is written back into options,
                    // and because the map is mutated in place, the caller's map changes as well.
                    val headResult = withContext(Dispatchers.Default) {
                        uploadHeadUrl(options)
                    }
                    // If the upload fails, nothing is submitted. If it returns a blank address, the
                    // local value is kept and submitted unchanged.
                    if (ChsResponse.isSuccess(headResult.status)) {
                        headResult.data?.also {
                            if (it.isNotBlank()) {
                                options["headUrl"] = it
                            }
                        }
                    } else {
                        toast(headResult.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                // Sends options, with headUrl already replaced when an upload succeeded with a
                // non-blank address.
                val teamResult = withContext(Dispatchers.Default) {
                    mRepository.updateVolunteerInfo(volunteerId,options)
                }
                // The dialog is closed before the status check, so both the success branch and the
                // failure branch leave it hidden.
                mDialog.value = false
                if (ChsResponse.isSuccess(teamResult.status)) {
                    toast("修改成功")
                    mSuccess.value = 0
                } else {
                    toast("修改失败:" + teamResult.message)
                }
            } catch (error: Exception) {
                // Any exception closes the dialog and shows a toast. mSuccess is not set.
                mDialog.value = false
                toast("修改失败:" + error.message)
            }
        }
    }

    fun teamList() : MutableLiveData<PageData<List<TeamInfoBean>>> {
        return teamListLiveData
    }

    fun invitationList() : MutableLiveData<PageData<List<InvitationBean>>> {
        return invitationListLiveData
    }

    //获取团队信息
    fun getTeamList(volunteerId:Int ,teamJoinStatus:Int,pageNo:Int){
        // No loading indicator is shown. Errors go to mError rather than a toast, so the screen
        // observing mError decides how to present them.
        httpCallResponse(
            {},
            {
                mRepository.volunteerTeamList(volunteerId,teamJoinStatus,pageNo)
            },
            {
                teamListLiveData.value = it
            },
            {
                mError.value = it
            },
            {}
        )
    }

    //获取邀请列表
    fun getVolunteerInvitationList(volunteerId:Int,status:Int,pageNo:Int){
        // Works like getTeamList, but with the invitation endpoint and invitationListLiveData;
        // status is passed through to the repository unchanged.
        httpCallResponse(
            {},
            {
                mRepository.volunteerInvitationList(volunteerId,status,pageNo)
            },
            {
                invitationListLiveData.value = it
            },
            {
                mError.value = it
            },
            {}
        )
    }

    //处理邀请
    fun invitation(volunteerId:Int,status: Int){
        // Posts 0 on success and closes the dialog in the success step; the final step does
        // nothing.
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.invitation(volunteerId,status)
            },
            {
                mDialog.value = false
                mSuccess.value = 0
            },
            {
                toast(it)
                mDialog.value = false
            },
            {}
        )
    }

    //获取志愿者信息证明
    fun serviceCertificate(volunteerId: Int) {
        // On success the returned string goes to url, which observers read through downloadUrl.
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.serviceCertificate(volunteerId)
            },
            {
                mDialog.value = false
                url.value = it
            },
            {
                toast(it)
                mDialog.value = false
            },
            {}
        )
    }

    fun serviceTimeList(volunteerId: Int) {
        // Follows the same steps as serviceCertificate, including the shared url event, but calls
        // the service-time endpoint.
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.serviceTimeList(volunteerId)
            },
            {
                mDialog.value = false
                url.value = it
            },
            {
                toast(it)
                mDialog.value = false
            },
            {}
        )
    }

    fun updateVolunteerPhone(volunteerId: Int, oldPhone:String, phone:String, verificationCode:String) {
        // The success step posts 1 and leaves closing the dialog to the final step, the same
        // pattern volunteerRegister uses.
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.updateVolunteerPhone(volunteerId,oldPhone,phone,verificationCode)
            },
            {
                mSuccess.value = 1
            },
            {
                toast(it)
                mDialog.value = false
            },
            {
                mDialog.value = false
            }
        )
    }



    fun volunteerRegister(volunteerInfoBean: VolunteerRegisterBean) {
        // The whole registration bean goes to the repository in one request, and success posts 1
        // to mSuccess.
        httpCallResponse(
            {
                mDialog.value = true
            },
            {
                mRepository.volunteerRegister(volunteerInfoBean)
            },
            {
                mSuccess.value = 1
            },
            {
                toast(it)
                mDialog.value = false
            },
            {
                mDialog.value = false
            }
        )
    }

    //志愿者更新志愿者证
    fun updateCard(id:Int){
        // Every lambda except the request is empty, so this method itself posts nothing to
        // mDialog, mSuccess or mError.
        httpCallResponse(
            {},
            {
                mRepository.updateCard(id,1)
            },
            {},
            {},
            {}
        )
    }


}
