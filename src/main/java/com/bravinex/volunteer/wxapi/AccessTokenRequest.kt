/*
 * Builds and sends the OkHttp request when the Observable is subscribed, and feeds the outcome
 * back into the same emitter through AccessTokenCallback. With method true the map entries become
 * a form body for a POST; otherwise they are appended to the URL as a query string for a GET. A
 * null map leaves the URL unchanged.
 */
package com.bravinex.volunteer.wxapi

import com.bravinex.library.httpData.HttpManager
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import okhttp3.FormBody
import okhttp3.Request

class AccessTokenRequest(private val url: String,private val map: Map<*,*>?,private val method: Boolean) :
    ObservableOnSubscribe<String> {
    override fun subscribe(result: ObservableEmitter<String>) {
        val body = FormBody.Builder()
        var accessTokenUrl = url
        if (map != null){
            var index = 0
            map.forEach {
                if(method){
                    body.add(it.key as String, it.value as String)
                }else{
                    if (index == 0) {
                        // The first entry opens the query with ? and later ones join with &; for
                        // example {a=1, b=2} on x gives x?a=1&b=2.
                        accessTokenUrl = accessTokenUrl + "?" + it.key + "=" + it.value
                    } else {
                        accessTokenUrl = accessTokenUrl + "&" + it.key + "=" + it.value
                    }
                    index++
                }
            }
        }
        val request = if (method) Request.Builder().url(url).post(body.build()).build() else Request
            .Builder().url(accessTokenUrl).get().build()
        HttpManager.instance.okHttpClient.build().newCall(request).enqueue(AccessTokenCallback(result))
    }

}
