// Stands in for LoadSir's com.kingja.loadsir.core.LoadService (library not served here): the
// registered view is moved into a FrameLayout wrapper (loadLayout) at its old place; a state page
// is shown in the wrapper instead of the content, and showSuccess() brings the content back.
package com.kingja.loadsir.core

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

class LoadService<T> internal constructor(
    private val content: View,
    private val loadSir: LoadSir,
    private val onReloadListener: Callback.OnReloadListener?
) {
    val loadLayout: FrameLayout = FrameLayout(content.context)
    private val pages = HashMap<Class<out Callback>, View>()
    private var shown: View? = null
    var currentCallback: Class<out Callback> = SuccessCallback::class.java
        private set

    init {
        val parent = content.parent as ViewGroup?
        val params = content.layoutParams
        if (parent != null) {
            val index = parent.indexOfChild(content)
            parent.removeViewAt(index)
            if (params != null) parent.addView(loadLayout, index, params) else parent.addView(loadLayout, index)
        } else if (params != null) {
            loadLayout.layoutParams = params
        }
        loadLayout.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        loadSir.defaultCallback?.let { showCallback(it) }
    }

    private fun page(callback: Class<out Callback>): View = pages.getOrPut(callback) {
        val layout = callback.getDeclaredConstructor().newInstance().layoutId()
        LayoutInflater.from(content.context).inflate(layout, loadLayout, false).apply {
            setOnClickListener { v -> onReloadListener?.onReload(v) }
        }
    }

    fun showSuccess() = showCallback(SuccessCallback::class.java)

    fun showCallback(callback: Class<out Callback>) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { showCallback(callback) }
            return
        }
        if (callback != SuccessCallback::class.java && callback !in loadSir.callbacks) {
            throw IllegalArgumentException("${callback.simpleName} was not added to LoadSir")
        }
        shown?.let { loadLayout.removeView(it) }
        shown = null
        currentCallback = callback
        if (callback == SuccessCallback::class.java) {
            content.visibility = View.VISIBLE
        } else {
            content.visibility = View.GONE
            shown = page(callback).also { loadLayout.addView(it) }
        }
    }

    /** Lets the caller change a state page's view (e.g. its text) before or while it is shown. */
    fun setCallBack(callback: Class<out Callback>, transport: Transport): LoadService<T> {
        transport.order(content.context, page(callback))
        return this
    }
}
