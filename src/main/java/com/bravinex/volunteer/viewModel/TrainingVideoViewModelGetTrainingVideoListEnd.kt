/*
 * Singleton callback taking no arguments; invoke runs nothing and returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//请求培训课程视频列表
object TrainingVideoViewModelGetTrainingVideoListEnd : Function0<Unit> {
    override fun invoke() {

    }

}
