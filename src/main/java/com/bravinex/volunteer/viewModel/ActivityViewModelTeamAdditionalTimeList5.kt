package com.bravinex.volunteer.viewModel

/**
 *
 * 团队附加时长列表的空回调
 */
val ActivityViewModel.teamSelectAdditionalNotifyTimeList by lazy { {} }
