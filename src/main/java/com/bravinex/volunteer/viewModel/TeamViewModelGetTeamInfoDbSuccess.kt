/*
 * Callback that takes a possibly null TeamInfoBean and, when one arrives, passes it to
 * UserModule.instance.updateTeam as the current team.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.util.UserModule

internal object TeamViewModelGetTeamInfoDbSuccess : (TeamInfoBean?) -> Unit {
    override fun invoke(it: TeamInfoBean?) {
        // Null input is ignored, so the team in UserModule stays unchanged.
        if (it != null) {
            UserModule.instance.updateTeam(it)
        }
    }
}
