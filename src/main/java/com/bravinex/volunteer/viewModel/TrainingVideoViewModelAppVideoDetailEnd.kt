/*
 * Calling invoke on this singleton executes no statements and simply returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者课程视频详情
object TrainingVideoViewModelAppVideoDetailEnd : Function0<Unit> {
    override fun invoke() {
    }

}
