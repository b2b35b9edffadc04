package com.bravinex.library.ui.loading

/**
 * 成功
 */
object SuccessState:LoadStateActionEvent()
