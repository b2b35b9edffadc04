package com.bravinex.volunteer.viewModel

/** 志愿团队手机登录请求 */
private suspend fun LoginViewModel.loginPhoneTeamResponse(
    phone: String,
    captcha: String
) = mRepository.loginPhoneTeam(
    phone = phone,
    captcha = captcha
)
