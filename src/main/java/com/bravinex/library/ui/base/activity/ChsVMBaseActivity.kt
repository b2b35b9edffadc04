/*
 * Builds a ViewBinding layout and a ViewModel from the subclass's two type arguments and switches
 * the loading views to follow the ViewModel's load state. Both properties are lazy and resolved by
 * reflection on the runtime class's direct generic superclass. Unlike the DataBinding variant, it
 * sets no lifecycle owner, binds no variables and does not unbind on destroy.
 */
package com.bravinex.library.ui.base.activity

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.interfaces.IView
import com.bravinex.library.ui.loading.EmptyState
import com.bravinex.library.ui.loading.ErrorState
import com.bravinex.library.ui.loading.LoadState
import com.bravinex.library.ui.loading.PlaceholderState
import com.bravinex.library.ui.loading.SuccessState
import com.bravinex.library.ui.loading.TimeOutState
import java.lang.reflect.ParameterizedType

/**
 * ViewBinding+ViewModel
 */
@Suppress("UNCHECKED_CAST")
abstract class ChsVMBaseActivity<VM : ChsBaseViewModel<*>, VB : ViewBinding> : ChsActivity(), IView {

    private var viewModelProvider: ViewModelProvider? = null

    /**
     * Public here, so code outside the subclass can reach the ViewModel and binding.
     */
    val mViewModel: VM by lazy {
        return@lazy getActivityViewModel(((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>))
    }

    val mBinding: VB by lazy {
        // Argument index 1 is VB; the generated static inflate(LayoutInflater) is invoked without
        // an instance.
        val vbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>
        val method = vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        return@lazy method.invoke(null, layoutInflater) as VB
    }

    override fun contentView(): View {
        //设置到视图中
        return mBinding.root
    }

    /**
     * 通过ViewModelProvider获取ViewModel
     */
    protected open fun <T : ChsBaseViewModel<*>> getActivityViewModel(modelClass: Class<T>): T {
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        // The provider is built once on the first call and then reused.
        return viewModelProvider!!.get(modelClass)
    }

    /**
     * 根据加载状态显示对应页面
     */
    override fun initLoading(loadingView: Any) {
        super.initLoading(loadingView)
        /**
         * 自动监听加载状态的事件
         */
        mViewModel.mLoadState.observe(this) { event ->
            when (event) {
                // Object states compare by equality, ErrorState by type, and anything else is
                // ignored.
                LoadState -> showLoad()
                EmptyState -> showEmpty()
                SuccessState -> showSuccess()
                TimeOutState -> showTimeOut()
                PlaceholderState -> showPlaceholder()
                is ErrorState -> showError(event.message)
                else -> {}
            }
        }
    }
}
