/*
 * Wraps an X5 WebView, inflated from FragmentWebviewBinding into this FlowLayout, and configures
 * it once in init: first the settings and the JsBridge, then the page client, the chrome client
 * and the download listener. Every navigation passes through shouldOverrideUrlLoading, which dials
 * tel: links, lets PayTask intercept payment URLs, loads http and file URLs itself with the
 * progress bar shown, and hands other schemes to external apps. The chrome client hides that bar
 * near full progress, turns JS alerts and confirms into native dialogs, fills file inputs from the
 * image picker and passes prompt calls to the bridge. The host forwards onPause and onResume, and
 * detaching the view releases the bridge and destroys the WebView.
 */
package com.bravinex.volunteer.ui.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import com.alipay.sdk.app.PayTask
import com.apkfuns.jsbridge.JsBridge
import com.bravinex.library.permissionUtil.PermissionUtils
import com.bravinex.library.util.checkNetwork
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.logCatI
import com.bravinex.library.util.openCallButton
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.FragmentWebviewBinding
import com.bravinex.volunteer.jsBridge.JsModule
import com.bravinex.volunteer.util.upLoadImage
import com.google.android.material.internal.FlowLayout
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback
import com.tencent.smtt.export.external.interfaces.JsPromptResult
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.PermissionRequest
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 描述　:封装的腾讯x5内核的WebView
 */
class MyWebView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FlowLayout(context, attrs){

    /**
     * Inflated with attachToParent true, so the layout's root is added as a child of this view at
     * once; every method below reaches the WebView and the progress bar through this binding.
     */
    private val mBinding = FragmentWebviewBinding.inflate(LayoutInflater.from(context),this,true)


    /**
     * Created in initSettings, which runs first in init; onDetachedFromWindow checks isInitialized
     * before releasing it.
     */
    private lateinit var jsBridge: JsBridge

    /**
     * Holds the picker's last result; it is passed back into upLoadImage as the current selection
     * and replaced by what the picker returns, and its first item becomes the file chooser's
     * answer.
     */
    var selectImageList: MutableList<LocalMedia> = mutableListOf()

    /**
     * Pending file chooser callback; it is set to null right after a result is delivered, so the
     * page gets at most one answer per request.
     */
    var uploadMessageAboveL:ValueCallback<Array<Uri>>?=null

    /** 加载的网址*/
    private var webUrl = ""


    /**
     * Order matters: initSettings creates jsBridge, which the page client and the chrome client
     * dereference in onPageFinished and onJsPrompt.
     */
    init {
        initSettings()
        initWebViewClient()
        initWebChromeClient()
        initDownLoadListener()
    }

    fun loadUrl(url: String) {
        // Only this method sets webUrl; links followed inside the page call the WebView directly
        // and leave it unchanged.
        webUrl = url
        mBinding.webView.loadUrl(webUrl)
    }


    fun loadDataWithBaseURL(content: String) {
        var contents = content
        logCatE("contents=$contents")
        // Every <img tag gets an inline style so that images shrink to the view width, e.g. <img
        // src="a.png"> becomes <img style="max-width:100%;height:auto" src="a.png">.
        contents = contents.replace("<img", "<img style=\"max-width:100%;height:auto\"")
        mBinding.webView.loadDataWithBaseURL(null, contents, "text/html", "UTF-8", null)
    }

    /** H5页面是否存在上一级页面 */
    fun canGoBack(): Boolean = mBinding.webView.canGoBack()

    /** 返回到上一个页面 */
    fun goBack() = mBinding.webView.goBack()

    /** H5页面是否存在上一级页面  存在则返回到上一个页面  不存在则退出该界面*/
    fun goBackOrFinish() {
        // Needs an Activity context, because the cast fails otherwise; with no history left, the
        // whole screen is closed instead of going back a page.
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
        } else {
            (context as Activity).finish()
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    private fun initSettings() {
        // Loads JsModule into the bridge; its script is injected after each finished page, and
        // calls from the page arrive through onJsPrompt.
        jsBridge = JsBridge.loadModule(JsModule::class.java)//加载jsBridge模块

        val webSettings = mBinding.webView.settings //获取WebView设置
        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            //0: 允许混合内容
            webSettings.setMixedContentMode(0)
        }
        //允许使用js
        webSettings.javaScriptEnabled = true
        //用户代理
        webSettings.userAgentString = webSettings.userAgentString + "/gzy"
        //允许webview对文件的操作
        webSettings.allowFileAccess = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        //不支持多窗口
        webSettings.setSupportMultipleWindows(false)
        //启动应用缓存
        webSettings.setAppCacheEnabled(true)
        //设置dom Storage可用
        webSettings.domStorageEnabled = true
        webSettings.setDatabaseEnabled(true)
        webSettings.setGeolocationEnabled(true)
        webSettings.setAppCacheMaxSize(java.lang.Long.MAX_VALUE)
        webSettings.setAppCachePath(context.cacheDir?.path)
        //启用或禁用插件
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND
    }


    /*设置下载监听*/
    private fun initDownLoadListener() {
        // The first argument is the download URL; it is opened with a view intent so that another
        // app handles the file, and the other arguments are not read.
        mBinding.webView.setDownloadListener { s, s1, s2, s3, l ->
             val uri = Uri.parse(s)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                logCatE("未安装指定的APP，无法跳转...")
            }
        }
    }

    private fun initWebViewClient(){
        mBinding.webView.webViewClient = object : WebViewClient(){
            // Always returns true, so the WebView never follows a link on its own: each branch
            // either loads the URL explicitly or sends it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                logCatE("shouldOverrideUrlLoading:$url")
                //  url跳转问题，做处理
                when {
                    url.startsWith("tel:") -> {
                        openCallButton(context,url)
                    }
                    // Both weixin pay URL forms go to an external app; if none resolves, the
                    // exception is swallowed and nothing happens.
                    url.startsWith("weixin://wap/pay?") || url.startsWith("http://weixin/wap/pay") -> {
                        //微信h5支付跳转
                        try {
                            context.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(url)
                                )
                            )
                        } catch (ex: Exception) {
                        }
                    }
                    else -> {
                        // PayTask gets the URL first; when it takes it (returns true), nothing
                        // else runs here, and its callback loads the model's return URL into this
                        // page if that URL is not blank.
                        if (!PayTask(context as Activity).payInterceptorWithUrl(
                            url,
                            true
                        ) { model ->
                            val returnUrl = model.returnUrl
                            if (!returnUrl.isBlank()) {
                                view.loadUrl(returnUrl)
                            }
                        }
                        ) {
                            // Alipay scheme URLs that PayTask did not take are loaded in the
                            // WebView itself rather than launched as an intent.
                            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                                view.loadUrl(url)
                            } else if (url.startsWith("http") || url.startsWith("file")) {
                                // The progress bar is shown only for http and file navigations;
                                // onProgressChanged hides it again.
                                mBinding.progressBar.visibility = View.VISIBLE
                                view.loadUrl(url)
                            } else {
                                // Any other scheme goes to an external app; if none is installed,
                                // the click is logged and ignored.
                                try {
                                    context.startActivity(
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse(url)
                                        )
                                    )
                                } catch (e: Exception) {
                                    logCatE("未安装指定的APP，无法跳转...")
                                }
                            }
                        }
                    }
                }
                return true
            }

            // Logs the error description, then calls checkNetwork on the context.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                logCatE("onReceivedError:${error.description}")
                context.checkNetwork()
            }

            override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, sslError: SslError?) {
                // Every load that hits a certificate error is cancelled, so such pages do not
                // display.
                sslErrorHandler.cancel()
            }

            override fun onPageFinished(webView: WebView, s: String) {
                super.onPageFinished(webView, s)
                logCatI("页面加载结束")
                // Runs after every finished load, so JsModule is available again on each new
                // document.
                jsBridge.injectJs(webView)
            }
        }
    }

    /*监听*/
    private fun initWebChromeClient(){
        mBinding.webView.webChromeClient = object : WebChromeClient() {
            // When any requested resource is AUDIO_CAPTURE, the runtime microphone permission is
            // requested, and on grant every resource in the request is granted; a request without
            // audio capture gets no answer here.
            override fun onPermissionRequest(permissionRequest: PermissionRequest) {
                val grantedPermissions = permissionRequest.resources
                for (s in grantedPermissions) {
                    if (s == "android.webkit.resource.AUDIO_CAPTURE") {
                        PermissionUtils.getInstance()
                            .create(context)
                            .callback {
                                onGranted {
                                    permissionRequest.grant(permissionRequest.resources)
                                }
                                onDenied {
                                    // On denial the page's request stays ungranted and only a
                                    // toast is shown.
                                    toast("没有录音权限")
                                }
                            }
                            .requestMultiPermissions(Manifest.permission_group.MICROPHONE)
                    }
                }
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                geolocationPermissionsCallback: GeolocationPermissionsCallback
            ) {
                logCatE("onGeolocationPermissionsShowPrompt")
                // Allows geolocation for the origin with retain false, so the grant is not stored
                // for later requests.
                geolocationPermissionsCallback
                    .invoke(origin, true, false)
                super.onGeolocationPermissionsShowPrompt(origin, geolocationPermissionsCallback)
            }

            override fun onProgressChanged(webView: WebView?, i: Int) {
                mBinding.progressBar.progress = i
                // Progress values 98, 99 and 100 hide the bar; up to 97 it stays visible and shows
                // the value.
                if (i > 97) {
                    Log.i("WebViewActivity", "web加载完成")
                    mBinding.progressBar.visibility = View.GONE
                }
                super.onProgressChanged(webView, i)
            }

            override fun onJsAlert(
                webview: WebView,
                url: String?,
                message: String,
                result: JsResult
            ): Boolean {
                // Returning true marks the alert as handled here; the page's script waits until
                // the dialog calls confirm or cancel on result.
                if (context != null) {
                    context.showConfirmDialogs("提示", message, mListener = {
                        onConfirmCallBack { result.confirm() }
                        onCancelCallBack { result.cancel() }
                    })
                }
                return true
            }

            override fun onJsConfirm(
                webview: WebView?,
                url: String,
                message: String,
                result: JsResult
            ): Boolean {
                // Uses the same dialog as onJsAlert: confirm makes the page's confirm() return
                // true, and cancel makes it return false.
                if (context != null) {
                    context.showConfirmDialogs("提示", message, mListener = {
                        onConfirmCallBack { result.confirm() }
                        onCancelCallBack { result.cancel() }
                    })
                }
                return true
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Stored because the picker answers asynchronously; the lambda below reads it when
                // the selection arrives.
                uploadMessageAboveL = filePathCallback

                context?.let {
                    it.upLoadImage(selectList = selectImageList){
                        selectImageList = it

                        uploadMessageAboveL?.let {
                            val filePath = if (selectImageList[0].realPath.startsWith("file://")) {
                                selectImageList[0].realPath
                            }else {
                                "file://${selectImageList[0].realPath}"
                            }
                            val results = arrayOf(Uri.parse(filePath))
                            it.onReceiveValue(results)
                            uploadMessageAboveL = null
                        }
                    }
                }
                // Returning true claims the chooser, so the WebView waits for onReceiveValue
                // instead of showing its own.
                return true
            }

            override fun onJsPrompt(
                webView: WebView, s: String, s1: String, s2: String,
                jsPromptResult: JsPromptResult
            ): Boolean {
                // Prompt messages the bridge recognises in s1 are consumed and answered through
                // jsPromptResult; anything else falls back to the default prompt handling.
                return if (jsBridge.callJsPrompt(s1, jsPromptResult)) {
                    true
                } else super.onJsPrompt(webView, s, s1, s2, jsPromptResult)
            }
        }

    }


    //暂停/播放
    fun onPause() {
        // Forwarded to the WebView; the host calls this and onResume from its own lifecycle.
        mBinding.webView.onPause()
    }

    fun onResume() {
        mBinding.webView.onResume()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // jsBridge is lateinit, so the check avoids an exception when initSettings did not get far
        // enough to assign it.
        if (::jsBridge.isInitialized) {
            jsBridge.release()
        }
        // Loading about:blank stops the current page before destroy; once destroyed, the WebView
        // cannot load again, so this view is not reusable after it has been detached.
        mBinding.webView.loadUrl("about:blank");
        mBinding.webView.destroy()
    }

}
