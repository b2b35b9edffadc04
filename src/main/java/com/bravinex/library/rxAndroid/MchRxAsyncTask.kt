/*
 * Runs a block from the DSL builder on an IO thread and hands its result to callbacks on the
 * Android main thread. The constructor applies the builder lambda to a fresh RxAsyncTaskCallBack,
 * stores it, then subscribes at once, so the work starts as soon as the task is built. The start
 * listener runs on subscribe, the UI listener gets the produced value, and then the completed
 * listener runs. Any failure reaches the error listener only as the exception's string.
 */
package com.bravinex.library.rxAndroid

import com.bravinex.library.dslBuilder.RxAsyncTaskCallBack
import com.bravinex.library.util.logCatE
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * 描述：RxJava AsyncTask
 */
class MchRxAsyncTask<T : Any>(callBack: (RxAsyncTaskCallBack<T>.() -> Unit)) {

   private var rxAsyncTaskCallBack: RxAsyncTaskCallBack<T>

    init {
        val rxAsyncTaskCallBack = RxAsyncTaskCallBack<T>()
        callBack.invoke(rxAsyncTaskCallBack)
        this.rxAsyncTaskCallBack = rxAsyncTaskCallBack
        observables()
    }

    private fun observables() {
        Observable.create(ObservableOnSubscribe<T> { e ->
            try {
                // If no thread listener was set, the !! throws a NullPointerException, which the
                // catch below turns into onError.
                e.onNext(rxAsyncTaskCallBack.mOnThreadListener?.invoke()!!)
                e.onComplete()
            } catch (e1: Exception) {
                e.onError(e1)
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<T> {
                // RxJava calls onSubscribe synchronously on the thread that built the task, not on
                // the main scheduler, so the start listener runs there.
                override fun onSubscribe(d: Disposable) {
                    try {
                        rxAsyncTaskCallBack.mOnStartListener?.invoke()
                    }catch (e:Exception){
                        // An exception from the start listener is passed straight to this
                        // observer's onError, so the error listener sees it too.
                        onError(e)
                    }
                }

                override fun onNext(value: T) {
                    rxAsyncTaskCallBack.mOnUiListener?.invoke(value)
                }

                override fun onError(e: Throwable) {
                    // The message is logged before it goes to the error listener; without an error
                    // listener, logging is the only trace.
                    e.toString().logCatE("error:")
                    rxAsyncTaskCallBack.mOnErrorListener?.invoke(e.toString())
                }

                override fun onComplete() {
                    rxAsyncTaskCallBack.mOnCompletedListener?.invoke()
                }
            })
    }

}
