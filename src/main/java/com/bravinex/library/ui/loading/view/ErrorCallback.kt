/*
 * LoadSir callback whose view comes from the layout_error resource.
 */
package com.bravinex.library.ui.loading.view

import com.bravinex.library.R
import com.kingja.loadsir.callback.Callback

class ErrorCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_error
    }
}
