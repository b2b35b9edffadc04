/*
 * Module-internal supplier typed as () -> SingleLiveEvent<TeamInfoBean>, so it can be passed
 * wherever such a factory function is expected.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.team.TeamInfoBean

internal object TeamViewModelTeamInfoFactory :
    () -> SingleLiveEvent<TeamInfoBean> {
    /**
     * Returns a fresh SingleLiveEvent per call; callers must keep the reference.
     */
    override fun invoke() = SingleLiveEvent<TeamInfoBean>()
}
