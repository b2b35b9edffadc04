/*
 * Keeps one MutableLiveData per string key in a map, created on first lookup, so callers share a
 * channel by key. post resolves the channel through with, setting the value directly on the main
 * thread and posting it otherwise. remove drops one key, or every key when the key is blank. The
 * companion holds a lazily created shared instance and Class helpers for the type argument.
 */
package com.bravinex.library.bus

import android.os.Looper
import androidx.lifecycle.MutableLiveData

open class LiveDataBus {


    private val busMap = mutableMapOf<String, MutableLiveData<*>>()

    /**
     * type only fixes T and is never stored, so a key created under one type is returned with an
     * unchecked cast under any other.
     */
    open fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        if (!busMap.containsKey(key)) {
            busMap[key] = MyMutableLiveData<T>()
        }
        return busMap[key] as MutableLiveData<T>
    }


    open fun with(key: String): MutableLiveData<*> {
        return with(key, Any::class.java)
    }

    open fun remove(vararg keys: String) {
        keys.forEach {
            remove(it)
        }
    }

    // A blank key clears every registered channel
    open fun remove(key: String = "") {
        if (key.isBlank()) {
            busMap.clear()
        } else if (busMap.containsKey(key)) {
            busMap.remove(key)
        }
    }


    open fun <T> post(key: String, value: T) {
        // Assigning value is only allowed on the main looper, so other threads use postValue.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            (with(key) as MutableLiveData<T>).value = value
        } else {
            (with(key) as MutableLiveData<T>).postValue(value)
        }
    }


    companion object {
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LiveDataBus()
        }
        val stringClass = String::class.java

        val intClass = Int::class.java

        val booleanClass = Boolean::class.java

        val doubleClass = Double::class.java

        val floatClass = Float::class.java

        val longClass = Long::class.java

        /**
         * Because of erasure, the returned Class is the same runtime list class whatever T is.
         */
        fun <T> mutableListClass(): Class<out MutableList<T>> {
            return mutableListOf<T>().javaClass
        }

        fun <T> listClass(): Class<out List<T>> {
            return listOf<T>().javaClass
        }
    }

}
