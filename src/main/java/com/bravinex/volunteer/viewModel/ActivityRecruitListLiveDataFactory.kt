/*
 * Each invocation of this private function object returns a new, valueless MutableLiveData for a
 * PageData of ActivityRecruitBean lists, so no instance is shared.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean

private object ActivityRecruitListLiveDataFactory : () -> MutableLiveData<PageData<List<ActivityRecruitBean>>> {
    override fun invoke(): MutableLiveData<PageData<List<ActivityRecruitBean>>> {
        return MutableLiveData()
    }
}
