package com.bravinex.library.bus.rxbus2

/**
 * Payload for RxBus events that only carry a number (e.g. the tab index to refresh).
 */
data class RxBusBean(val index: Int)
