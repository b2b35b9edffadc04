/*
 * Each call returns a new Int SingleLiveEvent, so observers must keep that same instance.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent

fun LoginViewModel.noBindEvent() = SingleLiveEvent<Int>()
