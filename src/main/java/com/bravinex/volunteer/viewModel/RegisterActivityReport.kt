/*
 * Sends an activity report through the view model's repository and returns that call's ChsResponse
 * unchanged.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import kotlin.jvm.internal.Ref

/**
 * 上传活动报告
 */
private suspend fun registerActivityReport(model: ActivityViewModel, id: Int, audienceNumber: Int, summary: String, images: Ref.ObjectRef<String>): ChsResponse<String> {
    // The image reference is read once here, so names appended to it later are not sent.
    return model.mRepository.activityReport(
            id, audienceNumber, summary,
            images.element
    )
}
