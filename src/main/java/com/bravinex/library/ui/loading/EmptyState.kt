package com.bravinex.library.ui.loading

/**
 * 无数据
 */
object EmptyState : LoadStateActionEvent()
