package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean

/** 区域管理员登录成功监听 */
private val LoginEvent by lazy { SingleLiveEvent<RegionalManagementUserBean>() }
