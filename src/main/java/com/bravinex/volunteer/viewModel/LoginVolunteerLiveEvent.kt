package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

/** 志愿者登陆成功监听 */
private val LoginVolunteerEvent by lazy { SingleLiveEvent<VolunteerInfoBean>() }
