/*
 * Fetches one page of recruit records for an activity by building a string query map from the
 * activity id and page number.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BasePageResult
import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean

/**
 * Callers choose only the page number, because the page size is always sent as the string "20";
 * for example, activityId 5 and pageNo 2 send {activityId=5, pageNo=2, pageSize=20}.
 */
suspend fun getFindPage(
        activityId: Int,
        pageNo: Int
): BaseResult<BasePageResult<List<ActivityRecruitBean>>> = HttpModule.instance.apiPcService.getFindPage(
        mutableMapOf(
                "activityId" to activityId.toString(),
                "pageNo" to pageNo.toString(),
                "pageSize" to "20"
        )
)
