/*
 * Suspends while volunteerRepository loads volunteer info for the bean's volunteerId, passing
 * false; no other field of the bean is read.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

suspend fun LoginViewModel.volunteerBindInfo(bean : VolunteerInfoBean): ChsResponse<VolunteerInfoBean>{
    return volunteerRepository.volunteerInfo(bean.volunteerId , false)
}
