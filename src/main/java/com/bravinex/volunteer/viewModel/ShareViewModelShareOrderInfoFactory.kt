/*
 * Function-typed singleton that yields MutableLiveData holders for ShareOrderInfoBean, fitting any
 * parameter of type () -> MutableLiveData<ShareOrderInfoBean>.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.share.ShareOrderInfoBean

/**
 * Each call returns a new MutableLiveData that has no value set.
 */
object ShareViewModelShareOrderInfoFactory : () -> MutableLiveData<ShareOrderInfoBean> {
    override fun invoke(): MutableLiveData<ShareOrderInfoBean> = MutableLiveData()
}
