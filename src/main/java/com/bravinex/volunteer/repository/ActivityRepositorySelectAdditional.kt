/*
 * Fetches a paged list of recruit records for an activity, passing the activity id and a
 * SelectAdditionalBean to the service as separate arguments.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BasePageResult
import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.response.business.management.SelectAdditionalBean

/**
 * Unlike getFindPage, this adds no fixed page size; the bean goes to the service unchanged
 * alongside the id.
 */
suspend fun selectAdditional(
        activityId: Int,
        selectAdditionalBean: SelectAdditionalBean
): BaseResult<BasePageResult<List<ActivityRecruitBean>>> = HttpModule.instance.apiPcService.selectAdditional(
        activityId,
        selectAdditionalBean
)
