package com.bravinex.volunteer.viewModel

/**
 *
 * 报名状态的空回调
 */
val ActivityViewModel.signUpStatusSuc by lazy {
    {

    }
}
