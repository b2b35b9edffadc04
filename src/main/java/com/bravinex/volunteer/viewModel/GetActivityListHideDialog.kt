/*
 * When invoked, clears the view model's mDialog flag, but only if dialog was passed as true.
 */
package com.bravinex.volunteer.viewModel

//需要时隐藏加载框
class GetActivityListHideDialog(private val dialog: Boolean, private val model: ActivityViewModel) :
    () -> Unit {
    override fun invoke() {
        if (dialog) model.mDialog.value = false
    }
}
