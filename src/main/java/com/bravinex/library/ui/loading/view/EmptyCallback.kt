/*
 * LoadSir callback whose view comes from the layout_empty resource.
 */
package com.bravinex.library.ui.loading.view

import com.bravinex.library.R
import com.kingja.loadsir.callback.Callback

class EmptyCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_empty
    }
}
