/*
 * Base for bottom sheet dialog fragments with a view binding and LoadSir status pages.
 * onCreateDialog builds a styled BottomSheetDialog. onCreateView inflates VB by reflection and
 * wraps its root in a LoadService. onViewCreated then passes the arguments to onIntentBundle
 * before calling initCreate. onStart finds the Material sheet container and applies transparency,
 * an optional fixed height and the expanded state. mBinding and the LoadService are lateinit, so
 * the show* helpers work only after onCreateView has run.
 */
package com.bravinex.library.ui.base.dialog

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding
import com.bravinex.library.ui.interfaces.IView
import com.bravinex.library.ui.loading.view.EmptyCallback
import com.bravinex.library.ui.loading.view.ErrorCallback
import com.bravinex.library.ui.loading.view.LoadingCallback
import com.bravinex.library.ui.loading.view.PlaceholderCallback
import com.bravinex.library.ui.loading.view.TimeoutCallback
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

abstract class ChsBottomSheetDialog<VB : ViewBinding> : BottomSheetDialogFragment(),
    IView {

    private var mBehavior: BottomSheetBehavior<*>? = null

    protected lateinit var mBinding : VB

    private lateinit var mLoadService: LoadService<Any>


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context the dialog falls back to the superclass; a style of 0 means the
        // dialog's default theme is used.
        return if (context == null) {
            super.onCreateDialog(savedInstanceState)
        } else {
            if (getDialogStyle() == 0) BottomSheetDialog(requireContext()) else BottomSheetDialog(
                requireContext(),
                getDialogStyle()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The no-title feature is requested before any content is set on the window.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // On every version the dialog window is set to SOFT_INPUT_ADJUST_NOTHING, so the keyboard
        // does not resize the sheet. Below KitKat the activity window gets the same setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog?.window?.let {
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        } else {
            requireActivity().window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            )
            dialog?.window?.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
            )
        }
        //获取VB中的inflate属性方法 并设置mBinding
        val type = javaClass.genericSuperclass
        // Reads the first type argument of the direct superclass, so a subclass must extend
        // ChsBottomSheetDialog<SomeBinding> directly; an intermediate generic class makes this
        // cast throw.
        val aClass = (type as ParameterizedType).actualTypeArguments[0] as Class<*>
        // Finds the generated static inflate(LayoutInflater, ViewGroup, boolean), where
        // Boolean::class.java is the primitive boolean. Invoking it on null works because the
        // method is static.
        val method: Method = aClass.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        mBinding = method.invoke(null, layoutInflater, container, false) as VB
        // The LoadService wraps the binding root, and its retry listener calls onReLoad. The
        // returned loadLayout replaces the root as the fragment view, so status pages can cover
        // the content.
        mLoadService = LoadSir.getDefault().register(mBinding.root) {
            onReLoad()
        }
        return mLoadService.loadLayout
    }

    /**
     * 重载
     */
    protected open fun onReLoad() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments reach onIntentBundle before initCreate, so setup code can use the parsed
        // values.
        arguments?.let {
            onIntentBundle(it)
        }
        initCreate()
    }

    /**
     * 用来获取 arguments 传递的数据
     */
    protected open fun onIntentBundle(bundle: Bundle) {

    }

    override fun onStart() {
        super.onStart()

        // Assumes the dialog is a BottomSheetDialog, which onCreateDialog creates whenever a
        // context exists.
        val sheetDialog = dialog as BottomSheetDialog
        // design_bottom_sheet is Material's sheet container; if it is not found, the behavior
        // stays null and nothing is resized.
        val sheet = sheetDialog.delegate.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
        if (sheet != null) {
            if (isBackgroundTransparent()) {
                sheet.setBackgroundColor(Color.TRANSPARENT)
            }
            mBehavior = BottomSheetBehavior.from(sheet)
            // A positive height in px sets both the layout height and the peek height, e.g. 800
            // gives a sheet that is 800px tall and peeks 800px. At 0 the layout is left alone.
            if (getFragmentHeight() > 0) {
                // 设置BottomSheet的高度
                sheet.layoutParams.let {
                    (it as CoordinatorLayout.LayoutParams).height = getFragmentHeight()
                    mBehavior!!.peekHeight = getFragmentHeight()
                }
            }
            // 初始设置为展开状态
            mBehavior!!.setState(BottomSheetBehavior.STATE_EXPANDED)
        }

    }

    /**
     * 获取style 可根据当前业务进行重载
     */
    open fun getDialogStyle(): Int = com.bravinex.library.R.style.TransBottomSheetDialogStyle

    /**
     * Null until onStart has found the sheet.
     */
    fun getBehavior() = mBehavior

    /**
     * The tag defaults to the subclass's simple name, so each dialog type gets its own tag.
     */
    fun showDialog(manager: FragmentManager, tag:String = javaClass.simpleName){
        show(manager, tag)
    }

    /**
     * The LoadService is lateinit, so calling any show* helper before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    protected open fun showPlaceholder() {
        mLoadService.showCallback(PlaceholderCallback::class.java)
    }

    protected open fun showTimeOut() {
        mLoadService.showCallback(TimeoutCallback::class.java)
    }

    protected open fun showLoad() {
        mLoadService.showCallback(LoadingCallback::class.java)
    }

    protected open fun showEmpty() {
        mLoadService.showCallback(EmptyCallback::class.java)
    }

    protected open fun showSuccess() {
        mLoadService.showSuccess()
    }

    protected open fun showError() {
        mLoadService.showCallback(ErrorCallback::class.java)
    }

    /**
     * 可重写 显示的高度 单位为px
     */
    open fun getFragmentHeight(): Int = 0


    /**
     * 可重写 dialog背景是否显示透明
     */
    open fun isBackgroundTransparent(): Boolean = true
}
