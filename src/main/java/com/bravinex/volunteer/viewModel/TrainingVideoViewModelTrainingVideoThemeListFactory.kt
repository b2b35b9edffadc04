/*
 * Each call returns a new MutableLiveData wrapping a MutableList of TrainingVideoThemeBean, whose
 * value stays null until assigned.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeBean
import kotlin.jvm.functions.Function0

//获取课程主题集合
object TrainingVideoViewModelTrainingVideoThemeListFactory : Function0<MutableLiveData<MutableList<TrainingVideoThemeBean>>> {
    override fun invoke() = MutableLiveData<MutableList<TrainingVideoThemeBean>>()
}
