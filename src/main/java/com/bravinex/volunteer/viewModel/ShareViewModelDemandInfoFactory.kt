/*
 * Singleton supplier of MutableLiveData holders for a DemandInfoBean. Because it is typed as a
 * function, it can be handed over as a factory argument.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.share.DemandInfoBean

/**
 * Each call returns a new MutableLiveData that has no value set.
 */
object ShareViewModelDemandInfoFactory : () -> MutableLiveData<DemandInfoBean> {
    override fun invoke(): MutableLiveData<DemandInfoBean> = MutableLiveData()
}
