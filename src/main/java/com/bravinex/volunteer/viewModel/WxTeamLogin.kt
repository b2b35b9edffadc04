/*
 * Suspends while mRepository.loginWxTeam runs for the given union ID, then returns its team
 * response unchanged.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.team.TeamInfoBean

suspend fun LoginViewModel.wxTeamLogin(unionId : String) : ChsResponse<TeamInfoBean>{
    return mRepository.loginWxTeam(unionId);
}
