/*
 * Network interceptor that replaces each response's Cache-Control with a max-age, so the OkHttp
 * cache can serve it again for that many seconds. A per-request "maxAge" header overrides the
 * default.
 */
package com.bravinex.library.httpData

import com.bravinex.library.util.logCatI

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/*网络缓存拦截器,有网的话2秒内取缓存
@param maxAge 缓存超时时间
*/
class NetCacheInterceptor(private var maxAge: Int = 2) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val stale = request.header("maxAge")
        var age = maxAge
        if (!stale.isNullOrBlank()) {
            logCatI("该接口缓存超时时间：$stale")
            // The header value applies to this request only; a non-numeric value falls back to
            // the default maxAge.
            age = stale.toIntOrNull() ?: maxAge
        }
        // For example, a header of "10" gives "max-age=10", and "abc" falls back to 2, giving
        // "max-age=2".
        val cacheControl = CacheControl.Builder().maxAge(age, TimeUnit.SECONDS).build()
        val originalResponse = chain.proceed(request)
        return originalResponse.newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control", cacheControl.toString())
                .build()
    }
}
