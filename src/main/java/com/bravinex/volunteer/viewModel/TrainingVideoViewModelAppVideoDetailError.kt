/*
 * Error callback for the course video detail request; its one step hands the String it receives to
 * the shared toast utility.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.util.toast
import kotlin.jvm.functions.Function1

//App端志愿者课程视频详情-toast提示返回的信息
object TrainingVideoViewModelAppVideoDetailError : Function1<String, Unit> {
    /**
     * Shows the received error text as-is, without any prefix or mapping.
     */
    override fun invoke(err: String) {
        toast(err)
    }

}
