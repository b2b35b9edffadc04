/*
 * Each invoke builds a fresh MutableLiveData for TrainingCourseVideoInfoBean, so separate callers
 * never share one holder, and its value reads null until set.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingCourseVideoInfoBean
import kotlin.jvm.functions.Function0

//获取课程视频详情数据
object TrainingVideoViewModelCourseVideoInfoFactory : Function0<MutableLiveData<TrainingCourseVideoInfoBean>> {
    override fun invoke() = MutableLiveData<TrainingCourseVideoInfoBean>()
}
