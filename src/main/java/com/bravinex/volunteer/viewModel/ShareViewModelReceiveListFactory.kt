/*
 * Supplies holders for paged ShareOrderInfoBean lists. The list inside PageData is mutable, so
 * whoever holds a value that has been set can still change its contents in place.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.share.ShareOrderInfoBean

/**
 * Every call builds a separate, empty MutableLiveData, so callers never share one.
 */
object ShareViewModelReceiveListFactory : () -> MutableLiveData<PageData<MutableList<ShareOrderInfoBean>>> {
    override fun invoke(): MutableLiveData<PageData<MutableList<ShareOrderInfoBean>>> = MutableLiveData()
}
