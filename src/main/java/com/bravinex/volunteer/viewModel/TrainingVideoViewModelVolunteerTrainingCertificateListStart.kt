/*
 * No-argument singleton callback; its invoke body is empty and changes no state.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端请求志愿者培训证书列表
object TrainingVideoViewModelVolunteerTrainingCertificateListStart : Function0<Unit> {
    override fun invoke() {

    }
}
