/*
 * Submits a card application. It uploads the card images, uploads the e-signature when creditInfo
 * has one, logs the bean as JSON, then registers it. The uploads rewrite fields of the bean in
 * place, so the four paths are saved first and restore() writes them back after a refused
 * registration or any exception. On success the registration response is returned, and every other
 * outcome returns null, with mDialog set to false either way.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.submitCardApply(
    mApplyInfoBean: CardApplyInfoBean,
    model: CardViewModel
): ChsResponse<String>? {
    // Put back after a failure, so that a retry uploads the local signature and photos again.
    val esignPath = mApplyInfoBean.creditInfo?.esignPic ?: ""
    val photos = mApplyInfoBean.personalInfo
    val certiPic1 = photos?.certiPic1 ?: ""
    val certiPic2 = photos?.certiPic2 ?: ""
    val facePic3 = photos?.facePic3 ?: ""
    // The ?. calls skip a missing creditInfo or personalInfo, so restore() never fails on such a
    // bean.
    fun restore() {
        mApplyInfoBean.creditInfo?.esignPic = esignPath
        photos?.certiPic1 = certiPic1
        photos?.certiPic2 = certiPic2
        photos?.facePic3 = facePic3
    }
    try {
        // Runs before the signature check below, which reads creditInfo only after this returns.
        withContext(Dispatchers.Default) {
            uploadCardImages(model, mApplyInfoBean)
        }
        val creditInfo = mApplyInfoBean.creditInfo
        // No creditInfo or a blank esignPic skips the signature upload, and registration still
        // runs.
        if (creditInfo != null && creditInfo.esignPic.isNotBlank()) {
            //照片上传
            val personalInfo = mApplyInfoBean.personalInfo
            // Without personalInfo the signature is not uploaded, and registration sends the local
            // esignPic.
            if (personalInfo != null) {
                // Awaited at once, so the uploaded value is in place before registration sends the
                // bean.
                val upOssBean = async {
                    uploadEsignPic(model, mApplyInfoBean, personalInfo, creditInfo)
                }.await()
                val esignPic = upOssBean.data
                if (!ChsResponse.isSuccess(upOssBean.status) || esignPic == null) {
                    // If the upload fails or returns no data, registration does not go ahead.
                    throw IllegalStateException("esign upload failed")
                }
                // This replacement of the local value is what restore() undoes after a failure.
                creditInfo.esignPic = esignPic
            }
        }
        logCatE("cardApplyInfoBean=" + Gson().toJson(mApplyInfoBean))
        //注册申请信息
        val registerResponse = withContext(Dispatchers.Default) {
            registerCardApply(model, mApplyInfoBean)
        }
        // Closed before either toast; the catch below closes it too.
        model.mDialog.value = false
        // A refused registration falls through to the null return, after restore() and a toast
        // with the server's message.
        if (ChsResponse.isSuccess(registerResponse.status)) {
            toast("申请完成")
            return registerResponse
        } else {
            restore()
            toast("申请失败:" + registerResponse.message)
        }
    } catch (io: Exception) {
        restore()
        logCatE("联名卡申请失败：$io")
        toast("申请失败:请稍后再试...")
        model.mDialog.value = false
    }
    // Reached on a refused registration or an exception: null tells the caller the application failed.
    return null
}
