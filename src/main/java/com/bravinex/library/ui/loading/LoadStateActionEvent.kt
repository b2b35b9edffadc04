package com.bravinex.library.ui.loading

/**
 * 加载状态动作
 */
sealed class LoadStateActionEvent
