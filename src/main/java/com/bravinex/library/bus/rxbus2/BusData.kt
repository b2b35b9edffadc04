/*
 * Holds an optional id and status, both null by default.
 */
package com.bravinex.library.bus.rxbus2

data class BusData(var id: String ? = null, var status: String ? =null)
