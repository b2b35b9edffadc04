/*
 * Failure callback for the token step: shows the error text in a toast, then closes via dismiss.
 */
package com.bravinex.volunteer.wxapi

import com.bravinex.library.util.toast

internal class AccessTokenFailureHandler(private val activity: WXEntryActivity) :
    Function1<String, Unit> {
    override fun invoke(it: String) {
        toast("微信登录授权失败：$it")
        activity.dismiss()
    }
}
