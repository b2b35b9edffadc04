/*
 * Receives WeChat OpenSDK callbacks and runs the login chain. onResp takes the auth code and
 * getAccessToken exchanges it for a token. AccessTokenSuccessHandler then calls getUserInfo, and
 * UserInfoSuccessHandler stores the profile. Each network step runs on the io scheduler and
 * reports on the main thread. Every end path goes through dismiss, which hides the shared loading
 * dialog before finishing.
 */
package com.bravinex.volunteer.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.StatusBarUtil
import com.bravinex.library.util.toast
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.util.WXUtils
import com.bravinex.volunteer.util.WxAccessTokenBean
import com.bravinex.volunteer.util.WxUserinfoBean
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setNavigationBarTheme(this, true)
        // A false result from handleIntent closes the activity at once.
        if (!WXUtils.instance.handleIntent(this.intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent in step with the intent now being handled.
        this.intent = intent
        if (!WXUtils.instance.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq) {

    }

    override fun onResp(resp: BaseResp) {
        // Error codes other than these three match no branch and leave the activity open.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // This dialog stays up across both requests and is closed by dismiss or by
                // UserInfoSuccessHandler at the end of the chain.
                ShowDialogUtils.instance.dialog(true, this, "获取用户信息中...")
                // 拿到了微信返回的code,立马再去请求TokenAPI
                getAccessToken((resp as SendAuth.Resp).code)
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> run {
                toast("用户拒绝授权登录")
                finish()
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> finish()
        }
    }

    //通过code获取access_token
    private fun getAccessToken(code: String) {
        val accessTokenUrl = HttpModule.host("https://api.weixin.qq.com/sns/oauth2/access_token?") +
                "appid=${WXUtils.instance.appId}" + "&secret=${WXUtils.instance.appSecret}" + "&code=" +
                code + "&grant_type=authorization_code"
        // A null map and false make AccessTokenRequest send this prebuilt URL unchanged as a GET.
        Observable.create(AccessTokenRequest(accessTokenUrl,null,false))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AccessTokenObserver<WxAccessTokenBean>(WxAccessTokenBean::class.java,this))
    }



    /**
     * Called by AccessTokenSuccessHandler once a valid token and openid arrive; the response flows
     * to UserInfoObserver on the main thread.
     */
    internal fun getUserInfo(access_token: String, openId: String) {
        val userInfoUrl = HttpModule.host("https://api.weixin.qq.com/sns/userinfo?") +
                "access_token=$access_token&openid=$openId"
        Observable.create(UserInfoRequest(userInfoUrl,null,false))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UserInfoObserver<WxUserinfoBean>(WxUserinfoBean::class.java, this))
    }

    /**
     * The shared exit for every handler: the loading dialog is hidden before the activity
     * finishes.
     */
    internal fun dismiss() {
        ShowDialogUtils.instance.dismiss()
        finish()
    }
}
