/*
 * No-argument singleton callback; invoke contains no statements and returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者课程视频详情
object TrainingVideoViewModelVolunteerTrainingVideoDetailEnd : Function0<Unit> {
    override fun invoke() {
    }


}
