/*
 * Describes one editable row: a required title plus defaulted settings.
 */
package com.bravinex.volunteer.response.recycler

import com.bravinex.volunteer.util.enums.EditInputType

/**
 * Only value is mutable, so editing it changes equals and hashCode.
 */
data class EditRecyclerModuleItemBean(
    val title: String,
    val editHint: String = "",
    val textHint: String = "",
    val must: Boolean = false,
    val right: Boolean = false,
    val inputType: EditInputType = EditInputType.TEXT,
    var value: String = ""
)
