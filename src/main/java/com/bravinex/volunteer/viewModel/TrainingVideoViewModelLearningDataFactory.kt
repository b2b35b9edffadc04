/*
 * Each invoke returns a new MutableLiveData of LearningData; observers receive nothing until a
 * value is set.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.trainingVideo.LearningData
import kotlin.jvm.functions.Function0

// 学习数据
object TrainingVideoViewModelLearningDataFactory : Function0<MutableLiveData<LearningData>> {
    override fun invoke() = MutableLiveData<LearningData>()
}
