/*
 * Each invocation returns a new, empty MutableLiveData for an optional ActivityInfoBean; no
 * instance is cached.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean

private object ActivityInfoLiveDataFactory : () -> MutableLiveData<ActivityInfoBean?> {
    override fun invoke(): MutableLiveData<ActivityInfoBean?> {
        return MutableLiveData()
    }
}
