/*
 * Function-typed supplier of MutableLiveData holders for a ShareInfoBean, usable wherever a () ->
 * MutableLiveData<ShareInfoBean> is expected.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.share.ShareInfoBean

/**
 * Each call returns a new MutableLiveData that has no value set.
 */
object ShareViewModelShareInfoFactory : () -> MutableLiveData<ShareInfoBean> {
    override fun invoke(): MutableLiveData<ShareInfoBean> = MutableLiveData()
}
