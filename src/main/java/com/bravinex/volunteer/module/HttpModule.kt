/*
 * Configures the shared OkHttp builder once and hands out lazily created Retrofit service
 * interfaces for each backend path. The companion holds the base URLs, the numeric type codes and
 * the user and management tokens as mutable global state. The init block runs when instance is
 * first read, so the header interceptor and direct connection are set before any service is built
 * through that instance.
 */
package com.bravinex.volunteer.module

import com.bravinex.library.httpData.HttpManager
import com.bravinex.library.httpData.isNetLogDebug
import com.bravinex.volunteer.apiInterface.ApiService
import com.bravinex.volunteer.apiInterface.AppCardApiService
import com.bravinex.volunteer.apiInterface.AppCertificationApiService
import com.bravinex.volunteer.apiInterface.AppMenuApiService
import com.bravinex.volunteer.module.interceptor.HttpHeaderInterceptor

import java.net.Proxy

import retrofit2.Retrofit

class HttpModule {
    init {
        // Turns off network logging and adds HttpHeaderInterceptor on HttpManager's shared
        // builder, so every client built from it later carries both.
        HttpManager.instance.okHttpClient.isNetLogDebug(false)
            .addInterceptor(HttpHeaderInterceptor())
        // NO_PROXY makes connections go direct and ignore any system proxy.
        HttpManager.instance.okHttpClient.proxy(Proxy.NO_PROXY)
    }

    companion object {
        const val PRIVACY_URL = "https://volunteer-portal.example/privacy.html"
        /** System property volunteer.server (e.g. http://127.0.0.1:8080, the stand-in server) replaces scheme+host of each server URL; unset: the host given. */
        fun host(url: String): String = System.getProperty("volunteer.server").let { if (it.isNullOrBlank()) url else url.replaceFirst(Regex("^https?://[^/]+"), it.trimEnd('/')) }
        /**
         * Lazy, so the system property is read on first access; changing it afterwards does not
         * change this URL.
         */
        val baseVolunteerUrl by lazy { host("https://volunteer-portal.example") }

        val wxBaseUrl by lazy { host("https://wx.volunteer-portal.example") }

        val baseVolunteerPcUrl by lazy { host("https://volunteer-portal.example") }

        const val IMAGE_ACTIVITY=5
        const val IMAGE_VOLUNTEER=7
        const val IMAGE_TEAM=6
        const val IMAGE_TRAINING=4
        const val IMAGE_WISH=9
        const val TYPE_SUBSCRIBE=10
        const val IMAGE_PREFERENTIAL=15

        /**
         * Global and mutable, empty until assigned; JsModule.setManagementToken also writes
         * managementToken.
         */
        var token=""
        var managementToken=""

        /**
         * Lazy singleton whose first read runs the init block.
         */
        val instance by lazy { HttpModule()}
    }


    /**
     * apiPcService is built from baseVolunteerUrl, while apiAppService below uses
     * baseVolunteerPcUrl.
     */
    val apiPcService by lazy { HttpManager.instance.getService(ApiService::class.java,"$baseVolunteerUrl/volunteers/")}


    val apiAppService by lazy {
        HttpManager.instance.getService(AppMenuApiService::class.java,"$baseVolunteerPcUrl/volunteerapp/")
    }

    /**
     * 认证相关
     */
    val apiCertificationService by lazy { HttpManager.instance.getService(AppCertificationApiService::class.java,host("https://wx.volunteer-portal.example/volunteerCertification/"))}


    /**
     * Skips getService and builds its own Retrofit with MyJsonConverterFactory; build() takes a
     * new client from the builder's settings at that moment.
     */
    val apiCardService by lazy{
        val builder=Retrofit.Builder()
            .client(HttpManager.instance.okHttpClient.build())
            .addConverterFactory(MyJsonConverterFactory.create())
        // Retrofit requires the base URL to end in "/".
        builder.baseUrl(host("https://wx.volunteer-portal.example/"))
        return@lazy builder.build().create(AppCardApiService::class.java)
    }

    /**
     * Same root, converter and interface as apiCardService, but a separate instance with its own
     * client.
     */
    val apiCardOcrService by lazy{
        val builder=Retrofit.Builder()
            .client(HttpManager.instance.okHttpClient.build())
            .addConverterFactory(MyJsonConverterFactory.create())
        builder.baseUrl(host("https://wx.volunteer-portal.example/"))
        return@lazy builder.build().create(AppCardApiService::class.java)
    }

}
