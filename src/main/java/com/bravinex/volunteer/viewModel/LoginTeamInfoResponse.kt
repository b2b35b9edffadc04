package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.response.business.team.TeamInfoBean

/** 获取志愿团队信息 */
private suspend fun LoginViewModel.teamInfoResponse(
    teamInfo: TeamInfoBean
) = teamRepository.teamInfo(
    teamId = teamInfo.teamId,
    ""
)
