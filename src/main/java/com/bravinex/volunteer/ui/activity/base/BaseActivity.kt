/*
 * Base class for view-binding activities that sets up the status bar and title and picks what Back
 * does. The status config keeps a toolbar and asks for a dark status bar theme. Titles go to a
 * custom TextView. Back depends on two launch flags, checked in order: startTag wins over pushTag,
 * and with neither the normal back behaviour runs.
 */
package com.bravinex.volunteer.ui.activity.base

import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bravinex.library.ui.base.activity.ChsBaseActivity
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.isAppRun
import com.bravinex.volunteer.R
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.StartActivity

abstract class BaseActivity<VB : ViewBinding> : ChsBaseActivity<VB>() {
    /***是通过StartActivity开启的应用 */
    protected val startTag: Boolean by Extras("startTag", false)

    /***是通消息推送开启的应用 */
    protected val pushTag: Boolean by Extras("pushTag", false)
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return SystemStatusConfig().setToolbar(true).setStatusBarDarkTheme(true)
    }

    /**
     * The inherited title is blanked so that the text shows only in the myTitle view, not a second
     * time in the default title.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle("")
        myTitle.text = title
    }

    /**
     * Looked up lazily on first title or colour call. The `!!` throws if the inflated layout has
     * no R.id.myTitle, so every subclass layout must contain that view before either method is
     * called.
     */
    private val myTitle by lazy { findViewById<TextView>(R.id.myTitle)!! }

    /**
     * Takes a colour resource id, not a colour value. It is resolved through ContextCompat against
     * this activity's theme.
     */
    fun setMyTitleColor(@ColorRes color: Int) {
        myTitle.setTextColor(ContextCompat.getColor(this, color))
    }

    /**
     * An activity opened from StartActivity goes to MainActivity instead of back.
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
