/*
 * Calling invoke on this singleton runs no statements and returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端志愿者课程排行榜
object TrainingVideoViewModelVolunteerTrainingVideoRankingStart : Function0<Unit> {
    override fun invoke() {
    }
}
