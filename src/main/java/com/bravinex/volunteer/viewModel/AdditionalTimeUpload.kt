/*
 * Uploads each comma-separated image path in turn through AdditionalTimeUrl. Each successful
 * upload appends its returned name to the shared fileNames reference, so the caller reads the
 * joined names after invoke returns.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

//逐张上传图片，并用逗号拼接返回的文件名
class AdditionalTimeUpload(private val imageUrl: String, private val model: ActivityViewModel, private val fileNames: Ref.ObjectRef<String>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val split = imageUrl.split(",")
        for (url in split) {
            // The async block is awaited immediately, so uploads run one after another, never in
            // parallel.
            val response = scope.async {
                AdditionalTimeUrl(model, url).invoke()
            }.await()
            if (ChsResponse.isSuccess(response.status)) {
                response.data?.let {
                    // Responses that fail or carry null data are skipped; for example, names a
                    // then b give "a,b".
                    fileNames.element = if (fileNames.element.isNotBlank()) {
                        fileNames.element + "," + it
                    } else {
                        it
                    }
                }
            }
        }
    }
}
