/*
 * Gives LoadSir the loading layout's resource id; LoadSir does the inflating itself.
 */
package com.bravinex.library.ui.loading.view

import com.bravinex.library.R
import com.kingja.loadsir.callback.Callback

/**
 * Shown by showLoading(); it inflates layout_loading in place of the registered view.
 */
class LoadingCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_loading
    }
}
