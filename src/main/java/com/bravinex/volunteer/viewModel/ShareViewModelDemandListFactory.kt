/*
 * Supplies holders for paged DemandInfoBean lists. The PageData wraps a MutableList, so the list
 * inside a value that has been set can still be changed in place by whoever holds it.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.share.DemandInfoBean

/**
 * Every call builds a separate, empty MutableLiveData, so callers never share one.
 */
object ShareViewModelDemandListFactory : () -> MutableLiveData<PageData<MutableList<DemandInfoBean>>> {
    override fun invoke(): MutableLiveData<PageData<MutableList<DemandInfoBean>>> = MutableLiveData()
}
