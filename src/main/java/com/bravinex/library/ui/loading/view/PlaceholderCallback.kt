/*
 * Gives LoadSir the placeholder layout's resource id, which it inflates to cover the registered
 * view.
 */
package com.bravinex.library.ui.loading.view

import com.bravinex.library.R
import com.kingja.loadsir.callback.Callback

/**
 * Shown by showPlaceholder() while a page's first data loads; it inflates layout_placeholder in
 * place of the registered view.
 */
class PlaceholderCallback : Callback() {

    override fun onCreateView(): Int {
        return R.layout.layout_placeholder
    }
}
