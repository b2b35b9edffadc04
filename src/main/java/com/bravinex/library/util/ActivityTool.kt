/*
 * Implements press-twice-to-exit. The first call sets the file-level isExit flag, shows a toast,
 * and starts a Timer that clears the flag two seconds later. A second call before then finishes
 * the activity or runs finishListener instead.
 */
package com.bravinex.library.util

import android.app.Activity
import java.util.Timer
import java.util.TimerTask

/**
 * 退出应用时标志
 */
var isExit: Boolean = false

/**
 * 在类里面扩展函数 activity.finishDelay()
 * 双击退出应用
 */
fun Activity.finishDelay(time: Long = 2 * 1000, finishListener: (() -> Unit)? = null) {
    if (isExit) {
        if (finishListener == null) {
            this.finish()
        } else finishListener()
    } else {
        isExit = true
        toast("再按一次退出程序")
        Timer().schedule(object : TimerTask() {
            override fun run() {
                isExit = false
            }
        }, 2 * 1000)
    }
}
