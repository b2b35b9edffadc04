/*
 * Singleton callback with no parameters whose invoke performs no work at all.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者培训课程视频列表
object TrainingVideoViewModelVolunteerTrainingCourseVideoListStart : Function0<Unit> {
    override fun invoke() {
    }

}
