/*
 * Wraps the WeChat open SDK behind one lazily built instance whose IWXAPI handle must be set by
 * init before any other method runs, or the lateinit access throws. login keeps the caller's
 * callback and sends an auth request, and setUserInfo later fires that stored callback with the
 * user data. goWxProgram launches a mini program by id.
 */
package com.bravinex.volunteer.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.bravinex.library.util.toast
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.LazyThreadSafetyMode

class WXUtils {

    companion object {
        /**
         * SYNCHRONIZED lazy means threads reading instance at the same moment still get one shared
         * WXUtils.
         */
        val instance: WXUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            WXUtils()
        }
    }

    val appSecret = "YOUR_WECHAT_APP_SECRET"
    val appId: String = "YOUR_WECHAT_APP_ID"
    private lateinit var wxApi: IWXAPI

    fun init(context: Context) {
        // The true argument asks the SDK to check the app signature against appId.
        wxApi = WXAPIFactory.createWXAPI(context, appId, true)
        wxApi.registerApp(appId)
        //启动后注册到微信
        context.registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // Registers the same appId again each time the refresh broadcast arrives.
                    wxApi.registerApp(appId)
                }
            },
            IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
        )
    }

    fun handleIntent(intent: Intent, iwxapiEventHandler: IWXAPIEventHandler): Boolean {
        // Returns the SDK's result unchanged and needs init to have run first.
        return wxApi.handleIntent(intent, iwxapiEventHandler)
    }

    /**
     * 打开微信小程序
     */
    fun goWxProgram(procedureId: String, procedureUrl: String) {
        // With a blank id, only a toast is shown and no request is sent.
        if (procedureId.isBlank()) {
            "小程序ID不能为空!".toast()
            return
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = procedureId// 填小程序原始id
        // A blank path is left unset, so the mini program opens at its default page.
        if (procedureUrl.isNotBlank()) {
            req.path = procedureUrl  //拉起小程序页面的可带参路径
        }
        req.miniprogramType = 0// 正式版:0
        wxApi.sendReq(req)
    }

    /**
     * Holds only the latest callback, so a second login before setUserInfo replaces the first.
     */
    private var loginCallback: ((WxUserinfoBean) -> Unit)? = null
    //登录
    fun login(callback: (WxUserinfoBean) -> Unit) {
        // If WeChat is missing, no callback is stored and no request is sent.
        if (!wxApi.isWXAppInstalled) {
            "请先安装微信！".toast()
            return
        }
        loginCallback = callback
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_sdk_demo_test"
        wxApi.sendReq(req)

    }

    //设置微信数据
    fun setUserInfo(userInfo: WxUserinfoBean) {
        // Does nothing if no login stored a callback, and the callback is never cleared.
        loginCallback?.invoke(userInfo)
    }


}
