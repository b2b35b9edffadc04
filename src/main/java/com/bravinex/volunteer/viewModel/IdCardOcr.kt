/*
 * Recognizes one side of an ID card photo. Each call fetches a fresh OCR token and stores it in
 * the caller's Ref. Recognition then runs on Dispatchers.Default, and its data goes to
 * frontOcrInfoBean for side 0 or to backOcrInfoBean otherwise. image_status decides whether data
 * receives imagePath or a msg with a matching toast. The dialog flag is cleared once recognition
 * returns and in the exception handler.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 百度卡类ocr识别
 */
suspend inline fun CardViewModel.ocrIdCard(
    token: Ref.ObjectRef<String>,
    model: CardViewModel,
    imagePath: String,
    side: Int
) {
    try {
        /*获取的token的结果*/
        val response = withContext(Dispatchers.Default) {
            fetchOcrToken(model)
        }
        if (ChsResponse.isSuccess(response.status)) {
            val newToken = response.data
            if (newToken != null) {
                // Only a successful, non-null token overwrites the shared ref. Otherwise the
                // earlier value stays, and it can still pass the blank check below.
                token.element = newToken
            }
        }
        // With no usable token the function returns after the toast, so recognition is never
        // requested.
        if (token.element.isBlank()) {
            toast("token授权失败！")
            return
        }
        //获取ocr结果
        val baiduOcrCard = withContext(Dispatchers.Default) {
            // The Ref itself is passed, so requestIdCardOcr gets the token chosen above.
            requestIdCardOcr(imagePath, side, model, token)
        }
        // Closed once OCR returns, before its status is checked.
        mDialog.value = false
        //校验
        if (ChsResponse.isSuccess(baiduOcrCard.status)) {
            val data = baiduOcrCard.data
            if (data != null) {
                // Example: side 1 with "reversed_side" sets that msg, shows its toast and still
                // publishes data to backOcrInfoBean, with data.image not set to imagePath.
                val image_status = data.image_status
                // Every status other than "normal" sets msg and shows a toast. Only "normal"
                // records the local image path.
                when (image_status) {
                    "non_idcard" -> {
                        data.msg = "上传的图片中不包含身份证"
                        toast("上传的图片中不包含身份证")
                    }
                    "reversed_side" -> {
                        data.msg = "身份证正反面颠倒"
                        toast("身份证正反面颠倒")
                    }
                    "blurred" -> {
                        data.msg = "身份证模糊"
                        toast("身份证模糊")
                    }
                    "over_exposure" -> {
                        data.msg = "身份证关键字段反光或过曝"
                        toast("身份证关键字段反光或过曝")
                    }
                    "over_dark" -> {
                        data.msg = "身份证欠曝（亮度过低）"
                        toast("身份证欠曝（亮度过低）")
                    }
                    "other_type_card" -> {
                        data.msg = "其他类型证照"
                        toast("其他类型证照")
                    }
                    "normal" -> {
                        data.image = imagePath
                    }
                    else -> {
                        // Reached by any status string not listed above.
                        data.msg = "图片识别异常"
                        toast("图片识别异常")
                    }
                }

                // This matches the side mapping in the request: 0 is front, anything else is back.
                // Data is published even when a msg was set.
                if (side == 0) {
                    frontOcrInfoBean.value = data
                } else {
                    backOcrInfoBean.value = data
                }
            }
        }
    } catch (e: Exception) {
        // No OCR result is published when an exception occurs.
        logCatE("baiduOcrCard error:$e")
        // Also reached when fetching the token throws, before any earlier step has cleared the
        // flag.
        mDialog.value = false
    }
}
