/*
 * Passes the union ID, login name and password unchanged to mRepository.volunteerWxBind and
 * returns its ChsResponse as is, suspending until that call completes.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

suspend fun LoginViewModel.volunteerBindLogin(
    unionId : String,
            loginName : String,
            password : String) : ChsResponse<VolunteerInfoBean>{
    return mRepository.volunteerWxBind(unionId,loginName,password)
}
