/*
 * Looks up the additional-record details for one id with a single suspend call to the shared API
 * service. The reply is a BaseResult wrapping an ActivityRecruitBean.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean

/**
 * 查询补录信息
 */
internal class AdditionalInfoRequest(private val id:Int) {
    suspend operator fun invoke(): BaseResult<ActivityRecruitBean> {
        // The id is forwarded unchanged, and the result is typed as ActivityRecruitBean inside
        // BaseResult.
        return HttpModule.instance.apiPcService.additionalInfo(id)
    }
}
