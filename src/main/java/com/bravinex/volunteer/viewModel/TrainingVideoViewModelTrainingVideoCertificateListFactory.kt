/*
 * Each invoke returns a new MutableLiveData holding a PageData of a MutableList of
 * TrainingVideoCertificateBean; every holder is distinct and its value is null until assigned.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoCertificateBean
import kotlin.jvm.functions.Function0

// 获取志愿者课程证书列表
object TrainingVideoViewModelTrainingVideoCertificateListFactory : Function0<MutableLiveData<PageData<MutableList<TrainingVideoCertificateBean>>>> {
    override fun invoke() = MutableLiveData<PageData<MutableList<TrainingVideoCertificateBean>>>()
}
