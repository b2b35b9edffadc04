/*
 * ViewBinding variant: the first type argument is the ViewModel, resolved lazily from the fragment
 * or activity scope, and the second is the binding, inflated by reflection. loading is passed to
 * ChsFragment, which decides whether LoadSir wraps the view. On the first onResume for each view,
 * initLoading runs before initCreate when both conditions hold, and the flag resets in
 * onDestroyView.
 */
package com.bravinex.library.ui.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import java.lang.reflect.ParameterizedType

/**ViewModel 是否为当前的或者activity中的,ViewBinding 只是一个展示UI */
abstract class ChsVMBaseFragment<VM : ChsBaseViewModel<*>, VB : ViewBinding>(
    private val fragmentViewModelIsActivity: Boolean = false,     //ViewModel 是否为当前的或者activity中的
    val loading: Boolean = true
) :
    ChsFragment(loading) {
    lateinit var mBinding: VB
        protected set


    open val mViewModel: VM by lazy {
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let {
            if (fragmentViewModelIsActivity)    //是否获取的是activity的ViewModel
                getActivityViewModel(it as Class<VM>)
            else getFragmentViewModel(it as Class<VM>)
        }
    }

    override fun contentView(container: ViewGroup?): View {
        //初始ViewBinding
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1].let {
            mBinding = (it as Class<VB>).getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
                .invoke(null, layoutInflater, container, false) as VB
        }
        //返回绑定的视图
        return mBinding.root
    }

    private var isFirstLoad = true    //第一次加载

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            // Both conditions are needed because mLoadService exists only when loading is true.
            // For example, (false, true) wires the states, while (true, true) and (false, false)
            // skip wiring and still call initCreate.
            if (!fragmentViewModelIsActivity && loading)   //如果ViewModel不是activity中的
                initLoading(mViewModel)
            initCreate()//初始化页面
            isFirstLoad = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isFirstLoad = true
    }
}
