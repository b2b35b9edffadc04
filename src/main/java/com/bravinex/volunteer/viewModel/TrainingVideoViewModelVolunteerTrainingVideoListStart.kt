/*
 * No-argument singleton callback whose invoke body is empty and touches no state.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者培训视频列表
object TrainingVideoViewModelVolunteerTrainingVideoListStart : Function0<Unit> {
    override fun invoke() {

    }
}
