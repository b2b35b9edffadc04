// Stands in for LoadSir's com.kingja.loadsir.core.LoadSir (library not served here): holds the
// state pages set up once by the app and registers views (or activities) into a LoadService.
package com.kingja.loadsir.core

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.callback.SuccessCallback

class LoadSir private constructor(
    internal val callbacks: List<Class<out Callback>>,
    internal val defaultCallback: Class<out Callback>?
) {

    /** Wraps [target] (a View, or an Activity's content) and starts at the default state. */
    fun register(target: Any, onReloadListener: Callback.OnReloadListener? = null): LoadService<Any> {
        val view = when (target) {
            is View -> target
            is Activity -> target.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
            else -> throw IllegalArgumentException("LoadSir can register a View or an Activity, not $target")
        }
        return LoadService(view, this, onReloadListener)
    }

    class Builder internal constructor() {
        private val callbacks = ArrayList<Class<out Callback>>()
        private var defaultCallback: Class<out Callback>? = null

        fun addCallback(callback: Callback): Builder {
            callbacks.add(callback.javaClass)
            return this
        }

        fun setDefaultCallback(callback: Class<out Callback>): Builder {
            defaultCallback = callback
            return this
        }

        fun build() = LoadSir(ArrayList(callbacks), defaultCallback)

        /** Makes this setup the one getDefault() returns. */
        fun commit() {
            default = build()
        }
    }

    companion object {
        private var default: LoadSir? = null

        @JvmStatic
        fun getDefault(): LoadSir = default ?: LoadSir(emptyList(), SuccessCallback::class.java).also { default = it }

        @JvmStatic
        fun beginBuilder() = Builder()
    }
}
