/*
 * Singleton callback taking no arguments; invoke runs no statements and returns Unit.
 */
package com.bravinex.volunteer.viewModel

import kotlin.jvm.functions.Function0

//App端请求志愿者培训证书列表
object TrainingVideoViewModelVolunteerTrainingCertificateListEnd : Function0<Unit> {
    override fun invoke() {

    }
}
