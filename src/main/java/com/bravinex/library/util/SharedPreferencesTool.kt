/*
 * Stores and reads primitive settings in one private SharedPreferences file named after the app's
 * package, through a lazily created singleton. Writes go through apply, so they are visible in
 * memory at once and reach disk asynchronously. The runtime type of the value, or of the default
 * when reading, picks the typed put or get call.
 */
package com.bravinex.library.util

import android.content.Context
import android.content.SharedPreferences

import com.bravinex.library.ui.base.ChsApplication

import kotlin.LazyThreadSafetyMode

class SharedPreferencesTool private constructor() {
    /**
     * spName must stay declared before sp, because initializers run in order and sp reads it.
     */
    private val spName = ChsApplication.instance.packageName
    companion object {
        val instance: SharedPreferencesTool by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            SharedPreferencesTool()
        }
    }

    private val sp = ChsApplication.instance.getSharedPreferences(spName, Context.MODE_PRIVATE)

    fun setValue(key: String, value: Any) {
        val editor: SharedPreferences.Editor = sp.edit()
        // A value of any other type, such as Double or a list, matches no branch, so nothing is
        // stored although apply still runs.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
        }
        editor.apply()
    }

    fun <T> getValue(key: String, default: T): T {
        // The default must be an Int, Long, String, Boolean or Float; a null default reaches the
        // else branch and throws. Reading a key stored under a different type throws
        // ClassCastException.
        @Suppress("UNCHECKED_CAST")
        return when (default) {
            is Int -> sp.getInt(key, default) as T
            is Long -> sp.getLong(key, default)as T
            is String -> sp.getString(key, default) as T
            is Boolean -> sp.getBoolean(key, default) as T
            is Float -> sp.getFloat(key, default) as T
            else -> throw IllegalArgumentException("SharedPreferences 类型错误")
        }
    }

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    fun clear() {
        sp.edit().clear().apply()
    }
}
