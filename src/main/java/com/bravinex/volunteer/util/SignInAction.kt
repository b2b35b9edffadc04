/*
 * Captures sign-in arguments and forwards them to the activity's signInOrSignOut with a fixed
 * final argument of 0.
 */
package com.bravinex.volunteer.util

import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

class SignInAction(
    private val activity: AppCompatActivity,
    private val aId: String,
    private val volunteerId: Ref.IntRef,
    private val latitude: String,
    private val longitude: String,
) : () -> Unit {
    override fun invoke() {
        // aId and the coordinates are fixed at construction, but volunteerId is a shared IntRef
        // read only here, so a later update to it is still used.
        activity.signInOrSignOut(
            aId,
            volunteerId.element,
            latitude,
            longitude,
            0,
        )
    }
}
