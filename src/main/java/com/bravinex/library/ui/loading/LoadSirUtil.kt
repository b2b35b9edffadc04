/*
 * Kotlin extensions over the LoadSir library. load registers a view with the default LoadSir and
 * returns its LoadService, and each show function switches that service to a callback chosen by
 * class.
 */
package com.bravinex.library.ui.loading

import android.view.View
import com.bravinex.library.dslBuilder.LoadListener
import com.bravinex.library.ui.loading.view.EmptyCallback
import com.bravinex.library.ui.loading.view.ErrorCallback
import com.bravinex.library.ui.loading.view.LoadingCallback
import com.bravinex.library.ui.loading.view.PlaceholderCallback
import com.bravinex.library.ui.loading.view.TimeoutCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

fun View.load(loadListener: (LoadListener.() -> Unit)? = null): LoadService<*> {
    return LoadSir.getDefault().register(this) { view ->
        loadListener?.let {
            // Each reload applies the DSL block to a new LoadListener, and only its mReload
            // handler, if set, receives the view LoadSir passes in.
            val loadBack = LoadListener().apply(it)
            loadBack.mReload?.invoke(view)
        }
    }
}

fun LoadService<*>.showLoading() = showCallback(LoadingCallback::class.java)

fun LoadService<*>.showError() = showCallback(ErrorCallback::class.java)

fun LoadService<*>.showTimeout() = showCallback(TimeoutCallback::class.java)

fun LoadService<*>.showEmpty() = showCallback(EmptyCallback::class.java)

fun LoadService<*>.showPlaceholder() = showCallback(PlaceholderCallback::class.java)
