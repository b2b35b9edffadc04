/*
 * Provides a base AndroidViewModel that builds its repository from the subclass's generic argument
 * and runs repository calls on viewModelScope. httpCallResponse runs a suspend block and branches
 * on the returned HttpStatus, calling the success or error callbacks. When isLoading is true it
 * also posts a page state to mLoadState for the view to observe. The show* methods use postValue,
 * so they may be called from any thread.
 */
package com.bravinex.library.ui.base.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bravinex.library.httpData.enums.HttpStatus
import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.loading.EmptyState
import com.bravinex.library.ui.loading.ErrorState
import com.bravinex.library.ui.loading.LoadState
import com.bravinex.library.ui.loading.LoadStateActionEvent
import com.bravinex.library.ui.loading.PlaceholderState
import com.bravinex.library.ui.loading.SuccessState
import com.bravinex.library.ui.loading.TimeOutState
import com.bravinex.library.util.logCatE

import java.lang.reflect.ParameterizedType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @Description 带loading的ViewModel，如果您的View层需要通过这种方式调用请继承此类：
 * loadState-->用于LiveData界面刷新、属性值在父类实现，请自行观察
 * error-->错误信息LiveData方式，请自行观察
 * mSuccess-->成功后的操作
 *
 */
open abstract class ChsBaseViewModel<T : ChsBaseRepository>(application: Application) : AndroidViewModel(application) {
    val myApplication = application

    // The repository type is taken from the subclass's first generic argument
    open val mRepository: T by lazy {
        // This works only when the runtime class directly extends this class with a concrete
        // argument, such as FooViewModel : ChsBaseViewModel<FooRepository>. The repository also
        // needs a no-argument constructor, and it is built lazily on first access.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        (type as Class<T>).newInstance()
    }

    open val mLoadState by lazy { MutableLiveData<LoadStateActionEvent>() }

    open val mDialog by lazy { SingleLiveEvent<Boolean>() }

    open val mError by lazy { SingleLiveEvent<String>() }
    val error: MutableLiveData<String>
        get() = mError

    open val mSuccess by lazy { SingleLiveEvent<Int>() }
    val success: MutableLiveData<Int>
        get() = mSuccess

    fun showLoading() {
        mLoadState.postValue(LoadState)
    }

    fun showError(errorStr:String="") {
        mLoadState.postValue(ErrorState(errorStr))
    }

    fun showSuccess() {
        mLoadState.postValue(SuccessState)
    }

    fun showEmpty() {
        mLoadState.postValue(EmptyState)
    }

    fun showTimeOut() {
        mLoadState.postValue(TimeOutState)
    }

    fun showPlaceholder() {
        mLoadState.postValue(PlaceholderState)
    }



    /**
     * The method's T is its own type parameter and hides the class's repository T.
     */
    fun <T> httpCallResponse(
        start: () -> Unit = {},
        block: suspend CoroutineScope.() -> ChsResponse<T>,
        success: (T) -> Unit,
        error: (String) -> Unit = {},
        end: () -> Unit = {},
        isLoading: Boolean = false
    ): Job {
        return viewModelScope.launch {
            try {
                start.invoke()
                val response = block.invoke(this)
                // end runs only on SUCCESS. Every failure path, including a thrown exception,
                // skips it.
                if (response.status == HttpStatus.SUCCESS) {
                    // The unchecked cast means a null or wrongly typed data value surfaces later,
                    // inside success.
                    success(response.data as T)
                    end.invoke()
                } else if (response.status == HttpStatus.NO_NETWORK) {
                    if (isLoading) {
                        showTimeOut()
                    }
                    error(response.message)
                } else if (response.status == HttpStatus.TIMEOUT) {
                    if (isLoading) {
                        showTimeOut()
                    }
                    error(response.message)
                }else {
                    if (isLoading) {
                       showError()
                    }
                    error((response.message))
                }
            } catch (e: Exception) {
                logCatE("httpCallResponse error:${e}")
                error.invoke(e.toString())
            }
        }
    }
}
