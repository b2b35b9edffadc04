/*
 * Loads team info through teamRepository using only the bean's teamId and returns the repository's
 * response unchanged.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.team.TeamInfoBean

suspend fun LoginViewModel.wxTeamInfo(
    bean : TeamInfoBean
): ChsResponse<TeamInfoBean> {
    return teamRepository.teamInfo(bean.teamId , "")
}
