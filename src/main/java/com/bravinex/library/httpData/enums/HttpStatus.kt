package com.bravinex.library.httpData.enums

/**
 * 请求状态
 */
enum class HttpStatus {
    /**
     * TIMEOUT and NO_NETWORK are separate from ERROR, so callers can handle each case apart.
     */
    SUCCESS,//成功
    ERROR,//失败
    TIMEOUT,//超时
    NO_NETWORK;//没网络
}
