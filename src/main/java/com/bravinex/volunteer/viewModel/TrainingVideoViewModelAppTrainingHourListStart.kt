/*
 * Singleton no-argument callback whose invoke runs nothing, so calling it changes no state.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//请求app端培训时数数据
object TrainingVideoViewModelAppTrainingHourListStart : Function0<Unit> {
    override fun invoke() {

    }
}
