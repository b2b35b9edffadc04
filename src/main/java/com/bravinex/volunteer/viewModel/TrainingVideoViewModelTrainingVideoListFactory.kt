/*
 * Each invoke returns a distinct MutableLiveData for a PageData of a MutableList of
 * TrainingVideoInfoBean, empty at creation so its value reads null until set.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import kotlin.jvm.functions.Function0

//获取培训视频列表
object TrainingVideoViewModelTrainingVideoListFactory : Function0<MutableLiveData<PageData<MutableList<TrainingVideoInfoBean>>>> {
    override fun invoke() = MutableLiveData<PageData<MutableList<TrainingVideoInfoBean>>>()
}
