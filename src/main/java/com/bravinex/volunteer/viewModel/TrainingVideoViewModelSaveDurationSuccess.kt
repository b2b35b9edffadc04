/*
 * Success callback that writes one fixed info-level line through logCatI. It changes no state and
 * never reads the returned value.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.util.logCatI
import kotlin.jvm.functions.Function1

//保存学习时长
object TrainingVideoViewModelSaveDurationSuccess : Function1<String?,Unit> {
    /**
     * Logs a fixed line only; the argument, even null, is ignored.
     */
    override fun invoke(it: String?) {
        logCatI("saveDuration ok")
    }
}
