/*
 * Success callback for the token step: a response carrying errcode or a blank openid counts as
 * failure, shows errmsg and closes the activity; otherwise the access token and openid start the
 * user-info request through getUserInfo.
 */
package com.bravinex.volunteer.wxapi

import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import com.bravinex.volunteer.util.WxAccessTokenBean

internal class AccessTokenSuccessHandler(private val activity: WXEntryActivity) :
    Function1<WxAccessTokenBean, Unit> {
    override fun invoke(it: WxAccessTokenBean) {
        if (it.errcode != null || it.openid.isBlank()) {
            toast("微信登录授权失败：${it.errmsg}")
            activity.dismiss()
        } else {
            logCatE("微信授权成功 openid=${it.openid}  unionid=${it.unionid}")
            activity.getUserInfo(it.access_token, it.openid)
        }
    }
}
