/*
 * When invoked, sets mDialog to true, but only if dialog was passed as true.
 */
package com.bravinex.volunteer.viewModel

//需要时显示加载框
class GetActivityListShowDialog(private val dialog: Boolean, private val model: ActivityViewModel) : () -> Unit {
    override fun invoke() {
        if (dialog) model.mDialog.value = true
    }
}
