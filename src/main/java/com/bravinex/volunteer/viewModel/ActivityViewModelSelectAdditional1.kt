package com.bravinex.volunteer.viewModel

/**
 *
 * 选择附加项的空回调
 */
val ActivityViewModel.selectAdditional by lazy { {} }
