/*
 * Stores one optional reload lambda that receives a View; it stays null until onReload is called.
 */
package com.bravinex.library.dslBuilder

import android.view.View

class LoadListener {
    var mReload: ((View) -> Unit)? = null

    fun onReload(listener: (View) -> Unit) {
        mReload = listener
    }
}
