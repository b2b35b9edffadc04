/*
 * Extensions on OkHttpClient.Builder that add logging and a disk cache, each returning the same
 * builder so calls can be chained.
 */
package com.bravinex.library.httpData

import android.content.Context

import com.bravinex.library.ui.base.ChsApplication
import com.parkingwang.okhttp3.LogInterceptor.LogInterceptor

import java.io.File

import okhttp3.Cache
import okhttp3.OkHttpClient

/**
 * A logging interceptor is added only when debug is true.
 */
fun OkHttpClient.Builder.isNetLogDebug(debug: Boolean): OkHttpClient.Builder {
    if (debug){
        addInterceptor(LogInterceptor())
    }
    return this
}

/**
 * @param context 上下文
 * @param cacheName 缓存文件夹名称
 * @param cacheSize 缓存大小 默认30m
 * @param maxAge 网络缓存时间 超过2秒重新请求
 * @param maxStale 没有网络后的缓存过期时间默认7天
 *
 * */
fun OkHttpClient.Builder.netCache(context: Context, cacheName: String = "httpCache", cacheSize: Long = 30 * 1024L * 1024L, maxAge: Int = 2, maxStale: Int = 60 * 60 * 24 * 7):OkHttpClient.Builder {
    //设置缓存
    addNetworkInterceptor(NetCacheInterceptor(maxAge))
    // This application interceptor runs before the cache, so its max-stale reaches requests made
    // offline.
    addInterceptor(HttpCacheInterceptor(context, maxStale))
    // The directory comes from the application's cache dir, not from the context parameter; by
    // default the cache holds 30 MB.
    val file=File(ChsApplication.instance.cacheDir,cacheName)
    cache(Cache(file, cacheSize))
    return this
}
