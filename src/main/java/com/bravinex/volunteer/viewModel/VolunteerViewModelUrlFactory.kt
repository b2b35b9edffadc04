/*
 * Internal supplier that constructs a new SingleLiveEvent<String> on every invoke.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent

internal object VolunteerViewModelUrlFactory : Function0<SingleLiveEvent<String>> {
    override fun invoke() = SingleLiveEvent<String>()
}
