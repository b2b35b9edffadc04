/*
 * Builds the subclass's view binding by reading its first type argument and calling that binding
 * class's static inflate(LayoutInflater, ViewGroup, Boolean), then hands the root to ChsFragment's
 * onCreateView. initCreate runs once for each created view: on the first onResume after the view
 * is created, and again after onDestroyView resets the flag.
 */
package com.bravinex.library.ui.base.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class ChsBaseFragment<VB : ViewBinding> : ChsFragment() {  //ViewBinding用法
    lateinit var mBinding: VB
        protected set

    //初始化
    override fun contentView(container: ViewGroup?): View {
        //获取VB
        mBinding =
            (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0].let {
                (it as Class<VB>).getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                ).invoke(null, layoutInflater, container, false) as VB
            }
        return mBinding.root
    }

    private var isFirstLoad = true    //第一次加载

    override fun onResume() {
        super.onResume()
        if (isFirstLoad) {
            initCreate()//初始化页面
            isFirstLoad = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting here means that when a view is rebuilt, for example on return from the back
        // stack, initCreate runs again on the next onResume.
        isFirstLoad = true
    }


}
