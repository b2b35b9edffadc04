/*
 * Sets up a dialog builder so its confirm button runs VolunteerActivitySignConfirmSecondAction
 * with the activity, activity id, shared volunteer id and coordinates.
 */
package com.bravinex.volunteer.util

import androidx.appcompat.app.AppCompatActivity
import com.bravinex.library.dslBuilder.DialogCallBackBuilder
import kotlin.jvm.internal.Ref

//确认弹窗：设置确定按钮回调
internal class VolunteerActivitySignConfirmSecond(private val activity: AppCompatActivity, private val aId: String, private val volunteerId: Ref.IntRef, private val latitude: String, private val longitude: String) : Function1<DialogCallBackBuilder, Unit> {
    override fun invoke(p1: DialogCallBackBuilder) {
        // Passing the IntRef itself means the volunteer id is read only when the confirm button
        // fires.
        p1.onConfirmCallBack(VolunteerActivitySignConfirmSecondAction(activity, aId, volunteerId, latitude, longitude))
    }
}
