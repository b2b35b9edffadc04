/*
 * Each call creates a new SingleLiveEvent carrying a PageData of a MutableList of
 * TrainingCourseVideoInfoBean, using the no-argument constructor, so each caller owns a separate
 * event holder.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.trainingVideo.TrainingCourseVideoInfoBean
import kotlin.jvm.functions.Function0

//获取课程列表
object TrainingVideoViewModelTrainingVideoCourseListFactory : Function0<SingleLiveEvent<PageData<MutableList<TrainingCourseVideoInfoBean>>>> {
    override fun invoke() = SingleLiveEvent<PageData<MutableList<TrainingCourseVideoInfoBean>>>()
}
