/*
 * Success callback: when dbTag is true and the bean is non-null, it saves the volunteer through
 * UserModule, then clears mDialog if dialog is true.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.util.UserModule

internal class VolunteerViewModelVolunteerInfoSuccess(
    private val dbTag: Boolean,
    private val dialog: Boolean,
    private val model: VolunteerViewModel,
) : Function1<VolunteerInfoBean?, Unit> {
    override fun invoke(it: VolunteerInfoBean?) {
        if (dbTag && it != null) UserModule.instance.updateVolunteer(it)
        if (dialog) model.mDialog.value = false

        // Runs on every call, even when the bean is null or dbTag is false, so observers of
        // mSuccess always get 1.
        model.mSuccess.value = 1
    }
}
