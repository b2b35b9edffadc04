/*
 * Adds a long-token header to requests whose URL contains "/volunteers/" or "/volunteerapp/". The
 * management token is used when the request has a non-blank managementTag header, and the ordinary
 * token otherwise. Each response is inspected without consuming its body. An HTTP 200 whose JSON
 * errorCode is 100000 counts as expired, which triggers a blocking refresh call and then one retry
 * with whatever HttpModule holds afterwards. A non-expired response that carries its own
 * X-Long-Token header replaces the stored value. Captcha URLs and all other paths pass through
 * unchanged.
 */
package com.bravinex.volunteer.module.interceptor

import android.util.Base64

import com.bravinex.library.httpData.HttpManager
import com.bravinex.library.util.AESSecretUtil
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.logCatI
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.volunteer.module.HttpModule

import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import org.json.JSONObject

class HttpHeaderInterceptor: Interceptor {
    /**
     * Set to "" when an expiry is seen and to "end" after a refresh, so refreshToken only makes
     * its call once an expiry has reset this marker.
     */
    private var token = ""
    private var managementToken = ""

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // Checked before the path match, so a captcha URL under /volunteers/ still goes out
        // without the header.
        if (request.url.toString().contains("getCaptcha")) {
            return chain.proceed(request)
        }
        // 添加长token过期状态码响应数据代码处理
        if (request.url.toString().contains("/volunteers/") || request.url.toString().contains("/volunteerapp/")) {
            val managementTag = request.header("managementTag")
            if (managementTag.isNullOrBlank()) {
                var builder = request.newBuilder()
                builder.method(request.method, request.body)
                builder.header("X-Long-Token", HttpModule.token)
                // header() replaces any existing X-Long-Token rather than adding a second one, and
                // the retry builder is started again from the untouched original request.
                var response: Response = chain.proceed(builder.build())
                if (isTokenExpired(response)) {//1.判断Response是否token失效，
                    token = ""
                    refreshToken() //2.同步请求方式，获取最新的Token
                    builder = request.newBuilder()
                    logCatI("newToken:::::" + HttpModule.token)
                    builder.header("X-Long-Token", HttpModule.token) //3.使用新的Token，创建新的请求
                    // There is only one retry, and its response is returned as is even if it is
                    // still expired.
                    response = chain.proceed(builder.build()) //4.重新请求
                }else if (!response.header("X-Long-Token").isNullOrBlank()){ // 响应头里如果有长token则更新本地的长token
                    HttpModule.token = response.header("X-Long-Token")!!
                }
                return response
            }else{
                var builder = request.newBuilder()
                builder.method(request.method, request.body)
                builder.header("X-Long-Token", HttpModule.managementToken)
                var response: Response = chain.proceed(builder.build())
                if (isTokenExpired(response)) {//1.判断Response是否token失效，
                    managementToken = ""
                    refreshManagementToken() //2.同步请求方式，获取最新的Token
                    builder = request.newBuilder()
                    logCatI("newToken:::::" + HttpModule.managementToken)
                    builder.header("X-Long-Token", HttpModule.managementToken) //3.使用新的Token，创建新的请求
                    response = chain.proceed(builder.build()) //4.重新请求
                }else if (!response.header("X-Long-Token").isNullOrBlank()){ // 响应头里如果有长token则更新本地的长token
                    HttpModule.managementToken = response.header("X-Long-Token")!!
                }
                return response
            }
        }else{
            return chain.proceed(request)
        }
    }

    /**
     * Synchronized on this interceptor, so callers that hit expiry at the same time refresh one at
     * a time. A caller that gets the lock after another caller has set the marker back to "end"
     * skips the network call.
     */
    @Synchronized
    private fun refreshManagementToken() {
        if (managementToken.isEmpty()) {
            logCatE("refreshManagementToken start")
            val builder = Request.Builder()
            // The sign is the prefix plus the current milliseconds, AES-encrypted with
            // AESSecretUtil.key, then Base64- and URL-encoded. userName comes from shared
            // preferences and is empty if it was never saved.
            val requestUrl:String = HttpModule.baseVolunteerUrl+
                    "/volunteers/api/v1/interface/token/getManagementToken?sign=" + URLEncoder.encode(Base64.encodeToString(AESSecretUtil.encrypt("YOUR_SIGN_PREFIX_" + System.currentTimeMillis(), AESSecretUtil.key), Base64.DEFAULT)) +
                    "&userName=${SharedPreferencesTool.instance.getValue("manage_login_userName", "") as String}"
            val request = builder.url(requestUrl).addHeader("managementTag","management").get().build()
            // execute() blocks the calling thread, which is already an OkHttp call thread inside
            // intercept.
            val response = HttpManager.instance.okHttpClient.build().newCall(request).execute()
            updateTokenByResponse(response)
            managementToken = "end"
        }
    }

    @Synchronized
    private fun refreshToken() {
        if (token.isEmpty()) {
            logCatE("refreshToken start")
            val builder = Request.Builder()
            val requestUrl = HttpModule.baseVolunteerUrl + "/volunteers/api/v1/interface/token?sign=" + URLEncoder.encode(
                Base64.encodeToString(
                    AESSecretUtil.encrypt(
                        "YOUR_SIGN_PREFIX_" + System.currentTimeMillis(),
                        AESSecretUtil.key
                    ), Base64.DEFAULT
                )
            )
            val request = builder.url(requestUrl).get().build()
            val response = HttpManager.instance.okHttpClient.build().newCall(request).execute()
            updateTokenByResponse(response)
            token = "end"
        }
    }

    /**
     * Reads the body only on HTTP 200 and just logs success (errorCode 0) or the errorMessage; it
     * writes nothing to HttpModule. A body that is not JSON, or that lacks errorCode, throws a
     * JSONException out of the refresh.
     */
    private fun updateTokenByResponse(response: Response) {
        if (response.code == 200) {
            val json = response.body?.string()
            if (json != null) {
                val jsonObject = JSONObject(json)
                if (jsonObject.getInt("errorCode") == 0) {
                    logCatE("refreshToken end")
                } else {
                    logCatE("refreshToken error " + jsonObject.getString("errorMessage"))
                }
            } else {
                logCatE("token访问失败")
            }
        }
    }

    private fun isTokenExpired(response: Response): Boolean {
        logCatE("response:::::$response")
        val str = copyBuffer(response.body)
        // Non-200 responses never count as expired, so for example a 500 is returned without a
        // retry.
        return if (response.code != 200) {
            false
        } else getCode(str) == 100000
    }

    private fun getCode(string: String?): Int {
        return try {
            // A null body or unparsable JSON yields 0, which is read as not expired.
            JSONObject(string!!).getInt("errorCode")
        } catch (e: java.lang.Exception) {
            0
        }
    }

    private fun copyBuffer(body: ResponseBody?): String? {
        return body?.source()?.let {
            // request(Long.MAX_VALUE) loads the whole body into the buffer. Reading from a clone
            // leaves that buffer full, so the caller can still read the body afterwards.
            it.request(Long.MAX_VALUE)
            it.buffer.clone().readString(Charset.defaultCharset())
        }
    }
}
