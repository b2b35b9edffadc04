/*
 * Internal supplier typed as Function0<SingleLiveEvent<VolunteerInfoBean>>; each invoke constructs
 * a new event holder instead of returning a cached one.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

internal object VolunteerViewModelInfoBeanFactory : Function0<SingleLiveEvent<VolunteerInfoBean>> {
    override fun invoke() = SingleLiveEvent<VolunteerInfoBean>()
}
