/*
 * Uploads one image path under the HttpModule.IMAGE_ACTIVITY type through the tool repository and
 * returns its response.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.module.HttpModule

//执行上传指定图片
class AdditionalTimeUrl(private val model: ActivityViewModel, private val url: String) {
    suspend operator fun invoke() = model.toolRepository.uploadImage(HttpModule.IMAGE_ACTIVITY, url)
}
