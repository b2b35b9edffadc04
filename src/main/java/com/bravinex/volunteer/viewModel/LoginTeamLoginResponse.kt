package com.bravinex.volunteer.viewModel

/** 志愿团队登录请求 */
private suspend fun LoginViewModel.loginTeamResponse(
    account: String,
    pwd: String,
) = mRepository.loginTeam(
    account = account,
    pwd = pwd
)
