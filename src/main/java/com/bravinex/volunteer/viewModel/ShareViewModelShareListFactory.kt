/*
 * Supplies holders for paged ShareInfoBean lists. Since PageData carries a MutableList, a list
 * that has been set can still be altered in place without setting a new value.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.share.ShareInfoBean

/**
 * Every call builds a separate, empty MutableLiveData, so callers never share one.
 */
object ShareViewModelShareListFactory : () -> MutableLiveData<PageData<MutableList<ShareInfoBean>>> {
    override fun invoke(): MutableLiveData<PageData<MutableList<ShareInfoBean>>> = MutableLiveData()
}
