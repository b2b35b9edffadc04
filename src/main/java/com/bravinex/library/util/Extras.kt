/*
 * Property delegate: reads key from an Activity's intent extras or a Fragment's arguments,
 * returning default when the key is absent or the owner is another type.
 */
package com.bravinex.library.util

import android.app.Activity
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class Extras<T>(private val key: String, private val default: T) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, kProperty: KProperty<*>): T {
        return when (thisRef) {
            is Activity -> (thisRef.intent?.extras?.get(key) ?: default) as T
            is Fragment -> (thisRef.arguments?.get(key) ?: default) as T
            else -> default
        }
    }
}
