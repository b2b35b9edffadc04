/*
 * Every call produces a new MutableLiveData of a MutableList of TrainingRankingBean, starting with
 * a null value until one is set.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingRankingBean
import kotlin.jvm.functions.Function0

//获取志愿者排行榜
object TrainingVideoViewModelTrainingVideoRankingListFactory : Function0<MutableLiveData<MutableList<TrainingRankingBean>>> {
    override fun invoke() = MutableLiveData<MutableList<TrainingRankingBean>>()
}
