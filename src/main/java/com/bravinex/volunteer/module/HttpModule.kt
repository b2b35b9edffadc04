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
        HttpManager.instance.okHttpClient.isNetLogDebug(false)
            .addInterceptor(HttpHeaderInterceptor())
        HttpManager.instance.okHttpClient.proxy(Proxy.NO_PROXY)
    }

    companion object {
        const val PRIVACY_URL = "https://volunteer-portal.example/privacy.html"
        val baseVolunteerUrl by lazy { "https://volunteer-portal.example" }

        val wxBaseUrl by lazy { "https://wx.volunteer-portal.example" }

        val baseVolunteerPcUrl by lazy { "https://volunteer-portal.example" }

        const val IMAGE_ACTIVITY=5
        const val IMAGE_VOLUNTEER=7
        const val IMAGE_TEAM=6
        const val IMAGE_TRAINING=4
        const val IMAGE_WISH=9
        const val TYPE_SUBSCRIBE=10
        const val IMAGE_PREFERENTIAL=15

        var token=""
        var managementToken=""

        val instance by lazy { HttpModule()}
    }


    val apiPcService by lazy { HttpManager.instance.getService(ApiService::class.java,"$baseVolunteerUrl/volunteers/")}


    val apiAppService by lazy {
        HttpManager.instance.getService(AppMenuApiService::class.java,"$baseVolunteerPcUrl/volunteerapp/")
    }

    /**
     * 认证相关
     */
    val apiCertificationService by lazy { HttpManager.instance.getService(AppCertificationApiService::class.java,"https://wx.volunteer-portal.example/volunteerCertification/")}


    val apiCardService by lazy{
        val builder=Retrofit.Builder()
            .client(HttpManager.instance.okHttpClient.build())
            .addConverterFactory(MyJsonConverterFactory.create())
        builder.baseUrl("https://wx.volunteer-portal.example/")
        return@lazy builder.build().create(AppCardApiService::class.java)
    }

    val apiCardOcrService by lazy{
        val builder=Retrofit.Builder()
            .client(HttpManager.instance.okHttpClient.build())
            .addConverterFactory(MyJsonConverterFactory.create())
        builder.baseUrl("https://wx.volunteer-portal.example/")
        return@lazy builder.build().create(AppCardApiService::class.java)
    }

}
