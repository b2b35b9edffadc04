/*
 * Titled row data with a DictBean list; each default list is a fresh ArrayList.
 */
package com.bravinex.volunteer.response.recycler

import com.bravinex.volunteer.response.db.DictBean

data class ListRecyclerModuleItemBean(
    val title: String,
    val must: Boolean = false,
    val list: MutableList<DictBean> = ArrayList()
)
