/*
 * Context helpers that ask the package manager and the activity manager whether an activity class
 * resolves, whether this app is in the foreground, and whether the current process has a given
 * name.
 */
package com.bravinex.library.util

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process

/**
 * @param cls  activity
 * @return Boolean
 */

fun Context.isClassExistsInStack(cls: Class<*>): Boolean {
    // Only resolution through the package manager is checked, so this is true for any declared
    // activity, whether or not it is on a back stack.
    return Intent(this, cls).run intent@{
        resolveActivity(packageManager) != null
                && packageManager.run {
            resolveActivity(this@intent, 0) != null && queryIntentActivities(this@intent,
                    0).size != 0
        }
    }
}

fun Context.isAppFront(): Boolean {
    val packageName = this.packageName
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // Returns on the first process named after the package; if none matches, the result is false.
    activityManager.runningAppProcesses.forEach {
        if (it.processName == packageName)
            return it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }
    return false
}

/**
 * 判断该App是否正在运行
 */
fun Context.isAppRun(mPackageName: String = packageName): Boolean {
    val mActivityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    mActivityManager.runningAppProcesses.forEach { runningAppProcess ->
        if (runningAppProcess.pid == Process.myPid() && mPackageName == runningAppProcess.processName) {
            return true
        }
    }

    return false
}
