/*
 * Each invoke constructs a fresh SingleLiveEvent for TrainingVideoThemeInfoBean with its
 * no-argument constructor, so separate callers never share one instance.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeInfoBean
import kotlin.jvm.functions.Function0

//获取课程主题详情
object TrainingVideoViewModelTrainingVideoThemeInfoFactory : Function0<SingleLiveEvent<TrainingVideoThemeInfoBean>> {
    override fun invoke() = SingleLiveEvent<TrainingVideoThemeInfoBean>()
}
