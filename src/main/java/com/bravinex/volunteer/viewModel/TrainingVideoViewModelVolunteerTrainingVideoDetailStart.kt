/*
 * Invoking this singleton runs an empty body, leaving all state unchanged.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者课程视频详情
object TrainingVideoViewModelVolunteerTrainingVideoDetailStart : Function0<Unit> {
    override fun invoke() {
    }

}
