package com.bravinex.library.ui.loading

/**
 * 网络或其他错误
 */
class ErrorState(val message: String?) : LoadStateActionEvent()
