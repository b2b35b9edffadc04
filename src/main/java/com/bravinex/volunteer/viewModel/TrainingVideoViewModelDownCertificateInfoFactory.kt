/*
 * Each call creates a new MutableLiveData of String whose value starts as null.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.functions.Function0

//证书下载信息
object TrainingVideoViewModelDownCertificateInfoFactory : Function0<MutableLiveData<String>> {
    override fun invoke() = MutableLiveData<String>()
}
