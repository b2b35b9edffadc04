// Stands in for LitePal's org.litepal.LitePalApplication (library not served here): an
// Application that hands its context to LitePal.
package org.litepal

import android.app.Application
import android.content.Context

open class LitePalApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        LitePal.initialize(this)
    }

    companion object {
        /**
         * Before initialize throws UninitializedPropertyAccessException, not GlobalException.
         */
        @JvmStatic
        fun getContext(): Context = LitePalDb.context
    }
}
