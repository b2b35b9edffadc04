package com.bravinex.library.ui.loading

/**
 * 占位
 */
object PlaceholderState:LoadStateActionEvent()
