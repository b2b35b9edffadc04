/*
 * Keeps optional success and failure lambdas; success receives a Bitmap, failure a GlideException,
 * and any lambda left unset stays null.
 */
package com.bravinex.library.dslBuilder

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.GlideException

class DownloadCallBackBuilder{
    var mSuccess: ((Bitmap) -> Unit)? = null
    var mFailure: ((GlideException) -> Unit)? = null

    fun onSuccess(action: (Bitmap) -> Unit) {
        mSuccess = action
    }

    fun onFailure(action: (GlideException) -> Unit) {
        mFailure = action
    }
}
