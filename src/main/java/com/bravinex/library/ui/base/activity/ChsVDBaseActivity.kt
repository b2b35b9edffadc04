/*
 * Builds a DataBinding layout and a ViewModel from the subclass's two type arguments, fills
 * binding variables from the binding config, and drives the loading views from the ViewModel's
 * load state. Both mViewModel and mBinding are lazy and read the runtime class's direct generic
 * superclass, so they resolve against the subclass's concrete VM and VB arguments. contentView
 * must run before the binding is used for display, and onDestroy unbinds it.
 */
package com.bravinex.library.ui.base.activity

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.interfaces.IDataBindingView
import com.bravinex.library.ui.loading.EmptyState
import com.bravinex.library.ui.loading.ErrorState
import com.bravinex.library.ui.loading.LoadState
import com.bravinex.library.ui.loading.PlaceholderState
import com.bravinex.library.ui.loading.SuccessState
import com.bravinex.library.ui.loading.TimeOutState
import java.lang.reflect.ParameterizedType

/**
 * DataBinding+ViewModel
 */
@Suppress("UNCHECKED_CAST")
abstract class ChsVDBaseActivity<VM : ChsBaseViewModel<*>, VB : ViewDataBinding> : ChsActivity(), IDataBindingView {

    private var viewModelProvider: ViewModelProvider? = null

    protected val mViewModel: VM by lazy {
        // Argument index 0 is VM; the instance comes from a ViewModelProvider scoped to this
        // activity, so it survives configuration changes.
        return@lazy getActivityViewModel(((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>))
    }

    protected val mBinding: VB by lazy {
        createViewBinding()
    }

    /**
     * 创建viewBinding
     */
    open fun createViewBinding(): VB {
        // Argument index 1 is VB; its generated static inflate(LayoutInflater) is called with a
        // null receiver.
        val vbClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>
        val method = vbClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        val bind = method.invoke(null, layoutInflater) as VB
        //这里设置了数据绑定的生命周期感应者为当前页面
        bind.lifecycleOwner = this
        return bind
    }

    override fun contentView(): View {
        //设置到视图中
        val bindingConfig = getDataBindingConfig()
        val bindingParams = bindingConfig.getBindingParams()
        bindingParams?.apply {
            // Each key is passed as a binding variable id with its value; when the params are
            // null, no variables are set and the root is still returned.
            for (i in 0 until size()) {
                mBinding.setVariable(keyAt(i), valueAt(i))
            }
        }
        return mBinding.root
    }

    /**
     * 通过ViewModelProvider获取ViewModel
     */
    protected open fun <T : ChsBaseViewModel<*>> getActivityViewModel(modelClass: Class<T>): T {
        // The provider is created on the first call and reused for later lookups.
        if (viewModelProvider == null) {
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider!!.get(modelClass)
    }

    /**
     * 显示其他状态
     */
    override fun initLoading(loadingView: Any) {
        super.initLoading(loadingView)
        /**
         * 自动监听加载状态的事件
         */
        mViewModel.mLoadState.observe(this) { event ->
            when (event) {
                // The singleton states match by equality and ErrorState by type; any other event
                // is ignored.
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

    override fun onDestroy() {
        super.onDestroy()
        // Touching mBinding here inflates it first if it was never used before unbinding.
        mBinding.unbind()
    }
}
