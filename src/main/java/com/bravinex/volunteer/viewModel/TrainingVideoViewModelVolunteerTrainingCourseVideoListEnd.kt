/*
 * Calling invoke on this singleton executes nothing and simply returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者培训课程视频列表
object TrainingVideoViewModelVolunteerTrainingCourseVideoListEnd : Function0<Unit> {
    override fun invoke() {
    }
}
