package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave

//上传图片---活动头像
class AdditionalActivityHeadUrl(private val model: ActivityViewModel, private val save: ActivityAdditionalSave) {
    /**
     * Uploads the cover of save with the same image type, HttpModule.IMAGE_ACTIVITY, as AdditionalTimeUrl.
     */
    suspend operator fun invoke() = model.toolRepository.uploadImage(HttpModule.IMAGE_ACTIVITY, save.cover)
}
