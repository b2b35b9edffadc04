/*
 * Sets up a dialog builder so its confirm button runs VolunteerActivitySignConfirmFirstAction,
 * which calls signInOrSignOut with the activity id, volunteer id, coordinates and a final 1.
 */
package com.bravinex.volunteer.util

import androidx.appcompat.app.AppCompatActivity
import com.bravinex.library.dslBuilder.DialogCallBackBuilder
import kotlin.jvm.internal.Ref

//确认弹窗：设置确定按钮回调
internal class VolunteerActivitySignConfirmFirst(private val activity: AppCompatActivity, private val aId: String, private val volunteerId: Ref.IntRef, private val latitude: String, private val longitude: String) : Function1<DialogCallBackBuilder, Unit> {
    override fun invoke(p1: DialogCallBackBuilder) {
        // The action gets the same IntRef, so it reads the volunteer id when the button is
        // pressed, not when the dialog is built.
        p1.onConfirmCallBack(VolunteerActivitySignConfirmFirstAction(activity, aId, volunteerId, latitude, longitude))
    }
}
