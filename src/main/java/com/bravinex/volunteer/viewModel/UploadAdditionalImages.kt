/*
 * Uploads each comma-separated file name from an ActivityAdditionalSave in turn and appends each
 * successful upload's returned name to a shared string reference.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

/**
 * 上传活动补录图片
 *
 */
private suspend fun CoroutineScope.uploadAdditionalImages(activityAdditionalSave: ActivityAdditionalSave, model: ActivityViewModel, fileNames: Ref.ObjectRef<String>) {
    // For example, "a.jpg,b.jpg" gives two uploads, while an empty string still yields one empty
    // item.
    for (item in activityAdditionalSave.fileNames.split(",")) {
        // Awaiting each async at once makes the uploads run one after another.
        val result = async {
            return@async model.toolRepository.uploadImage(HttpModule.IMAGE_ACTIVITY, item)
        }.await()
        // Failed uploads and null data are skipped, so fewer names may come back than went in.
        if (ChsResponse.isSuccess(result.status)) {
            result.data?.let {
                // With "x" present, adding "y" gives "x,y".
                if (fileNames.element.isNotBlank()) {
                    fileNames.element += ",$it"
                } else {
                    fileNames.element = it
                }
            }
        }
    }
}
