/*
 * Base fragment that gets its view from the abstract contentView and, when loading is true,
 * registers that view with LoadSir, so that the root it returns is LoadSir's wrapper and the
 * content can be swapped for loading, empty, error, timeout or placeholder pages. initLoading
 * observes a ViewModel's mLoadState and routes each state to an overridable show method. LoadSir
 * calls onReLoad on retry. onCreateView must run before initLoading or any show call, because it
 * assigns mLoadService; with loading false it is never assigned. ViewModel providers are created
 * on first use and cached, one scoped to the fragment and one to the activity.
 */
package com.bravinex.library.ui.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bravinex.library.R
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.interfaces.IView
import com.bravinex.library.ui.loading.EmptyState
import com.bravinex.library.ui.loading.ErrorState
import com.bravinex.library.ui.loading.LoadState
import com.bravinex.library.ui.loading.LoadStateActionEvent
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

/**加入loadsir 并默认开启,可以关闭或者开启 其中的一些处理*/
abstract class ChsFragment(private val loading: Boolean = true) : Fragment(), IView {

    private lateinit var contentView: View
    /**
     * Cached so that repeated lookups reuse one provider per scope.
     */
    private var mFragmentProvider: ViewModelProvider? = null
    private var mActivityProvider: ViewModelProvider? = null

    /**获取当前页面ViewModel*/
    protected open fun <VM : ChsBaseViewModel<*>> getFragmentViewModel(modelClass: Class<VM>): VM {
        if (mFragmentProvider == null) {
            mFragmentProvider = ViewModelProvider(this)
        }
        // Within the same owner, get returns the same instance for the same class, so repeated
        // calls share one ViewModel.
        return mFragmentProvider!!.get(modelClass)
    }

    /**获取activity的ViewModel*/
    protected open fun <VM : ChsBaseViewModel<*>> getActivityViewModel(modelClass: Class<VM>): VM {
        if (mActivityProvider == null) {
            // requireActivity throws if the fragment is not attached, so this is valid only after
            // attach.
            mActivityProvider = ViewModelProvider(requireActivity())
        }
        return mActivityProvider!!.get(modelClass)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        contentView = contentView(container)
        return if (loading) {
            initLoadingView(contentView)
            // Returning the wrapper lets LoadSir replace the content with a callback page and
            // later restore it.
            mLoadService.loadLayout
        } else {
            contentView
        }
    }

    /**初始化loadService*/
    fun initLoadingView(view: View) {
        // The retry lambda routes LoadSir's reload callback to the overridable onReLoad.
        mLoadService = LoadSir.getDefault().register(view) { onReLoad() }
    }

    /**初始化加载*/
    fun initLoading(mViewModel: ChsBaseViewModel<*>) {
        // The observation is bound to the view lifecycle, so it stops in onDestroyView and must be
        // started after onCreateView. A null or unknown event falls to else and changes nothing.
        mViewModel.mLoadState.observe(viewLifecycleOwner) { event: LoadStateActionEvent? ->
            when (event) {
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

    /**显示占位图*/
    protected open fun showPlaceholder() {
        mLoadService.showCallback(PlaceholderCallback::class.java)
    }

    /**显示超时*/
    protected open fun showTimeOut(title: String = "") {
        // With a blank title, the retry text view is left as it is. Otherwise its text is set
        // before the page is shown.
        if (title.isNotBlank()) mLoadService.setCallBack(TimeoutCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.loading_retry)!!.text = title
        }
        mLoadService.showCallback(TimeoutCallback::class.java)
    }

    /**显示加载中*/
    protected open fun showLoad() {
        mLoadService.showCallback(LoadingCallback::class.java)
    }

    /**显示加载为空*/
    protected open fun showEmpty(title: String = "") {
        if (title.isNotBlank()) mLoadService.setCallBack(EmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.loading_retry)!!.text = title
        }
        mLoadService.showCallback(EmptyCallback::class.java)
    }

    /**显示加载成功*/
    protected open fun showSuccess() {
        // Hides any callback page and shows the original content view again.
        mLoadService.showSuccess()
    }

    /**显示错误*/
    protected open fun showError(title: String?) {
        // Only null skips the text change. showError("") sets empty text, while showEmpty("")
        // leaves the text alone because of the isNotBlank check.
        title?.let {
            mLoadService.setCallBack(ErrorCallback::class.java) { _, view ->
                view.findViewById<TextView>(R.id.loading_retry)!!.text = title
            }
        }
        mLoadService.showCallback(ErrorCallback::class.java)
    }

    /**初始化根布局,和布局绑定*/
    abstract fun contentView(container: ViewGroup?): View

    /**点击重试回调 子类可重写监听逻辑*/
    protected open fun onReLoad() {}

    /**加载服务*/
    protected lateinit var mLoadService: LoadService<Any>
}
