package com.bravinex.library.httpData

import android.content.Context

import com.bravinex.library.util.checkNetwork
import com.bravinex.library.util.logCatI

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

//缓存拦截器
class HttpCacheInterceptor(val context: Context, private var maxStale: Int = 60 * 60 * 24 * 7) : Interceptor {
    /**
     * Offline, max-stale lets the cache serve a stored response up to maxStale seconds past
     * expiry; the default 604800 is 7 days.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val networkAble = context.checkNetwork()//判断当前有没有网络
        if (!networkAble) {//没有网络
            var staleSeconds = maxStale
            val stale = request.header("maxStale")
            if (!stale.isNullOrBlank()) {
                logCatI("该接口缓存最大过期时间：$stale")
                // The header value applies to this request only; the field keeps its default.
                // A non-numeric header falls back to the default maxStale.
                staleSeconds = stale.toIntOrNull() ?: maxStale
            }
            request = request.newBuilder()
                    .cacheControl(CacheControl.Builder().maxStale(staleSeconds, TimeUnit.SECONDS).build())
                    .build()
        }
        val response = chain.proceed(request)
        return response

    }
}
