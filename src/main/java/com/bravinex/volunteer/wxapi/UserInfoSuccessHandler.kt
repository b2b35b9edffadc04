/*
 * Last step of the login: logs the ids, closes the loading dialog, and stores the profile in
 * WXUtils only when errcode is null and openid is non-blank; otherwise it shows errmsg in a toast.
 * Both paths finish the activity.
 */
package com.bravinex.volunteer.wxapi

import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import com.bravinex.volunteer.util.WXUtils
import com.bravinex.volunteer.util.WxUserinfoBean

internal class UserInfoSuccessHandler(private val activity: WXEntryActivity) : Function1<WxUserinfoBean,Unit>{
    override fun invoke(wxUserBean: WxUserinfoBean) {
        val openid = wxUserBean.openid
        val unionid = wxUserBean.unionid
        logCatE("微信登录获取用户信息成功 openid=$openid  unionid=$unionid")
        ShowDialogUtils.instance.dismiss()
        if (wxUserBean.errcode == null && !wxUserBean.openid.isBlank()) {
            WXUtils.instance.setUserInfo(wxUserBean)
        } else {
            toast("微信登录获取用户信息失败：${wxUserBean.errmsg}")
        }
        this@UserInfoSuccessHandler.activity.dismiss()
    }
}
