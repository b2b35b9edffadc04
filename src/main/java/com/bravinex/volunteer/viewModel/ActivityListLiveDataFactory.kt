/*
 * Each invocation of this private function object returns a new, valueless MutableLiveData for a
 * PageData of ActivityInfoBean lists, so no instance is shared.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean

private object ActivityListLiveDataFactory : () -> MutableLiveData<PageData<List<ActivityInfoBean>>> {
    override fun invoke(): MutableLiveData<PageData<List<ActivityInfoBean>>> {
        return MutableLiveData()
    }
}
