/*
 * Each function changes one system bar setting on the activity's window, either through window
 * flags and colours or through WindowInsetsControllerCompat.
 */
package com.bravinex.library.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Status bar and navigation bar settings of an activity's window.
 */
object StatusBarUtil {

    /** Draws the content under a transparent status bar. */
    @Suppress("DEPRECATION")
    fun setTranslucentStatus(activity: Activity) {
        val window = activity.window
        // statusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is off and the window
        // draws the bar backgrounds, hence these two flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // ORed in so existing visibility flags stay. LAYOUT_FULLSCREEN puts content under the
        // status bar, and LAYOUT_STABLE keeps the insets the same when the bars change.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.TRANSPARENT
    }

    /** Whether the root of the content view keeps clear of the system bars. */
    fun setRootViewFitsSystemWindows(activity: Activity, fitSystemWindows: Boolean) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Child 0 of android.R.id.content is the view set by setContentView; without one, nothing
        // happens.
        content.getChildAt(0)?.fitsSystemWindows = fitSystemWindows
    }

    /** Sets the status bar colour (a colour value). */
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
    }

    /** true: dark status bar text and icons, for a light status bar. */
    fun setStatusBarDarkTheme(activity: Activity, dark: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = dark
    }

    /** true: white navigation bar with dark buttons. */
    fun setNavigationBarTheme(activity: Activity, light: Boolean) {
        // false leaves the navigation bar colour as it is and only switches the buttons back to
        // light.
        if (light) activity.window.navigationBarColor = Color.WHITE
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = light
    }
}
