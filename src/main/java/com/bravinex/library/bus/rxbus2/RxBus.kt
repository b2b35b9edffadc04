/*
 * Delivers events by integer code to annotated methods found by reflection. register scans the
 * subscriber's class and its superclasses for @Subscribe methods. It subscribes each one to one
 * shared subject and stores the resulting disposables under the subscriber. send pushes an event
 * into that subject, and unRegister disposes what register stored. An event reaches a method only
 * when the code matches and the payload passes a runtime check against the method's single
 * parameter, and it is handled on the main thread.
 */
package com.bravinex.library.bus.rxbus2

import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.lang.reflect.InvocationTargetException

/**
 * Code-addressed event bus. register(obj) subscribes every method of obj annotated with
 * [Subscribe]; send(code, payload) calls the methods registered for that code whose parameter
 * accepts the payload, on the main thread. unRegister(obj) drops obj's subscriptions.
 */
class RxBus private constructor() {

    private class Event(val code: Int, val payload: Any?)

    /**
     * Serialized so that send may be called from several threads at once without overlapping
     * onNext calls on the subject.
     */
    private val bus: Subject<Event> = PublishSubject.create<Event>().toSerialized()
    private val subscriptions = HashMap<Any, CompositeDisposable>()

    @Synchronized
    fun register(subscriber: Any) {
        /**
         * A subscriber already registered is skipped, so calling register twice does not deliver
         * each event twice.
         */
        if (subscriptions.containsKey(subscriber)) return
        val disposables = CompositeDisposable()
        var cls: Class<*>? = subscriber.javaClass
        while (cls != null && cls != Any::class.java) {
            for (method in cls.declaredMethods) {
                val code = method.getAnnotation(Subscribe::class.java)?.code ?: continue
                val params = method.parameterTypes
                if (params.size > 1) continue
                method.isAccessible = true
                // Events whose payload the parameter cannot take are dropped silently. For
                // example, a method with @Subscribe(code = 7) and an Int parameter receives
                // send(7, 5) because accepts boxes int to Integer, but it never receives send(7,
                // "5").
                disposables.add(bus.filter { it.code == code && (params.isEmpty() || accepts(params[0], it.payload)) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ event ->
                        try {
                            if (params.isEmpty()) method.invoke(subscriber) else method.invoke(subscriber, event.payload)
                        } catch (e: InvocationTargetException) {
                            Log.e("RxBus", "code $code: ${method.name} failed", e.targetException)
                        }
                    }, { Log.e("RxBus", "code $code", it) }))
            }
            cls = cls.superclass
        }
        subscriptions[subscriber] = disposables
    }

    @Synchronized
    fun unRegister(subscriber: Any) {
        subscriptions.remove(subscriber)?.dispose()
    }

    fun send(code: Int, payload: Any?) {
        // The subject is a PublishSubject, so events sent before a method registers are never
        // replayed to it.
        bus.onNext(Event(code, payload))
    }

    private fun accepts(type: Class<*>, payload: Any?): Boolean {
        if (payload == null) return !type.isPrimitive
        val boxed = when (type) {
            Int::class.javaPrimitiveType -> Int::class.javaObjectType
            Long::class.javaPrimitiveType -> Long::class.javaObjectType
            Boolean::class.javaPrimitiveType -> Boolean::class.javaObjectType
            Double::class.javaPrimitiveType -> Double::class.javaObjectType
            Float::class.javaPrimitiveType -> Float::class.javaObjectType
            else -> type
        }
        return boxed.isInstance(payload)
    }

    companion object {
        private val single by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RxBus() }

        @JvmStatic
        fun getInstance(): RxBus = single
    }
}
