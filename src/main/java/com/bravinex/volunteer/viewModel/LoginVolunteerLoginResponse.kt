package com.bravinex.volunteer.viewModel

/** 志愿者登陆请求 */
private suspend fun LoginViewModel.loginVolunteerResponse(
    account: String,
    pwd: String
) = mRepository.loginVolunteer(
    account = account,
    pwd = pwd
)
