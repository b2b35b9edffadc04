/*
 * Holds one page of a paged response and exposes it through the BasePageResult accessors, each of
 * which returns the matching property.
 */
package com.bravinex.volunteer.response

import com.bravinex.library.ui.base.result.BasePageResult

/**
 * The properties are var, so each accessor returns whatever value was last assigned.
 */
data class PageResultData<T>(
    var count: Int,
    var pageNo: Int,
    var pageSize: Int,
    var totalPage: Int,
    var list: T
) : BasePageResult<T> {
    override fun count(): Int {
        return count
    }

    override fun pageNo(): Int {
        return pageNo
    }

    override fun pageSize(): Int {
        return pageSize
    }

    override fun totalPage(): Int {
        return totalPage
    }

    override fun list(): T {
        return list
    }
}
