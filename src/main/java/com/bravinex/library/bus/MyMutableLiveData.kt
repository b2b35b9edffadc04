package com.bravinex.library.bus

import androidx.lifecycle.MutableLiveData

/**
 * One LiveDataBus channel. It keeps MutableLiveData's behaviour: the last value stays and reaches
 * observers that register later, which is why pages remove their channels when they close.
 */
open class MyMutableLiveData<T> : MutableLiveData<T>()
