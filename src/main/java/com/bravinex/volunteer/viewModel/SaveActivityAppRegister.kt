package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.activity.ActivityAdd

/**
 *
 *
 * 添加活动
 * @return ChsResponse<String>
 **/
internal suspend fun ActivityViewModel.saveActivityAppRegister(activityAdd: ActivityAdd): ChsResponse<String> =
    mRepository.saveActivityApp(activityAdd)
