package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityAdd

/**
 *
 * 上传活动封面图
 * @return ChsResponse<String>
 **/
internal suspend fun ActivityViewModel.saveActivityAppHeadUrl(activityAdd: ActivityAdd): ChsResponse<String> =
    toolRepository.uploadImage(HttpModule.IMAGE_ACTIVITY, activityAdd.cover)
