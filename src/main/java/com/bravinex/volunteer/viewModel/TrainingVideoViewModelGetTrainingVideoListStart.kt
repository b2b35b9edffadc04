/*
 * Invoking this no-argument singleton performs no work and leaves every state unchanged.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//请求培训课程视频列表
object TrainingVideoViewModelGetTrainingVideoListStart : Function0<Unit> {
    override fun invoke() {

    }

}
