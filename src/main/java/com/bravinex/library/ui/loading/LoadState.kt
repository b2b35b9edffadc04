package com.bravinex.library.ui.loading

/**
 * 加载中
 */
object LoadState:LoadStateActionEvent()
