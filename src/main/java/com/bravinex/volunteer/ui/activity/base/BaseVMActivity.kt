/*
 * Base class for view-model activities, with the same status bar, title and Back rules as
 * BaseActivity but built on ChsVMBaseActivity. VM must be a ChsBaseViewModel, and VB is the view
 * binding. The two launch flags are read from extras with false as the fallback. Back checks
 * startTag first, then pushTag, then falls back to the default behaviour.
 */
package com.bravinex.volunteer.ui.activity.base

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bravinex.library.ui.base.activity.ChsVMBaseActivity
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.isAppRun
import com.bravinex.volunteer.R
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.StartActivity

abstract class BaseVMActivity<VM : ChsBaseViewModel<*>, VB : ViewBinding> :
    ChsVMBaseActivity<VM, VB>() {
    /***是通过StartActivity开启的应用 */
    protected val startTag: Boolean by Extras("startTag", false)

    /***是通消息推送开启的应用 */
    protected val pushTag: Boolean by Extras("pushTag", false)
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return SystemStatusConfig().setToolbar(true).setStatusBarDarkTheme(true)
    }

    /**
     * Clears the built-in title and writes the text into myTitle, so only one title is visible.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle("")
        myTitle.text = title
    }
    /**
     * Resolved on first use. It throws if the layout lacks R.id.myTitle, so any subclass that sets
     * a title needs that view.
     */
    private val myTitle by lazy { findViewById<TextView>(R.id.myTitle)!! }

    fun setMyTitleColor(@ColorRes color: Int) {
        myTitle.setTextColor(ContextCompat.getColor(this, color))
    }

    /**
     * With startTag set, MainActivity is opened instead of going back. With pushTag set, the
     * existing comment's rule applies. Otherwise the default back runs.
     */
    override fun onBackPressed() {
        if (startTag) {
            IntentTool.internalStartActivity<MainActivity>(this, finishLastOne = true)
        } else if (pushTag) {
            //如果应用活着就结束页面 否则进入启动
            if (isAppRun()) {
                finish()
            } else {
                IntentTool.internalStartActivity<StartActivity>(this, finishLastOne = true)
            }
        } else {
            super.onBackPressed()
        }
    }
}
