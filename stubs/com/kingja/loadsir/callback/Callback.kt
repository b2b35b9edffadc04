// Stands in for LoadSir's com.kingja.loadsir.callback.Callback (library not served here):
// one state page (loading, empty, error...) that a LoadService shows in place of its content.
package com.kingja.loadsir.callback

import android.view.View

abstract class Callback {

    /** Called when the user taps a shown state page. */
    fun interface OnReloadListener {
        fun onReload(v: View)
    }

    /** The layout of this state page; SuccessCallback has none (it shows the original content). */
    protected open fun onCreateView(): Int = 0

    /**
     * In this stub a page that does not override onCreateView gives 0, unlike LoadSir, where
     * onCreateView is abstract.
     */
    internal fun layoutId(): Int = onCreateView()
}
