/*
 * No-argument singleton callback; invoke has an empty body and touches no state.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者课程视频详情
object TrainingVideoViewModelAppVideoDetailStart : Function0<Unit> {
    override fun invoke() {
    }
}
