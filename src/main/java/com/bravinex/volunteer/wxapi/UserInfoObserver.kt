/*
 * Parses the user-info JSON on the main thread with Gson into clazz and hands it to
 * UserInfoSuccessHandler through an HttpCallBackBuilder. Any parse problem or upstream error ends
 * in onError. onError converts the throwable to text for UserInfoFailureHandler, which closes the
 * activity.
 */
package com.bravinex.volunteer.wxapi

import com.bravinex.library.dslBuilder.HttpCallBackBuilder
import com.bravinex.library.util.httpThrowableToString
import com.bravinex.library.util.logCatI
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

class UserInfoObserver<T:Any>(private val clazz: Class<*>,private val activity: WXEntryActivity) : Observer<String> {
    override fun onSubscribe(d: Disposable) {
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(t: String) {
        try {
            // Gson returns null for an empty body, which is sent to onError here; a result of the
            // wrong type instead fails inside the handler call and is caught below.
            val build = Gson().fromJson(t, clazz)
            if (build == null) {
                this.onError(Throwable("数据处理异常..."))
                return
            }
            val builder = HttpCallBackBuilder<T>()
            builder.success(UserInfoSuccessHandler(activity) as (T) -> Unit)
            builder.failure(UserInfoFailureHandler(activity))
            builder.mSuccess?.invoke(build as T)
        } catch (e: Exception) {
            this.onError(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onError(e: Throwable) {
        logCatI("${e}","onError")
        var errorStr = e.httpThrowableToString()
        // Uses the throwable's toString when the helper yields null or blank text.
        if (errorStr.isNullOrBlank()) {
            errorStr = e.toString()
        }
        val builder = HttpCallBackBuilder<T>()
        builder.success(UserInfoSuccessHandler(activity) as (T) -> Unit)
        builder.failure(UserInfoFailureHandler(activity))
        builder.mFailure?.invoke(errorStr)
    }

    override fun onComplete() {

    }
}
