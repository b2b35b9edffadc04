/*
 * Application base that exposes itself as a global Context and registers the LoadSir page states
 * once at startup. It extends LitePalApplication and installs MultiDex during attachBaseContext,
 * which runs before onCreate.
 */
package com.bravinex.library.ui.base

import android.content.Context
import androidx.multidex.MultiDex
import com.bravinex.library.ui.loading.view.EmptyCallback
import com.bravinex.library.ui.loading.view.ErrorCallback
import com.bravinex.library.ui.loading.view.LoadingCallback
import com.bravinex.library.ui.loading.view.PlaceholderCallback
import com.bravinex.library.ui.loading.view.TimeoutCallback
import com.kingja.loadsir.callback.SuccessCallback
import com.kingja.loadsir.core.LoadSir
import org.litepal.LitePalApplication

open class ChsApplication : LitePalApplication() {
    companion object {
        lateinit var instance: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Reading instance before onCreate runs throws UninitializedPropertyAccessException.
        instance = this
        initPageState()
    }

    private fun initPageState() {
        // SuccessCallback is the default, so every registered view first shows its real content.
        LoadSir.beginBuilder()
            .addCallback(ErrorCallback())
            .addCallback(EmptyCallback())
            .addCallback(LoadingCallback())
            .addCallback(TimeoutCallback())
            .addCallback(PlaceholderCallback())
            .setDefaultCallback(SuccessCallback::class.java)
            .commit()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }
}
