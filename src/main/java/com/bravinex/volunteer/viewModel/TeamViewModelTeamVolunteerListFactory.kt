/*
 * Internal supplier of LiveData holders for paged VolunteerInfoBean lists. PageData holds a
 * read-only List here, so an update means setting a new value on the holder.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

internal object TeamViewModelTeamVolunteerListFactory :
    () -> MutableLiveData<PageData<List<VolunteerInfoBean>>> {
    /**
     * Each call creates a new, separate MutableLiveData, holding no value until set.
     */
    override fun invoke() = MutableLiveData<PageData<List<VolunteerInfoBean>>>()
}
