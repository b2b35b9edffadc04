/*
 * Every call yields a distinct MutableLiveData for TrainingVideoInfoBean, created without an
 * initial value, so reading it gives null first.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import kotlin.jvm.functions.Function0

//培训信息
object TrainingVideoViewModelTrainingInfoFactory : Function0<MutableLiveData<TrainingVideoInfoBean>> {
    override fun invoke() = MutableLiveData<TrainingVideoInfoBean>()
}
