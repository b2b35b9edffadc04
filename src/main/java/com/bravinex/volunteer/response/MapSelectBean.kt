/*
 * Holds an address with its latitude and longitude as mutable doubles.
 */
package com.bravinex.volunteer.response

data class MapSelectBean(
    var address: String,
    var latitude: Double, //纬度
    var longitude: Double //经度
)
