/*
 * Stateless no-argument callback; its invoke body runs no statements and returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//请求app端培训时数数据
object TrainingVideoViewModelAppTrainingHourListEnd : Function0<Unit> {
    override fun invoke() {

    }

}
