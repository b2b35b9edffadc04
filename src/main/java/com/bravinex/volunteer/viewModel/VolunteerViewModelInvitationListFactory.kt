/*
 * Internal supplier of MutableLiveData holders for paged InvitationBean lists; each call
 * constructs a new holder whose value stays null until something is set.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.volunteer.InvitationBean

internal object VolunteerViewModelInvitationListFactory : Function0<MutableLiveData<PageData<List<InvitationBean>>>> {
    override fun invoke() = MutableLiveData<PageData<List<InvitationBean>>>()
}
