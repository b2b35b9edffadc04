/*
 * Tells a switcher how many rows there are and builds each row's view by position; subclasses
 * supply both.
 */
package com.bravinex.library.ui.view

import android.content.Context
import android.view.View

/**
 * Supplies the rows a [TextViewSwitcher] rolls through.
 */
abstract class RollingTextAdapter {
    abstract fun getCount(): Int

    /** The view of row [position]; [contentView] is a view to reuse, or null. */
    abstract fun getView(context: Context?, contentView: View?, position: Int): View
}
