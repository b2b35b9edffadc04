package com.bravinex.library.ui.loading

/**
 * 超时
 */
object TimeOutState : LoadStateActionEvent()
