/*
 * Activity base that builds its content view from a ViewBinding class named by the subclass's type
 * argument. It finds that class by reflection and calls its static inflate(LayoutInflater).
 */
package com.bravinex.library.ui.base.activity

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class ChsBaseActivity<VB : ViewBinding> : ChsActivity() {
    // 通过泛型参数反射调用 VB.inflate(LayoutInflater) 创建 ViewBinding
    val mBinding: VB by lazy {
        // This reads only the direct superclass, so the concrete activity must extend
        // ChsBaseActivity<SomeBinding> directly, with a real class as the type argument.
        val type = javaClass.genericSuperclass
        val aClass = (type as ParameterizedType).actualTypeArguments[0] as Class<VB>
        val method = aClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        method.invoke(null, layoutInflater) as VB
    }

    /**
     * ChsActivity.onCreate calls this through its lazy property, so the binding is inflated during
     * super.onCreate.
     */
    override fun contentView(): View {
        return mBinding.root
    }

}
