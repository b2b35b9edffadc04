package com.bravinex.volunteer.util

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

// Re-enables the button one second after a click.
suspend fun checkClickListenerDelay(isButtonEnabled: Ref.BooleanRef) {
    delay(1000)
    // The BooleanRef is shared with the caller, so the caller sees this write.
    isButtonEnabled.element = true
}
