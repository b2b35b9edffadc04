package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.team.TeamInfoBean

/** 志愿团队登录成功监听 */
private val LoginTeamEvent by lazy { SingleLiveEvent<TeamInfoBean>() }
