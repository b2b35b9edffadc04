/*
 * Singleton callback with no parameters; calling invoke executes no statements at all.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//获取邀请列表
object TrainingVideoViewModelInvitationListStart : Function0<Unit> {
    override fun invoke() {
    }
}
