/*
 * Page metadata that a server result must expose so that executePageHttp can derive the refresh
 * and loadMore flags.
 */
package com.bravinex.library.ui.base.result

interface BasePageResult<out T> {
    /**
     * 列表数据
     */
    fun list(): T

    /**
     * 列表总数
     */
    fun count(): Int

    /**
     * 页码
     */
    fun pageNo(): Int

    /**
     * 一页多少个
     */
    fun pageSize(): Int

    /**
     * 总页数
     */
    fun totalPage(): Int
}
