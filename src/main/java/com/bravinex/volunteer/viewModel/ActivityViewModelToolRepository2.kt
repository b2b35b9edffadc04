package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.repository.ToolRepository

/**
 *
 * 工具类
 */
val ActivityViewModel.toolRepository by lazy {
    // One ToolRepository is shared across every ActivityViewModel and built on first access.
    ToolRepository()
}
