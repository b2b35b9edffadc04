/*
 * Registers a LoadSir callback whose view is inflated from layout_search_empty.
 */
package com.bravinex.volunteer.ui.view.loading

import com.bravinex.volunteer.R
import com.kingja.loadsir.callback.Callback

class SearchCallback : Callback() {
    override fun onCreateView(): Int {
        return R.layout.layout_search_empty
    }
}
