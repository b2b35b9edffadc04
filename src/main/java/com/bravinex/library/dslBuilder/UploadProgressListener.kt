/*
 * Stores one optional progress lambda that takes two Long values; it stays null until onProgress
 * runs.
 */
package com.bravinex.library.dslBuilder

class UploadProgressListener{
    var mProgress: ((Long, Long) -> Unit)? = null

    fun onProgress(listener: (Long, Long) -> Unit) {
        mProgress = listener
    }
}
