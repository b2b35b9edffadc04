package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.business.card.BranchBean

//分馆列表
val branchList: MutableLiveData<MutableList<BranchBean>> by lazy { MutableLiveData<MutableList<BranchBean>>() }
