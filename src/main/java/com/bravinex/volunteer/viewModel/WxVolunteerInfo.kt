/*
 * Does the same lookup as volunteerBindInfo: only the bean's volunteerId reaches
 * volunteerRepository.volunteerInfo, with false passed alongside.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

suspend fun LoginViewModel.wxVolunteerInfo(bean : VolunteerInfoBean): ChsResponse<VolunteerInfoBean> {
    return volunteerRepository.volunteerInfo(bean.volunteerId , false)
}
