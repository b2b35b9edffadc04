/*
 * Wraps ToolRepository's verification-code and real-name checks so the UI can observe their
 * results. Each method passes httpCallResponse a lambda that sets mDialog to true, the repository
 * call, and success, error and end callbacks that set mDialog to false and report through a toast
 * or an event. Results reach observers through three lazily created SingleLiveEvent fields, read
 * via faceCertification, certification and checkCode, or through the inherited mSuccess.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.response.business.card.FaceCertificationBean

class ToolViewModel(application: Application) : ChsBaseViewModel<ToolRepository>(application) {

    private val faceCertificationEvent by lazy { SingleLiveEvent<Map<String, String>>() }
    private val certificationEvent by lazy { SingleLiveEvent<String>() }
    /**
     * Only verificationCodeCheck posts to this, and always with 1, so observers react to the
     * emission rather than to the number.
     */
    private val checkCodeEvent by lazy { SingleLiveEvent<Int>() }


    fun faceCertification() = faceCertificationEvent

    fun certification() = certificationEvent

    fun checkCode() = checkCodeEvent


    /**
     * Success only shows a toast and posts no event, so a caller learns of success only through
     * that toast.
     */
    fun verificationCode(phone: String, type: Int) {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.verificationCode(phone, type)
        }, success = {
            toast("验证码已发送")
        }, error = {
            toast(it)
            mDialog.value = false
        }, end = {
            mDialog.value = false
        })
    }

    /**
     * 验证验证码
     */
    fun verificationCodeCheck(phone: String, verificationCode: String, type: Int) {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.verificationCodeCheck(phone, verificationCode, type)
        }, success = {
            checkCodeEvent.value = 1
        }, error = {
            toast(it)
            mDialog.value = false
        }, end = {
            mDialog.value = false
        })
    }

    /**
     * 发送验证码
     */
    fun sendVerificationCode(id: Int, verificationCodeType: Int, userType: Int, type: Int) {
        // Unlike verificationCode, the target is chosen by id and the type codes rather than by a
        // phone number.
        httpCallResponse({ mDialog.value = true }, {
            mRepository.sendVerificationCode(id, verificationCodeType, userType, type)
        }, success = {
            mDialog.value = false
            toast("验证码发送成功")
        }, error = {
            toast(it)
            mDialog.value = false
        }, end = {
            mDialog.value = false
        })
    }

    fun sendVerificationCodeCheck(
        id: Int,
        verificationCodeType: Int,
        userType: Int,
        type: Int,
        verificationCode: String
    ) {
        // Success sets the inherited mSuccess to 1 instead of checkCodeEvent, so observers of
        // checkCode() never see this result.
        httpCallResponse({ mDialog.value = true }, {
            mRepository.sendVerificationCodeCheck(
                id,
                verificationCodeType,
                userType,
                type,
                verificationCode
            )
        }, success = {
            mDialog.value = false
            mSuccess.value = 1
        }, error = {
            toast(it)
            mDialog.value = false
        }, end = {
            mDialog.value = false
        })
    }

    /**
     * apply starts the request and returns faceCertificationEvent at once; its value is set later,
     * when the response arrives.
     */
    fun faceAuth(
        fullName: String,
        iDCard: String,
        facePath: String
    ) = faceCertificationEvent.apply {
        // The end callback is empty, so mDialog is cleared only in the success and error
        // callbacks.
        httpCallResponse({ mDialog.value = true }, {
            mRepository.faceAuth(fullName, iDCard, facePath)
        }, success = {
            mDialog.value = false
            it?.let { bean ->
                // code "0": data is the face image path; code "1000": data is the failure message
                val map = LinkedHashMap<String, String>()
                // Reached only with a non-null bean; a null response posts nothing.
                if (bean.success) {
                    map["code"] = "0"
                    map["data"] = facePath
                    value = map
                } else {
                    map["code"] = "1000"
                    map["data"] = bean.msg
                    value = map
                    toast("实名认证失败：${bean.msg}")
                }
            }
        }, error = {
            mDialog.value = false
            toast("实名认证出现异常:$it")
        }, end = {

        })
    }

    /**
     * Follows the same flow as faceAuth, but it posts a String to certificationEvent and returns
     * Unit; its end callback is empty too.
     */
    fun identityAuth(fullName: String, IDCard: String) {
        httpCallResponse({ mDialog.value = true }, {
            mRepository.identityAuth(fullName, IDCard)
        }, success = {
            mDialog.value = false
            it?.let { bean ->
                if (bean.success) {
                    // An empty string marks success, while a failure carries bean.msg, so
                    // observers tell the two apart by content.
                    certificationEvent.value = ""
                } else {
                    certificationEvent.value = bean.msg
                    toast("实名认证失败：${bean.msg}")
                }
            }
        }, error = {
            mDialog.value = false
            toast("实名认证出现异常:$it")
        }, end = {

        })
    }


}
