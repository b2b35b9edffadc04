/*
 * Collects three optional lambdas for progress, completion with a DownloadInfoBean, and error with
 * a Throwable; each setter only assigns its field.
 */
package com.bravinex.library.dslBuilder

import com.bravinex.library.download.DownloadInfoBean

class DownloadListener  {

    /**
     * Takes two Long values; this class does not fix which one is the current amount and which the
     * total.
     */
    var mDownloadProgress: ((Long, Long) -> Unit)? = null
    var mComplete: ((DownloadInfoBean) -> Unit)? = null
    var mError: ((Throwable) -> Unit)? = null


    fun onProgress(action: (Long, Long) -> Unit) {
        mDownloadProgress = action
    }

    fun onComplete(action: (DownloadInfoBean) -> Unit) {
        mComplete = action
    }

    fun onError(action: (Throwable) -> Unit) {
        mError = action
    }
}
