/*
 * Sets up app-wide state when the process starts, and starts the third-party SDKs only once
 * privacyInit is called. onCreate stores the instance and sets the JS bridge protocol. It reads
 * app_setting rows from LitePal to decide on grayscale mode, then registers the LoadSir page
 * states and initialises WXUtils. privacyInit then starts JPush, the AMap privacy flags, Sensors
 * Analytics and the X5 web core. onCreate never calls any of these, so they stay off until
 * privacyInit runs.
 */
package com.bravinex.volunteer.ui

import android.app.Activity
import android.app.Application
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.apkfuns.jsbridge.JsBridgeConfig
import com.bravinex.library.ui.base.ChsApplication
import com.bravinex.library.ui.loading.view.EmptyCallback
import com.bravinex.library.ui.loading.view.ErrorCallback
import com.bravinex.library.ui.loading.view.LoadingCallback
import com.bravinex.library.ui.loading.view.PlaceholderCallback
import com.bravinex.library.ui.loading.view.TimeoutCallback
import com.bravinex.library.util.logCatE
import com.bravinex.volunteer.response.db.DictAppBean
import com.bravinex.volunteer.ui.view.loading.CouponsCallback
import com.bravinex.volunteer.ui.view.loading.NewsCallback
import com.bravinex.volunteer.ui.view.loading.SearchCallback
import com.bravinex.volunteer.util.CacheToolModule
import com.bravinex.volunteer.util.WXUtils
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.tencent.smtt.sdk.QbSdk
import java.util.HashMap
import org.litepal.LitePal

class MyApplication : ChsApplication() {
    private val serverUrl = "https://probe.analytics.example:8106/sa?project=default"
    override fun onCreate() {
        super.onCreate()
        // Set first so that code reading MyApplication.myInstance during the rest of startup finds
        // it. Reading it before onCreate throws UninitializedPropertyAccessException.
        myInstance = this
        //设置跳转协议为自己的协议地址
        JsBridgeConfig.getSetting().setProtocol("chs")
        //设置APP黑白模式
        val list = LitePal.where("type = ?","app_setting").find(DictAppBean::class.java)
        if (list.isNotEmpty()){
            list.forEach {
                // Grayscale turns on only when both label and value match. Each matching row calls
                // initAppStyle again and registers one more lifecycle callback.
                if (it.label=="APP黑白模式"&&it.value=="1"){
                    initAppStyle()
                }
            }
        }
        CacheToolModule.instance.clear()
        initPageState()
        WXUtils.instance.init(this)
    }

    /**
     * 隐私合同同意后调用
     */
    fun privacyInit(){
        initJPush()
        initMapData()
        initSA()
        initX5()
    }

    private fun initSA() {
        val saConfigOptions = SAConfigOptions(serverUrl)
        // The four event flags are combined with a bitwise or into one mask, so app start, app
        // end, clicks and screen views are all tracked automatically.
        saConfigOptions.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_END or SensorsAnalyticsAutoTrackEventType.APP_CLICK or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
            .enableLog(true)//开启调试模式

        SensorsDataAPI.startWithConfigOptions(this, saConfigOptions)
        // sharedInstance is used only after startWithConfigOptions has created it, so fragment
        // screen tracking is turned on second.
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
    }
    private fun initJPush(){
        JPushInterface.setDebugMode(true) //正式版本时,关闭
        JPushInterface.init(applicationContext)
    }
    private fun initX5(){
        val map: MutableMap<String, Any> = HashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        // The TBS settings go in before initX5Environment so the preload uses the speedy class
        // loader and the dex loader service.
        QbSdk.initTbsSettings(map)
        //预加载X5内核
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            // Both callbacks discard their result, so the outcome of the core load is not acted on
            // here.
            override fun onCoreInitFinished() = Unit
            override fun onViewInitFinished(p0: Boolean) = Unit
        })
    }

    private fun initPageState() {
        // Registers the shared state views once for the process. With SuccessCallback as the
        // default, a registered page shows its own content until another state is set.
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback())
            .addCallback(TimeoutCallback())
            .addCallback(PlaceholderCallback())
            .addCallback(CouponsCallback())
            .addCallback(NewsCallback())
            .addCallback(SearchCallback())
            .setDefaultCallback(SuccessCallback::class.java)
            .commit()
    }

    private fun initMapData() {
        /**
         * 设置高德地图隐私合规
         */
        MapsInitializer.updatePrivacyShow(this, true, true);
        // The shown and agreed flags are set on both the map SDK and the search services.
        MapsInitializer.updatePrivacyAgree(this, true);
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
    }
    private fun initAppStyle() {
        logCatE("开启黑白模式")
        val mPaint: Paint = Paint()
        val cm: ColorMatrix = ColorMatrix()
        // Saturation 0 reduces every color to its gray value.
        cm.setSaturation(0f)
        mPaint.colorFilter = ColorMatrixColorFilter(cm)

        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // A hardware layer drawn with this paint applies the gray filter to the whole
                // window. Only activities created after registration get it, which is why this is
                // reached from onCreate.
                activity.window.decorView.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint);
            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    companion object {
        lateinit var myInstance: MyApplication
    }
}
