/*
 * Holds a tab title, region code and position; pos defaults to -1.
 */
package com.bravinex.volunteer.response

data class DialogRegionTabBean(
    var title: String,
    var regionCode: String = "45",
    val pos: Int = -1,
)
