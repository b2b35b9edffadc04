/*
 * Exposes native session state and navigation to H5 pages through a JsBridge static module. Each
 * bridge method reads UserModule or HttpModule's companion fields and hands back plain strings,
 * "1"/"0" flags or JSON text. The management token getter and setter share
 * HttpModule.managementToken, so a value set from one page is what any later call reads.
 */
package com.bravinex.volunteer.jsBridge

import com.apkfuns.jsbridge.module.JBMap
import com.apkfuns.jsbridge.module.JSBridgeMethod
import com.apkfuns.jsbridge.module.JsStaticModule
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.ui.MyApplication
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.util.UserModule
import com.google.gson.Gson

/**
 * des: H5
 * 静态模块加载方式
 */
class JsModule: JsStaticModule() {
    /**
     * 是否已登录 1已登录 0未登录
     */
    @JSBridgeMethod
    fun isLogin():String{
        // Answers with text rather than a Boolean, so the page gets "1" or "0".
        return if(UserModule.instance.isLogin()) "1" else "0"
    }

    /**
     * 获取登录类型，无用户信息时为0
     * 1志愿者 2团队 3管理员
     */
    @JSBridgeMethod
    fun getLoginType():String{
        // A null userBean or null userType gives "0"; for example, a logged-out user yields "0".
        return UserModule.instance.userBean?.userType?.toString() ?: "0"
    }

    /**
     * 获取管理员的token
     */
    @JSBridgeMethod
    fun getManagementToken():String{
        // Reads the shared field that setManagementToken writes; it stays empty until something
        // assigns it.
        return HttpModule.managementToken
    }

    /**
     * 设置管理员的token
     */
    @JSBridgeMethod
    fun setManagementToken(token:String){
        HttpModule.managementToken=token
    }

    /**
     * 前往登录
     */
    @JSBridgeMethod
    fun gotoLogin(){
        if(!UserModule.instance.isLogin()){
            // Starts from the application context, and only when no one is logged in, so calls
            // from a logged-in page do nothing.
            IntentTool.internalStartActivity(MyApplication.myInstance, LoginActivity::class.java, resFinish = false)
        }
    }

    /**
     * 启动h5页面
     * @param dataMap Map<String->String>
     */
    @JSBridgeMethod
    fun startWebView(dataMap: JBMap?){
        if (dataMap!=null){
            try {
                // Copies the page's "url" and "title" into the webUrl and webTitle extras; errors
                // from reading the map or starting the activity never reach the page.
                IntentTool.internalStartActivity(MyApplication.myInstance, WebViewActivity::class.java, resFinish = false, content =  arrayOf("webUrl" to dataMap.getString("url"),"webTitle" to dataMap.getString("title")))
            }catch (e:Exception){}
        }
    }

    /**
     * Gives every account type the same JSON shape; it stays "{}" when logged out, when userType
     * is not 1 to 3, or when that type's info bean is null.
     */
    @JSBridgeMethod
    fun getUserInfo():String{
        var userInfo="{}"
        if(UserModule.instance.isLogin()){
            val bean=UserModule.instance.userBean
            when(bean?.userType){
                1->{
                    val bean=UserModule.instance.volunteerInfoBean
                    // For volunteers userType is not passed, so the JSON carries its default of 0.
                    if(bean!=null) userInfo=Gson().toJson(UserInfoBean(bean.volunteerId,bean.phone,bean.name,bean.headUrl,bean.loginName))
                }
                2->{
                    val bean=UserModule.instance.teamInfoBean
                    if(bean!=null) userInfo=Gson().toJson(UserInfoBean(bean.teamId,bean.adminPhoneNumber,bean.adminName,bean.headUrl,bean.loginName))
                }
                3->{
                    val bean=UserModule.instance.manageInfoBean
                    // Managers get an empty headUrl and are the only branch that fills in
                    // userType.
                    if(bean!=null) userInfo=Gson().toJson(UserInfoBean(bean.managementId,bean.phone,bean.name,"",bean.loginName,bean.userType))
                }
            }
        }
        return userInfo
    }


    /**
     * Always "1", so a page can tell it is running inside the app.
     */
    @JSBridgeMethod
    fun isApp():String{
        return "1"
    }
}
