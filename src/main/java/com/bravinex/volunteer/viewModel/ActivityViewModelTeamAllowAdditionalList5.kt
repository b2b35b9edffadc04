package com.bravinex.volunteer.viewModel

/**
 *
 * 团队允许附加项列表的空回调
 */
val ActivityViewModel.teamSelectAdditionalNotifyAllowList by lazy { {} }
