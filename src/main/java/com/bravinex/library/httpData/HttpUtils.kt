/*
 * Wraps HTTP calls so that each outcome reaches a success or an error callback. The coroutine
 * helpers launch in the receiver scope. They can wait first, then run a suspending block. If the
 * wrapped result reports success they call success and then end; otherwise they call error with
 * the result's message. Any exception is logged and passed to error as text. The Rx helpers
 * subscribe on the IO scheduler and deliver on the Android main thread. They apply the caller's
 * lambda to a new HttpCallBackBuilder and call its mSuccess or mFailure. The URL-based helpers
 * build a form POST or a query-string GET and enqueue it on a client built from HttpManager. They
 * emit the body string once, which is then parsed with Gson, passed on raw, or handed to the
 * caller's Observer.
 */
package com.bravinex.library.httpData

import com.bravinex.library.dslBuilder.HttpCallBackBuilder
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.BaseResult
import com.bravinex.library.util.httpThrowableToString
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.logCatI
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

/*******************    协程网络请求额扩展函数   **********************/
/**
 *  协程扩展类
 * @param start Function0<Unit>
 * @param block suspend CoroutineScope.() -> ChsResponse<T>
 * @param success Function1<T, Unit>
 * @param error Function1<String, Unit>
 * @param end Function0<Unit> 请求成功后调用
 * @param delayTime Long 延时请求获取数据
 **/
fun <T> CoroutineScope.httpCallResponse(
    start: () -> Unit = {},
    block: suspend CoroutineScope.() -> ChsResponse<T>,
    success: (T) -> Unit,
    error: (String) -> Unit = {},
    end: () -> Unit = {},
    delayTime: Long = 0L,
) {
    // The coroutine belongs to the receiver scope, so cancelling that scope also stops a pending
    // delay or block.
    launch {
        try {
            // Only a positive delayTime waits. With 500, start() runs 500 ms after the call; with
            // 0 or a negative value it runs at once.
            if (delayTime > 0) {
                delay(delayTime)
            }
            start()
            val response = block()
            // end() is reached only on this success path. It is skipped when the status check
            // fails and when anything throws.
            if (ChsResponse.isSuccess(response.status)) {
                // Because of erasure, this cast to T is not checked at runtime here.
                success(response.data as T)
                end()
            } else {
                error(response.message)
            }
        } catch (e: Exception) {
            // The try also covers start, success and end. An exception thrown inside the caller's
            // success callback therefore reaches error as well.
            logCatE("httpCallResponse error:$e")
            error(e.toString())
        }
    }
}

/**
 * Follows the same flow as httpCallResponse, but success, data and message come from BaseResult's
 * own methods instead of a status code.
 */
fun <T> CoroutineScope.httpCallResult(
    start: () -> Unit = {},
    block: suspend CoroutineScope.() -> BaseResult<T>,
    success: (T) -> Unit,
    error: (String) -> Unit = {},
    end: () -> Unit = {},
    delayTime: Long = 0L,
) {
    launch {
        try {
            if (delayTime > 0) {
                delay(delayTime)
            }
            start()
            val result = block()
            if (result.isSuccess()) {
                success(result.data())
                end()
            } else {
                error(result.message())
            }
        } catch (e: Exception) {
            logCatE("Exception:$e", "httpCallResult:")
            error(e.toString())
        }
    }
}
/*******************    Rx 封装好的服务请求  **********************/
/**
 *    通过Rx来做接口请求数据
 */
fun <T : Any> Observable<T>.httpCallResult(listener: HttpCallBackBuilder<T>.() -> Unit) {
    // Upstream work runs on the IO scheduler and callbacks run on the main thread, so the listener
    // can touch UI.
    subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : Observer<T> {
            // The Disposable is not kept, so the subscription runs until the source ends.
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(t: T) {
                try {
                    // The caller's lambda is applied to a new builder on every callback. If it
                    // never set mSuccess, nothing is called.
                    HttpCallBackBuilder<T>().apply(listener).mSuccess?.let {
                        it(t)
                    }
                } catch (e: Exception) {
                    // An exception from the success callback is wrapped in a new Throwable that
                    // keeps only its text. It is then routed to this observer's onError, so the
                    // failure callback receives it.
                    onError(Throwable(e.toString()))
                }
            }

            override fun onError(e: Throwable) {
                logCatI(e.toString(), "onError")
                // httpThrowableToString gives the description. A null or blank description falls
                // back to the throwable's own toString.
                var des = e.httpThrowableToString()
                if (des.isNullOrBlank()) {
                    des = e.toString()
                }
                HttpCallBackBuilder<T>().apply(listener).mFailure?.let {
                    it(des)
                }
            }

            override fun onComplete() {}
        })
}

/**
 * Applies the same thread setup, but every event goes to the caller's observer unchanged.
 */
fun <T : Any> Observable<T>.httpCallResult(observer: Observer<T>) {
    subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
}
/********************* 封装好的OkHttpUtils框架  **********************/
/*
* @param url String
* @param map        Map<String,String>?
* @param method    true = post ,false = get
* @param clazz     Class<T> 返回数据转换的类型
* */
fun <T> httpCallResult(
    url: String,
    map: Map<String, String>? = null,
    method: Boolean = false,
    clazz: Class<T>,
    listener: HttpCallBackBuilder<T>.() -> Unit,
) {
    // The source emits at most one value: the whole response body as a string.
    Observable.create(object : ObservableOnSubscribe<String> {
        override fun subscribe(e: ObservableEmitter<String>) {
            val requestBody: FormBody.Builder = FormBody.Builder()
            var newUrl: String = url
            // With a null map, a GET uses url unchanged and a POST sends an empty form body.
            if (map != null) {
                val set = map.entries
                var index = 0
                set.forEach {
                    // For POST, every entry goes into the form body and the URL is not changed.
                    if (method) {
                        requestBody.add(it.key, it.value)
                    } else {
                        // For GET, the first entry gets '?' and later ones get '&'. For example,
                        // "/list" with {id=1, p=2} becomes "/list?id=1&p=2". Keys and values are
                        // appended as they are, in the map's iteration order.
                        if (index == 0) {
                            index++
                            newUrl += "?${it.key}=${it.value}"
                        } else {
                            newUrl += "&${it.key}=${it.value}"
                        }
                    }
                }
            }
            // POST sends to the original url; only GET uses the built newUrl.
            val request: Request = if (method) Request.Builder()
                .url(url)
                .post(requestBody.build())
                .build() else Request.Builder()
                .url(newUrl)
                .get()
                .build()

            // okHttpClient is a builder here, so each request builds its own client. enqueue calls
            // back on OkHttp's thread, and the emitter is driven from there.
            HttpManager.instance.okHttpClient.build().newCall(request).enqueue(object : Callback {
                // Connection and I/O failures go straight downstream as errors.
                override fun onFailure(call: Call, es: IOException) {
                    e.onError(es)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    // Only 2xx responses count as success. The body is read in full, then emitted,
                    // then the stream completes.
                    if (response.isSuccessful) {
                        e.onNext(response.body!!.string())
                        e.onComplete()
                    } else {
                        // Other codes become an error text of "code,message", such as "404,Not
                        // Found".
                        val erroStr = "${response.code},${response.message}"
                        e.onError(RuntimeException(erroStr))
                    }
                }
            })
        }
    })
        .subscribeOn(Schedulers.io()) //指定ObservableOnSubscribe的执行线程
        .observeOn(AndroidSchedulers.mainThread()) //指定响应处理的Subscriber执行线程
        .subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(value: String) {
                try {
                    // Gson converts the body into clazz. An empty body gives null rather than an
                    // exception.
                    val bean = Gson().fromJson(value, clazz)
                    if (bean == null) {
                        // A null result is reported through this observer's onError with a fixed
                        // message, and success is not called.
                        onError(Throwable("数据处理异常..."))
                        return
                    }
                    HttpCallBackBuilder<T>().apply(listener).mSuccess?.let {
                        it(bean)
                    }
                } catch (e: Exception) {
                    // Both JSON parse errors and exceptions thrown by the success callback end up
                    // in the failure callback.
                    onError(e)
                }
            }

            override fun onError(e: Throwable) {
                logCatI(e.toString(), "onError")
                // The failure callback always gets a non-blank text. It takes the helper's
                // description when there is one, otherwise the throwable's toString.
                var des = e.httpThrowableToString()
                if (des.isNullOrBlank()) {
                    des = e.toString()
                }
                HttpCallBackBuilder<T>().apply(listener).mFailure?.let {
                    it(des)
                }
            }

            override fun onComplete() {}
        })
}


/*
* 返回原始字符串的UI线程处理接口
* @param url String
* @param map        Map<String,String>?
* @param method    true = post ,false = get
* */
fun httpCallResult(
    url: String,
    map: Map<String, String>? = null,
    method: Boolean = false,
    listener: HttpCallBackBuilder<String>.() -> Unit,
) {
    // Same request flow as the parsing variant, but the body string is delivered unparsed.
    Observable.create(object : ObservableOnSubscribe<String> {
        override fun subscribe(e: ObservableEmitter<String>) {
            val requestBody: FormBody.Builder = FormBody.Builder()
            var newUrl: String = url
            if (map != null) {
                val set = map.entries
                var index = 0
                set.forEach {
                    if (method) {
                        requestBody.add(it.key, it.value)
                    } else {
                        if (index == 0) {
                            index++
                            newUrl += "?${it.key}=${it.value}"
                        } else {
                            newUrl += "&${it.key}=${it.value}"
                        }
                    }
                }
            }
            val request: Request = if (method) Request.Builder()
                .url(url)
                .post(requestBody.build())
                .build() else Request.Builder()
                .url(newUrl)
                .get()
                .build()

            HttpManager.instance.okHttpClient.build().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, es: IOException) {
                    e.onError(es)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        e.onNext(response.body!!.string())
                        e.onComplete()
                    } else {
                        val erroStr = "${response.code},${response.message}"
                        e.onError(RuntimeException(erroStr))
                    }
                }
            })
        }
    })
        .subscribeOn(Schedulers.io()) //指定ObservableOnSubscribe的执行线程
        .observeOn(AndroidSchedulers.mainThread()) //指定响应处理的Subscriber执行线程
        .subscribe(object : Observer<String> {
            override fun onSubscribe(d: Disposable) {}

            override fun onNext(value: String) {
                try {
                    // The raw body goes to the success callback. Any exception it throws is
                    // reported through onError.
                    HttpCallBackBuilder<String>().apply(listener).mSuccess?.let {
                        it(value)
                    }
                } catch (e: Exception) {
                    onError(e)
                }
            }

            override fun onError(e: Throwable) {
                logCatI(e.toString(), "onError")
                var des = e.httpThrowableToString()
                if (des.isNullOrBlank()) {
                    des = e.toString()
                }
                HttpCallBackBuilder<String>().apply(listener).mFailure?.let {
                    it(des)
                }
            }

            override fun onComplete() {}
        })
}


/**
 * RxJava自定义observer
 *
 * @param observer Observer<String>
 */
fun httpCallResult(
    url: String,
    map: Map<String, String>? = null,
    method: Boolean = false,
    observer: Observer<String>
) {
    // Only the request building and thread switching are fixed here. Every event, including HTTP
    // errors such as "500,Internal Server Error", goes to the caller's observer.
    Observable.create(object : ObservableOnSubscribe<String> {
        override fun subscribe(e: ObservableEmitter<String>) {
            val requestBody: FormBody.Builder = FormBody.Builder()
            var newUrl: String = url
            if (map != null) {
                val set = map.entries
                var index = 0
                set.forEach {
                    if (method) {
                        requestBody.add(it.key, it.value)
                    } else {
                        if (index == 0) {
                            index++
                            newUrl += "?${it.key}=${it.value}"
                        } else {
                            newUrl += "&${it.key}=${it.value}"
                        }
                    }
                }
            }

            val request: Request = if (method) Request.Builder()
                .url(url)
                .post(requestBody.build())
                .build() else Request.Builder()
                .url(newUrl)
                .get()
                .build()

            HttpManager.instance.okHttpClient.build().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, es: IOException) {
                    e.onError(es)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        e.onNext(response.body!!.string())
                        e.onComplete()
                    } else {
                        val erroStr = "${response.code},${response.message}"
                        // The emitter's error ends the stream, so the observer receives no
                        // onComplete after it.
                        e.onError(RuntimeException(erroStr))
                    }
                }
            })
        }
    })
        .subscribeOn(Schedulers.io()) //指定ObservableOnSubscribe的执行线程
        .observeOn(AndroidSchedulers.mainThread()) //指定响应处理的Subscriber执行线程
        .subscribe(observer)
}
