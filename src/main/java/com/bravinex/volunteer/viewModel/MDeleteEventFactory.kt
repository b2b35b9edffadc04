/*
 * Each call builds a fresh SingleLiveEvent of Int rather than returning one shared instance.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent

val MDeleteEventFactory: () -> SingleLiveEvent<Int> = { SingleLiveEvent() }
