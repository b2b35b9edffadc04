/*
 * An EditText that, when the back key is released and before the input method handles it, runs the
 * callback set through setEditTextCallbacks.
 */
package com.bravinex.library.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText

/**
 *    desc   : 评论编辑框
 */
class CommentsEditText @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyle) {
    /**
     * 返回键抬起时的回调
     */
    private var editTextCallbacks: (() -> Unit)? = null
    override fun dispatchKeyEventPreIme(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK &&
                event.action == KeyEvent.ACTION_UP &&
                editTextCallbacks != null
        ) {
            editTextCallbacks?.let { it() }
        }
        // The event is always passed on to the default handling afterwards, so running the
        // callback never consumes it.
        return super.dispatchKeyEventPreIme(event)
    }

    fun setEditTextCallbacks(editTextCallbacks: () -> Unit) {
        this.editTextCallbacks = editTextCallbacks
    }

}
