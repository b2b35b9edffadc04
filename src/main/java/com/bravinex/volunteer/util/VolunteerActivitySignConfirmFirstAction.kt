/*
 * Confirm-button action that calls signInOrSignOut on the activity with the stored id, both
 * coordinates and a final argument of 1.
 */
package com.bravinex.volunteer.util

import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

//确认弹窗确定按钮逻辑
internal class VolunteerActivitySignConfirmFirstAction(private val activity: AppCompatActivity, private val aId: String, private val volunteerId: Ref.IntRef, private val latitude: String, private val longitude: String) : Function0<Unit> {
    override fun invoke() {
        // element is read at click time, so changes made to the shared IntRef after construction
        // are used.
        activity.signInOrSignOut(aId, volunteerId.element, latitude, longitude, 1)
    }
}
