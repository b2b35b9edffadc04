package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent

internal object VolunteerViewModelUrl2 : Function0<SingleLiveEvent<String>> {
    override fun invoke() = SingleLiveEvent<String>()
}
