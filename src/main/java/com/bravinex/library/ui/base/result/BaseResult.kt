/*
 * The server envelope contract: executeHttp relies on isSuccess to choose between data() and
 * message(), and it never reads code or isTimeOut.
 */
package com.bravinex.library.ui.base.result

interface BaseResult<out T> {
    /**
     * 判断成功的状态code
     */
    fun code(): Int

    /**
     * 判断是否成功
     */
    fun isSuccess(): Boolean

    /**
     * 实体数据
     */
    fun data(): T

    /**
     * 提示信息
     */
    fun message(): String

    /**
     * 是否超时
     */
    fun isTimeOut(): Boolean
}
