/*
 * Uploads each comma-separated image path in turn and joins the names returned by successful
 * uploads into the shared images reference.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.module.HttpModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

/**
 * 上传活动报告图片
 *
 */
private suspend fun CoroutineScope.uploadReportImages(imageUrl: String, model: ActivityViewModel, images: Ref.ObjectRef<String>) {
    // For example, "p1,p2" gives two uploads, while an empty imageUrl still yields one empty item.
    for (item in imageUrl.split(",")) {
        // The immediate await keeps the uploads sequential.
        val result = async {
            return@async model.toolRepository.uploadImage(HttpModule.IMAGE_ACTIVITY, item)
        }.await()
        // Failed uploads and null data are dropped without any error.
        if (ChsResponse.isSuccess(result.status)) {
            result.data?.let {
                // A blank reference takes the first name as it is; each later name is appended
                // after a comma.
                if (images.element.isNotBlank()) {
                    images.element += ",$it"
                } else {
                    images.element = it
                }
            }
        }
    }
}
