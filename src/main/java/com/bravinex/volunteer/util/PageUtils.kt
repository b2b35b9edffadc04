/*
 * Helpers for paged lists: page numbers from refresh and load-more, ending those states, and
 * replacing or appending adapter items.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.regex.Pattern

fun String.isMD5(): Boolean {
    // Blank counts as valid; otherwise exactly 32 hex digits of either case are required, so "abc"
    // fails.
    return if (isNotBlank()) Pattern.matches("^[a-fA-F0-9]{32}$", this) else true
}

/**
 * @receiver SmartRefreshLayout
 * @param data Function1<Int, Unit>
 * 刷新，加载更多列表，回传页码
 */
fun SmartRefreshLayout.loadPage(start: Boolean = true, data: (pageno: Int) -> Unit) {
    // Shared by both listeners: load-more gives 2, 3, then refresh resets to 1.
    var pageNo = 1
    this.setOnRefreshListener {
        pageNo = 1
        data(pageNo)
    }
    this.setOnLoadMoreListener {
        pageNo++
        data(pageNo)
    }
    if (start)
        this.autoRefresh()
}

/**
 * @receiver SmartRefreshLayout
 * @param loadMore Boolean
 * 刷新，加载更多结束
 */
fun SmartRefreshLayout.finish(loadMore: Boolean = true) {
    // Refresh takes precedence over load-more.
    if (isRefreshing)
        finishRefresh(true)
    else if (isLoading)
        finishLoadMore(true)
    if (!loadMore)
        finishLoadMoreWithNoMoreData()
}

/**
 * @param refresh Boolean
 * @param list List<T>
 * 列表数据显示，刷新，加载更多
 */
fun <T> CommonRecyclerAdapter<T>.showData(refresh: Boolean, list: List<T>) {
    // Refresh clears old items before appending.
    if (refresh) clear()
    addAll(list)
}
