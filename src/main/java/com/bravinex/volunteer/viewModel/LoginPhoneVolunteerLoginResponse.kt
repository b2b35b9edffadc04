package com.bravinex.volunteer.viewModel

/** 志愿者手机登录请求 */
private suspend fun LoginViewModel.loginPhoneVolunteerResponse(
    phone: String,
    captcha: String
) = mRepository.loginPhoneVolunteer(
    phone = phone,
    captcha = captcha
)
