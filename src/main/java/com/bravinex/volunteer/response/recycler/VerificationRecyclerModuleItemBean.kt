/*
 * Holds a titled row's hints, flag and mutable value; every field except title has a default.
 */
package com.bravinex.volunteer.response.recycler

data class VerificationRecyclerModuleItemBean(
    val title: String,
    val editHint: String = "",
    val textHint: String = "",
    val must: Boolean = false,
    var value: String = ""
)
