/*
 * Shows the given message as a toast and leaves any open dialog in place.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.toast

internal object VolunteerTrainingSignToast : Function1<String, Unit> {
    override fun invoke(it: String) {
        it.toast()
    }
}
