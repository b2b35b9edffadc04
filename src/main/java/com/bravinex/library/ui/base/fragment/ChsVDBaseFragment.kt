/*
 * Data binding variant. The first type argument is the ViewModel, resolved lazily from the
 * fragment or activity scope. The second is the binding, inflated by reflection. Each binding
 * parameter from getDataBindingConfig is set as a variable. On the first onResume for each view, a
 * fragment-scoped ViewModel is wired to LoadSir before initCreate. LoadSir is always on here,
 * because ChsFragment gets its default argument.
 */
package com.bravinex.library.ui.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.interfaces.IDataBindingView
import java.lang.reflect.ParameterizedType

/**ViewModel 是否为activity中的或者Fragment中的,默认fragment的*/
abstract class ChsVDBaseFragment<VM : ChsBaseViewModel<*>, VB : ViewDataBinding>(private val fragmentViewModelIsActivity: Boolean = false) :
    ChsFragment(), IDataBindingView {
    protected lateinit var mBinding: VB

    /**
     * 通过第一个泛型参数反射获取ViewModel
     */
    open val mViewModel: VM by lazy {
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let {
            if (fragmentViewModelIsActivity)    //是否获取的是activity的ViewModel
                getActivityViewModel(it as Class<VM>)
            else getFragmentViewModel(it as Class<VM>)
        }
    }
     override fun contentView(container: ViewGroup?): View {
        //初始DataBinding
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1].let {
            mBinding = (it as Class<VB>).getMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Boolean::class.java
            )
                .invoke(null, layoutInflater, container, false) as VB
        }
        // Lets LiveData referenced in the layout update the views while the fragment's lifecycle
        // is active.
        mBinding.lifecycleOwner = this  //ViewModel
        getDataBindingConfig().getBindingParams()?.let {
            // Each entry's key is passed to setVariable as the variable id. With two entries, i
            // takes 0 and 1 and the loop stops at 2.
            var i = 0
            val length = it.size()
            while (i < length) {
                mBinding.setVariable(it.keyAt(i), it.valueAt(i))
                i++
            }//参数1:BR中自动生成的类型
        }
        //返回绑定的视图
        return mBinding.root
    }

    private var isFirstLoad = true    //第一次加载

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            // An activity-scoped ViewModel is not observed here, so its load states do not drive
            // this fragment's LoadSir pages.
            if (!fragmentViewModelIsActivity)   //如果ViewModel不是activity中的
                initLoading(mViewModel)
            initCreate()//初始化页面
            isFirstLoad = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the binding. mBinding keeps its old value until contentView inflates a new one.
        mBinding.unbind()
        isFirstLoad = true
    }
}
