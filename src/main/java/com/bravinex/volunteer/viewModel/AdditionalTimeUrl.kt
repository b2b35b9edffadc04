package com.bravinex.volunteer.viewModel

//执行上传指定图片
class AdditionalTimeUrl(private val model: ActivityViewModel, private val url: String) {
    /**
     * Each call uploads exactly one image path; splitting lists is AdditionalTimeUpload's job.
     */
    suspend operator fun invoke() = model.toolRepository.uploadImage(5, url)
}
