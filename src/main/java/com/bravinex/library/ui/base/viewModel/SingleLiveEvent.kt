/*
 * Wraps every observer so that it passes a value on only while a shared pending flag is set, and
 * setValue sets that flag before dispatching. Whichever observer sees the value first clears the
 * flag, so other observers and later re-subscriptions get nothing.
 */
package com.bravinex.library.ui.base.viewModel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData for one-off events: each value set is delivered once, so an observer that
 * re-subscribes (after a rotation or a returning page) does not receive it again.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) observer.onChanged(t)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
