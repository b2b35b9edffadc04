/*
 * Bridges the OkHttp callback for the user-info call into the RxJava emitter, emitting the body
 * text once on success and an error otherwise.
 */
package com.bravinex.volunteer.wxapi

import io.reactivex.rxjava3.core.ObservableEmitter
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UserInfoCallback(private val result: ObservableEmitter<String>) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        result.onError(e)
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful){
            // string() consumes the body, so it must be read before onComplete ends the stream.
            result.onNext(response.body!!.string())
            result.onComplete()
        }else{
            result.onError(java.lang.RuntimeException(response.code.toString()+","+response.message))
        }
    }
}
