/*
 * Singleton that hands out Retrofit service proxies and builds request bodies and multipart parts
 * for uploads. The shared okHttpClient builder gets its timeouts, retry and logging once, when the
 * instance is created. Callers can add interceptors to it, for example through netCache.
 * getService and getRxService build a new OkHttpClient from that builder on every call, so such
 * changes reach only services created afterwards. They differ only in whether the RxJava3 call
 * adapter is added.
 */
package com.bravinex.library.httpData

import com.bravinex.library.util.logCatI

import java.io.File
import java.util.concurrent.TimeUnit

import kotlin.LazyThreadSafetyMode

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 网络请求工具类
 * 需要在初始化时调用 okHttpClient 属性添加拦截器配置
 *
 */
class HttpManager private constructor() {
    private var baseUrl: String? = null//接口地址

    companion object {
        /**
         * Created on first access; the synchronized lazy makes threads that race on first access
         * get the same instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpManager() }
    }

    //连接超时时间
    private val connectTime = 40
    //下载文件&上传文件读取时间
    private val writeTime = 5

    /**
     * This is kept as a builder, not a built client, so callers can still add interceptors or a
     * cache before asking for services.
     */
    val okHttpClient: OkHttpClient.Builder = run {
        logCatI("初始化okHttpClient")
        OkHttpClient().newBuilder()
                .connectTimeout(connectTime.toLong(), TimeUnit.SECONDS)
                .writeTimeout(writeTime.toLong(), TimeUnit.MINUTES)//上传超时设置为5分钟
                .readTimeout(writeTime.toLong(), TimeUnit.MINUTES)//下载超时设置为5分钟
                .retryOnConnectionFailure(true)
                .isNetLogDebug(true)
    }


    /**
     * Each read creates a new part with an empty name and value, used when no file is sent.
     */
    val multipartBodyNull get() = MultipartBody.Part.createFormData("", "")//上传文件为空

    /*生成上传文字参数实体类
    @params value 参数值
    */
    fun getRequestStringBody(value: String): RequestBody {
        // toMediaTypeOrNull gives null for an unparseable type, and the body is then sent without
        // a content type.
        return value.toRequestBody("text/plain".toMediaTypeOrNull())
    }

    /*生成上传json参数实体类
    @params value 参数值
    */
    fun getRequestJsonBody(jsonStr: String): RequestBody {
        return jsonStr.toRequestBody("application/json".toMediaTypeOrNull())
    }

    /*生成上传参数实体类
    @params value 参数值
    */
    fun getRequestBody(type:String,jsonStr: String): RequestBody {
        // Any media type string works here; one that cannot be parsed leaves the body without a
        // content type.
        return jsonStr.toRequestBody(type.toMediaTypeOrNull())
    }
    /*生成上传文件实体类
    @params srt 参数名称  file 文件实体类 progressListener 进度回调
    */
    fun getMultipartBody(
            srt: String,
            file: File,
            progressListener: ((loading: Long, total: Long) -> Unit)? = null
    ): MultipartBody.Part {
        // The file is read when the body is written, not here.
        val requestBody=file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        return if (progressListener==null){
            MultipartBody.Part.createFormData(srt, file.name, requestBody)
        }else{
            // The wrapper passes the bytes written so far and the file length to progressListener
            // on the main thread.
            MultipartBody.Part.createFormData(srt, file.name, ProgressRequestBody(requestBody, progressListener))
        }
    }

    /*生成上传文件实体类
   @params srt 参数名称  file 文件实体类 progressListener 进度回调
   */
    fun getMultipartBody(
            srt: String,
            files: List<File>,
            progressListener: ((loading: Long, total: Long) -> Unit)? = null
    ): MutableList<MultipartBody.Part> {
        val list = ArrayList<MultipartBody.Part>()
        for (file in files) {
            // Each file gets its own ProgressRequestBody, so progress restarts per file: for files
            // of 100 and 200 bytes the listener climbs to (100, 100), then starts again toward
            // (200, 200).
            list.add(getMultipartBody(srt, file,progressListener))
        }
        if (list.isEmpty()){//没有参数
            // An empty file list still returns one placeholder part, so the list is never empty.
            list.add(MultipartBody.Part.createFormData("",""))
        }
        return list
    }

    /*获取  Service
    @params clazz service接口对应的Class
    @params baseUrl 接口地址  @params builder 定制OkHttpClient 未配置的话使用默认的
    */
    fun <T> getService(serviceClass: Class<T>, url: String = baseUrl.orEmpty(), builder: OkHttpClient? = null): T {
        // Without a url, the default is baseUrl, or "" while it is unset; a blank url throws
        // RuntimeException.
        if (url.isBlank()) throw (RuntimeException("接口地址没有初始化"))
        // With no client passed, a fresh client is built from the shared builder; a passed client
        // is used as it is.
        return if (builder == null) {
            val okHttpClient = okHttpClient.build()
            createService(serviceClass, url, okHttpClient, false)
        } else {
            createService(serviceClass, url, builder, false)
        }
    }

    /*获取  Service
 @params clazz service接口对应的Class
 @params baseUrl 接口地址  @params builder 定制OkHttpClient 未配置的话使用默认的
 */
    fun <T> getRxService(serviceClass: Class<T>, url: String = baseUrl.orEmpty(), builder: OkHttpClient? = null): T {
        if (url.isBlank()) throw (RuntimeException("接口地址没有初始化"))
        return if (builder == null) {
            val okHttpClient = okHttpClient.build()
            // Same as getService except that the RxJava3 adapter is added, so service methods can
            // return RxJava3 types.
            createService(serviceClass, url, okHttpClient, true)
        } else {
            createService(serviceClass, url, builder, true)
        }
    }

    /**
     * A new Retrofit is built for every call, with Gson for converting bodies; Retrofit rejects a
     * baseUrl whose path does not end in "/".
     */
    private fun <T> createService(serviceClass: Class<T>, baseUrl: String, builder: OkHttpClient, rxTag: Boolean): T {
        val retrofit = Retrofit.Builder()
                .client(builder)
                .addConverterFactory(GsonConverterFactory.create())
                .apply {
                    if (rxTag) {
                        addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    }
                }
                .baseUrl(baseUrl)
                .build()
        // The returned proxy is not cached, so each call creates another one.
        return retrofit.create(serviceClass)
    }
}
