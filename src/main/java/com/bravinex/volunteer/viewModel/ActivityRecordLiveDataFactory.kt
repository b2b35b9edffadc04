/*
 * Each invocation returns a new, empty MutableLiveData for an optional ActivityRecruitRecordBean,
 * with no shared state.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.activity.ActivityRecruitRecordBean

private object ActivityRecordLiveDataFactory : () -> MutableLiveData<ActivityRecruitRecordBean?> {
    override fun invoke(): MutableLiveData<ActivityRecruitRecordBean?> {
        return MutableLiveData()
    }
}
