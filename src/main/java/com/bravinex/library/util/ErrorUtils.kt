/*
 * Extension functions that turn a Throwable from a network call into user-facing text. One returns
 * the text alone. The other wraps it in a ChsResponse whose factory (timeOut, noNetWork or error)
 * marks the kind of failure. Both test the exception types in the same order, and the first branch
 * that matches wins.
 */
package com.bravinex.library.util

import com.bravinex.library.ui.base.response.ChsResponse
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

/**
 * 描述：将网络错误信息转换为statues、message
 *
 */
fun Throwable.httpThrowableToString(): String {
    val message: String
    try {
        // RuntimeException is tested after the specific types, so any other unchecked exception
        // gets the generic network text; only unlisted checked exceptions fall through to their
        // own message, and a null message there becomes the text "null".
        message = when {
            this is SocketTimeoutException -> "请求连接超时"//请求超时异常
            this is ConnectException -> "网络连接超时"//连接超时异常
            this is SSLHandshakeException -> "安全证书异常"
            this is HttpException -> {
                // code() is the HTTP status, e.g. 504 gives the network-state text, 404 the
                // missing-address text, and 500 the generic failure text.
                when (code()) {
                    HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> "网络异常，请检查您的网络状态"
                    HttpURLConnection.HTTP_NOT_FOUND -> "请求的地址不存在"
                    else -> "请求失败"
                }
            }
            this is UnknownHostException -> "域名解析失败,请检查网络连接"//域名解析失败异常,请检查网络连接
            this is RuntimeException -> "网络异常，请检查您的网络状态"
            else -> this.message.toString()
        }
    } catch (e: Exception) {
        // Catches anything thrown while classifying and returns the prefixed toString of that
        // exception instead.
        e.printStackTrace()
        return "操作异常：$e"
    }
    return message
}

/**
 * 描述：将网络错误信息转换为statues、message
 *
 */
fun <T> Throwable.httpThrowableToResponse(): ChsResponse<T> {
    try {
        // Timeouts map to timeOut; DNS failure, 504, 404 and other runtime exceptions map to
        // noNetWork; SSL errors, other HTTP codes and everything else map to error.
        return when {
            this is SocketTimeoutException -> ChsResponse.timeOut("请求连接超时")//请求超时异常
            this is ConnectException -> ChsResponse.timeOut("网络连接超时")//连接超时异常
            this is SSLHandshakeException -> ChsResponse.error("安全证书异常")
            this is HttpException -> {
                when (code()) {
                    HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> ChsResponse.noNetWork("网络异常，请检查您的网络状态")
                    HttpURLConnection.HTTP_NOT_FOUND -> ChsResponse.noNetWork("请求的地址不存在")
                    else -> ChsResponse.error("请求失败")
                }
            }
            this is UnknownHostException -> ChsResponse.noNetWork("域名解析失败,请检查网络连接")//域名解析失败异常,请检查网络连接
            this is RuntimeException -> ChsResponse.noNetWork("网络异常，请检查您的网络状态")
            else -> ChsResponse.error(message.toString())
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // A failure during classification still yields an error response, so callers always get a
        // ChsResponse back.
        return ChsResponse.error("操作异常：$e")
    }
}
