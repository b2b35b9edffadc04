/*
 * A base dialog fragment that inflates its view binding by reflection, styles its window from a
 * DialogConfig, and maps a view model's load state onto LoadSir status views. In onCreateView the
 * binding is built from the subclass's first type argument, then window settings, outside-touch
 * cancelling and back-key handling are applied. In onViewCreated the arguments bundle goes to
 * onIntentBundle before initCreate runs. The show methods do nothing until registerLogin has given
 * a view to LoadSir, so a subclass calls registerLogin before initLoading drives any state.
 */
package com.bravinex.library.ui.base.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.bravinex.library.R
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.interfaces.IView
import com.bravinex.library.ui.loading.EmptyState
import com.bravinex.library.ui.loading.ErrorState
import com.bravinex.library.ui.loading.LoadState
import com.bravinex.library.ui.loading.PlaceholderState
import com.bravinex.library.ui.loading.SuccessState
import com.bravinex.library.ui.loading.TimeOutState
import com.bravinex.library.ui.loading.view.EmptyCallback
import com.bravinex.library.ui.loading.view.ErrorCallback
import com.bravinex.library.ui.loading.view.LoadingCallback
import com.bravinex.library.ui.loading.view.PlaceholderCallback
import com.bravinex.library.ui.loading.view.TimeoutCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import java.lang.reflect.ParameterizedType

abstract class ChsDialogFragment<VB : ViewBinding> : DialogFragment(), IView {
    lateinit var mBinding: VB
        protected set
    private lateinit var mFragmentProvider: ViewModelProvider
    private lateinit var mLoadService: LoadService<Any>
    /**
     * Read lazily, so getDialogConfig runs once, on first access in onCreateView, and later
     * changes to the override's inputs are not seen.
     */
    private val mDialogConfig: DialogConfig by lazy { getDialogConfig() }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The cast to ParameterizedType holds only when the runtime class's direct superclass is a
        // parameterized ChsDialogFragment, so a subclass that extends another subclass without
        // repeating the type argument throws ClassCastException here.
        val genericSuperclass = javaClass.genericSuperclass

        @Suppress("UNCHECKED_CAST") mBinding =
            (genericSuperclass as ParameterizedType).actualTypeArguments[0].let {
                it as Class<VB>

                // Calls the static inflate(LayoutInflater, ViewGroup, boolean) of the binding
                // class, passing false so the root is not attached to container and is returned
                // from onCreateView instead.
                it.getMethod(
                    "inflate",
                    LayoutInflater::class.java,
                    ViewGroup::class.java,
                    Boolean::class.java
                ).invoke(null, layoutInflater, container, false)
            } as VB

        // When the fragment is not shown as a dialog, dialog is null and all window, cancel and
        // key settings are skipped.
        dialog?.window?.let { setWindow(it) }
        dialog?.setCanceledOnTouchOutside(mDialogConfig.isCanceledOnTouchOutside)
        // The listener runs for both the down and up events of back, but onBackClickListener fires
        // only on ACTION_UP, so once per press; returning isKeyCanBack as true consumes both
        // events and the dialog stays open.
        dialog?.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    onBackClickListener()
                }
                return@OnKeyListener mDialogConfig.isKeyCanBack
            } else {
                return@OnKeyListener false
            }
        })
        return mBinding.root
    }


    fun registerLogin(view: View) {
        // Retry taps on a LoadSir status view call onReLoad; calling this again replaces the
        // earlier service.
        mLoadService = LoadSir.getDefault().register(view) { onReLoad() }
    }

    /**
     * 要重写的重加载方法
     */
    protected open fun onReLoad() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.let {
            onIntentBundle(it)
        }
        // Runs after onIntentBundle, so setup in initCreate can use the values read from the
        // arguments.
        initCreate()
    }

    /**
     * 要重写的传递参数获取
     */

    protected open fun onIntentBundle(bundle: Bundle) {

    }

    fun initLoading(mViewModel: ChsBaseViewModel<*>) {
        // Uses viewLifecycleOwner, so this must be called once the view exists, such as from
        // initCreate; the observer is removed when the view is destroyed.
        mViewModel.mLoadState.observe(viewLifecycleOwner) { state ->
            when (state) {
                LoadState -> {
                    showLoad()
                }

                EmptyState -> {
                    showEmpty()
                }

                SuccessState -> {
                    showSuccess()
                }

                is ErrorState -> {
                    val message = state.message
                    // A null or blank message becomes an empty string, which makes showError skip
                    // writing a custom title.
                    showError(if (message.isNullOrBlank()) "" else message)
                }

                TimeOutState -> {
                    showTimeOut()
                }

                PlaceholderState -> {
                    showPlaceholder()
                }
            }
        }
    }

    fun showDialog(
        manager: FragmentManager,
        tag: String = javaClass.simpleName
    ) {
        // The default tag is the class's simple name, so two shown instances of one class share a
        // tag.
        show(manager, tag)
    }

    open fun setWindow(window: Window) {
        // A transparent background lets the binding layout's own background set the dialog's
        // shape; only horizontal padding is applied to the decor view.
        window.setBackgroundDrawable(ColorDrawable(0))
        window.decorView
            .setPadding(mDialogConfig.paddingLeft, 0, mDialogConfig.paddingRight, 0)
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.dimAmount = mDialogConfig.dimAmount
        // OR-ing keeps flags already set and adds dimming, whose strength comes from dimAmount.
        lp.flags = lp.flags or (WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        lp.windowAnimations = mDialogConfig.animation
        window.attributes = lp
        //设置 dialog 的宽高
        window.setLayout(mDialogConfig.width, mDialogConfig.height)
    }

    open fun getDialogConfig(): DialogConfig {
        return DialogConfig()
    }

    /**
     * A mutable settings holder whose setters return the same instance so they can be chained,
     * e.g. DialogConfig().setWidth(600).setDimAmount(0.5f) gives a 600 px wide dialog at half dim.
     */
    class DialogConfig {
        var paddingLeft = 0
        var paddingRight = 0
        var width = FrameLayout.LayoutParams.MATCH_PARENT //宽度
        var height = FrameLayout.LayoutParams.WRAP_CONTENT //高度
        var dimAmount = 0.7f //灰度深浅

        @StyleRes
        var animation = R.style.DialogAnimation1 //动画

        /**
         * 设置是否点击外部消失
         */
        var isCanceledOnTouchOutside = true

        /**
         * 设置是否拦截返回键（为 true 时返回键不关闭弹窗）
         */
        var isKeyCanBack = false

        fun setAnimation(@StyleRes animation: Int): DialogConfig {
            this.animation = animation
            return this
        }

        fun setDimAmount(dimAmount: Float): DialogConfig {
            this.dimAmount = dimAmount
            return this
        }

        fun setPaddingLeft(paddingLeft: Int): DialogConfig {
            this.paddingLeft = paddingLeft
            return this
        }

        fun setPaddingRight(paddingRight: Int): DialogConfig {
            this.paddingRight = paddingRight
            return this
        }

        fun setWidth(width: Int): DialogConfig {
            this.width = width
            return this
        }

        fun setHeight(height: Int): DialogConfig {
            this.height = height
            return this
        }

        fun setIsCanceledOnTouchOutside(isCanceledOnTouchOutside: Boolean): DialogConfig {
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside
            return this
        }

        fun setIsKeyCanBack(isKeyCanBack: Boolean): DialogConfig {
            this.isKeyCanBack = isKeyCanBack
            return this
        }
    }


    /*----------------------------------子类可以重写的方法--------------------------------------*/
    open fun onBackClickListener() {

    }

    /**
     * 显示加载占位图
     */
    protected open fun showPlaceholder() {
        if (checkLoadService()) {
            mLoadService.showCallback(PlaceholderCallback::class.java)
        }
    }

    /**
     * 显示加载超时
     */
    protected open fun showTimeOut() {
        if (checkLoadService()) {
            mLoadService.showCallback(TimeoutCallback::class.java)
        }
    }

    /**
     * 显示加载图
     */
    protected open fun showLoad() {
        if (checkLoadService()) {
            mLoadService.showCallback(LoadingCallback::class.java)
        }
    }


    /**
     * 显示空布局图
     */
    protected open fun showEmpty() {
        if (checkLoadService()) {
            mLoadService.showCallback(EmptyCallback::class.java)
        }
    }

    /**
     * 显示加载完成图
     */
    protected open fun showSuccess() {
        if (checkLoadService()) {
            mLoadService.showSuccess()
        }
    }

    /**
     * 显示加载错误图
     *
     * @param title 错误提示文字
     */
    protected open fun showError(title: String = "") {
        if (checkLoadService()) {
            // Only a non-blank title installs a transport that writes it into the loading_retry
            // text view of the error layout before the error view is shown.
            if (title.isNotBlank()) {
                mLoadService.setCallBack(ErrorCallback::class.java) { _, view ->
                    val loadingRetry: TextView = view.findViewById<TextView>(R.id.loading_retry)!!
                    loadingRetry.text = title
                }
            }
            mLoadService.showCallback(ErrorCallback::class.java)
        }
    }

    private fun checkLoadService(): Boolean {
        // Guards every show method, so state changes arriving before registerLogin are dropped,
        // not thrown.
        return this::mLoadService.isInitialized
    }

    protected open fun <VM : ChsBaseViewModel<*>> getFragmentViewModel(modelClass: Class<VM>): VM {
        // The provider is created on first use and scoped to this fragment rather than its view,
        // so repeated calls with one class return the same view model instance.
        if (!this::mFragmentProvider.isInitialized) {
            mFragmentProvider = ViewModelProvider(this)
        }
        return mFragmentProvider[modelClass]
    }
}
