/*
 * Loads the "webUrl" extra into a WebView and titles the screen from "webTitle". When "regionM" is
 * set, the toolbar is hidden and no title is applied. Back presses step back through web history
 * or finish the screen. The navigation icon decides between MainActivity, StartActivity or a plain
 * finish, based on startTag and pushTag.
 */
package com.bravinex.volunteer.ui.activity

import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.internalStartActivity
import com.bravinex.library.util.isAppRun
import com.bravinex.library.util.logCatI
import com.bravinex.volunteer.databinding.ActivityWebviewBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class WebViewActivity : BaseActivity<ActivityWebviewBinding>() {

    //加载web页面地址
    private val webUrl by Extras("webUrl", "")

    //标题
    private val webTitle by Extras("webTitle", "")

    /**
     * If true, the toolbar is hidden and setTitle is skipped.
     */
    private val regionM by Extras("regionM", false)

    override fun getSystemStatusConfig(): SystemStatusConfig =
        if (regionM) super.getSystemStatusConfig().setToolbar(false) else super.getSystemStatusConfig()

    override fun initCreate() {
        navigationOnClickTag = true
        if (!regionM) {
            setTitle(webTitle)
        }
        logCatI("webUrl=$webUrl")
        // Trimming strips stray whitespace around the passed URL.
        mBinding.webView.loadUrl(webUrl.trim())
    }

    override fun onBackPressed() {
        mBinding.webView.goBackOrFinish()
    }

    override fun onNavigationOnClickListener() {
        if (startTag) {
            internalStartActivity<MainActivity>(true)
        } else if (pushTag) {
            if (isAppRun()) {
                finish()
            } else {
                internalStartActivity<StartActivity>(true)
            }
        }
        finish()
    }
}
