/*
 * Internal supplier of LiveData holders for paged TeamInfoBean lists. The page holds a read-only
 * List, so changing its contents means setting a new value on the holder.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.team.TeamInfoBean

internal object TeamViewModelTeamListFactory :
    () -> MutableLiveData<PageData<List<TeamInfoBean>>> {
    /**
     * Each call creates a new MutableLiveData holding no value until set.
     */
    override fun invoke() = MutableLiveData<PageData<List<TeamInfoBean>>>()
}
