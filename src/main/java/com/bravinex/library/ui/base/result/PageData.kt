package com.bravinex.library.ui.base.result

/**
 * 刷新加载工具
 * @param list 列表数据
 * @param refresh 是否是刷新数据
 * @param loadMore 是否还有加载更多
 * @param count 数据条数
 */
data class PageData<out T>(
    val list: T,
    val refresh: Boolean,
    val loadMore: Boolean,
    val count: Int
)
