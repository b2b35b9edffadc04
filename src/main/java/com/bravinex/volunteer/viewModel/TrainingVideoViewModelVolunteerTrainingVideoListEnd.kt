/*
 * Singleton callback taking no arguments; its invoke executes nothing and returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者培训视频列表
object TrainingVideoViewModelVolunteerTrainingVideoListEnd : Function0<Unit> {
    override fun invoke() {

    }
}
