/*
 * Each invocation returns a new, empty MutableLiveData for a nullable list of ActivityInfoBean,
 * with no shared state.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean

private object ActivityLocationListLiveDataFactory : () -> MutableLiveData<List<ActivityInfoBean>?> {
    override fun invoke(): MutableLiveData<List<ActivityInfoBean>?> {
        return MutableLiveData()
    }
}
