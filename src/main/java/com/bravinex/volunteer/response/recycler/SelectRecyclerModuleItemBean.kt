/*
 * Describes one selectable row whose choices are DictBean entries.
 */
package com.bravinex.volunteer.response.recycler

import com.bravinex.volunteer.response.db.DictBean

/**
 * Only value is reassignable, and each instance using the default gets its own new ArrayList.
 */
data class SelectRecyclerModuleItemBean(
    val title: String,
    val selectHint: String = "",
    val textHint: String = "",
    val must: Boolean = false,
    val right: Boolean = false,
    val list: MutableList<DictBean> = ArrayList(),
    var value: String = ""
)
