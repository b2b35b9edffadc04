/*
 * Thin wrappers over android.util.Log that write at error, info, debug or warning level under a
 * default tag, and write nothing while the shared logTag switch is false.
 */
package com.bravinex.library.util

import android.util.Log

var logTag = true
fun logCatE(msg: String, tag: String = "myLog") {
    if (logTag){
        Log.e(tag,msg)
    }
}

/**
 * JvmName gives this extension a JVM name distinct from the top-level logCatE(String, String) that
 * it forwards to.
 */
@JvmName("logCatEOf")
fun String.logCatE(tag: String = "myLog") = logCatE(this, tag)

fun logCatI(msg: String, tag: String = "myLog") {
    if (logTag){
        Log.i(tag,msg)
    }
}

fun logCatD(msg: String, tag: String = "myLog") {
    if (logTag){
        Log.d(tag,msg)
    }
}

fun logCatW(msg: String, tag: String = "myLog") {
    if (logTag){
        Log.w(tag,msg)
    }
}
