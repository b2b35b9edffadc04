/*
 * Passes the union ID to mRepository.loginWxVolunteer and returns its volunteer response
 * unchanged, suspending until that call completes.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

suspend fun LoginViewModel.wxVolunteerLogin(
    unionId : String) : ChsResponse<VolunteerInfoBean>{
    return mRepository.loginWxVolunteer(unionId);
}
