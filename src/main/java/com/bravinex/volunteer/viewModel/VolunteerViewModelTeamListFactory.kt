/*
 * Internal supplier of LiveData holders for paged TeamInfoBean lists; every invoke constructs a
 * new holder, and its value is null until set.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.team.TeamInfoBean

internal object VolunteerViewModelTeamListFactory : Function0<MutableLiveData<PageData<List<TeamInfoBean>>>> {
    override fun invoke() = MutableLiveData<PageData<List<TeamInfoBean>>>()
}
