package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData

/**
 *
 *
 * 报名状态
 */
val ActivityViewModel.signupStatus by lazy {
    // One LiveData is shared by all ActivityViewModel instances and created on first read.
    MutableLiveData<Int>()
}
