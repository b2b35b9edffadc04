package com.bravinex.library.bus.rxbus2

/**
 * Marks a method of an object registered with RxBus: it receives the events sent with this code.
 * The method takes the event's payload as its single parameter (or none).
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Subscribe(val code: Int)
