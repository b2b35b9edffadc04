/*
 * Stateless no-op callback for dialogs that need an action that does nothing.
 */
package com.bravinex.volunteer.util

//空回调，不做处理
internal object VolunteerActivitySignDismiss : Function0<Unit> {
    override fun invoke() {
    }
}
