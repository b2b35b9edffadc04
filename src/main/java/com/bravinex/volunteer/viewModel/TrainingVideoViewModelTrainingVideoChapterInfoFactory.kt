/*
 * Every invoke builds a new SingleLiveEvent typed for TrainingVideoChapterBean through its
 * no-argument constructor, so callers never receive the same instance.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoChapterBean
import kotlin.jvm.functions.Function0

//获取志愿培训课程章节目录
object TrainingVideoViewModelTrainingVideoChapterInfoFactory : Function0<SingleLiveEvent<TrainingVideoChapterBean>> {
    override fun invoke() = SingleLiveEvent<TrainingVideoChapterBean>()
}
