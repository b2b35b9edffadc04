/*
 * Confirm-button action that calls signInOrSignOut with the stored id, the IntRef's current value,
 * both coordinates and 1.
 */
package com.bravinex.volunteer.util

import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

//确认弹窗确定按钮逻辑
internal class VolunteerActivitySignConfirmSecondAction(private val activity: AppCompatActivity, private val aId: String, private val volunteerId: Ref.IntRef, private val latitude: String, private val longitude: String) : Function0<Unit> {
    override fun invoke() {
        // The IntRef's value is taken at click time, not at construction.
        activity.signInOrSignOut(aId, volunteerId.element, latitude, longitude, 1)
    }
}
