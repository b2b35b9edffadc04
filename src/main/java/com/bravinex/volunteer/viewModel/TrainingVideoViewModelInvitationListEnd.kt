/*
 * No-argument singleton callback whose invoke body is empty and returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//获取邀请列表
object TrainingVideoViewModelInvitationListEnd : Function0<Unit> {
    override fun invoke() {
    }
}
