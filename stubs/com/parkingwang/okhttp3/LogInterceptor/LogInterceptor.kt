// Stands in for com.parkingwang.okhttp3.LogInterceptor.LogInterceptor (not served here): an OkHttp
// interceptor that logs each request and its response with android.util.Log.
package com.parkingwang.okhttp3.LogInterceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body?.let { b ->
            if (b.contentType()?.type == "multipart") "(multipart, ${b.contentLength()} bytes)"
            else Buffer().also { b.writeTo(it) }.readUtf8()
        } ?: ""
        Log.d(TAG, "--> ${request.method} ${request.url}\n${request.headers}$body")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d(TAG, "<-- HTTP FAILED: $e")
            throw e
        }
        val ms = (System.nanoTime() - start) / 1_000_000
        Log.d(TAG, "<-- ${response.code} ${response.message} ${response.request.url} (${ms}ms)\n" +
                response.peekBody(MAX_BODY).string())
        return response
    }

    private companion object {
        const val TAG = "LogInterceptor"
        const val MAX_BODY = 64L * 1024
    }
}
