package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent

/**
 * The lazy delegate is top-level, so every ActivityViewModel shares one event.
 */
val ActivityViewModel.sign by lazy {
    SingleLiveEvent<Int>()
}
