package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

/** 获取志愿者信息 */
private suspend fun LoginViewModel.volunteerInfoResponse(
    volunteerInfo: VolunteerInfoBean
) = volunteerRepository.volunteerInfo(
    volId = volunteerInfo.volunteerId,
    realName = false
)
