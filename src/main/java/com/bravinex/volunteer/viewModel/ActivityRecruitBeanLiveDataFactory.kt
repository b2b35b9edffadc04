/*
 * Each invocation returns a new, empty MutableLiveData for an optional ActivityRecruitBean, with
 * no shared state.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean

private object ActivityRecruitBeanLiveDataFactory : () -> MutableLiveData<ActivityRecruitBean?> {
    override fun invoke(): MutableLiveData<ActivityRecruitBean?> {
        return MutableLiveData()
    }
}
