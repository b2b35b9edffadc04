/*
 * Plain data for a line row, with height defaulting to 1 and colors to 0.
 */
package com.bravinex.volunteer.response.recycler

data class LineRecyclerModuleItemBean(
    val height: Int = 1,
    val colors: Int = 0
)
