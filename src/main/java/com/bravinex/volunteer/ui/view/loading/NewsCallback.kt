/*
 * Registers a LoadSir callback whose view is inflated from layout_new_empty.
 */
package com.bravinex.volunteer.ui.view.loading

import com.bravinex.volunteer.R
import com.kingja.loadsir.callback.Callback

class NewsCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_new_empty
    }
}
