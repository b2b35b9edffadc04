/*
 * Requests a paged list of activities by passing the caller's ActivityAppBean unchanged to the
 * service.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BasePageResult
import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.response.business.management.ActivityAppBean

/**
 * Nothing is added to the bean or checked on it here, so whatever it holds is exactly what the
 * service receives.
 */
suspend fun manageActivityList(
        activityAppBean: ActivityAppBean
): BaseResult<BasePageResult<List<ActivityInfoBean>>> = HttpModule.instance.apiPcService.manageActivityList(
        activityAppBean
)
