/*
 * Base activity that builds its screen from a SystemStatusConfig chosen by the subclass. onCreate
 * applies the config in a fixed order: status bar, orientation, toolbar wrapping,
 * fitsSystemWindows, then LoadSir registration. initCreate is called last, so subclasses can use
 * the toolbar and mLoadService there. The show* methods switch the LoadSir page state. They may
 * only be called after onCreate has assigned mLoadService.
 */
package com.bravinex.library.ui.base.activity

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bravinex.library.R
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.ui.interfaces.IView
import com.bravinex.library.ui.loading.view.EmptyCallback
import com.bravinex.library.ui.loading.view.ErrorCallback
import com.bravinex.library.ui.loading.view.LoadingCallback
import com.bravinex.library.ui.loading.view.PlaceholderCallback
import com.bravinex.library.ui.loading.view.TimeoutCallback
import com.bravinex.library.ui.toolBar.MchToolBarHelper
import com.bravinex.library.util.StatusBarUtil
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir

/**
 * 描述:    Activity基类
 */
abstract class ChsActivity : AppCompatActivity(), IView {

    /**
     * When true, a toolbar navigation click calls onNavigationOnClickListener instead of
     * onBackPressed; the default override also goes back.
     */
    protected var navigationOnClickTag: Boolean = false

    private lateinit var mToolbar: Toolbar

    private lateinit var systemStatusConfig: SystemStatusConfig

    /**
     * Lazy, so contentView() is called once and the same view is wrapped by the toolbar helper and
     * registered with LoadSir.
     */
    private val contentViewValue: View by lazy {
        contentView()
    }

    lateinit var mLoadService: LoadService<Any>

    protected var savedInstanceState: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
        systemStatusConfig = getSystemStatusConfig()
        setSystemStatusConfig()
        // 0 forces portrait and 1 forces landscape; any other value leaves the orientation
        // unchanged.
        if (systemStatusConfig.isOrientation() == 0) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else if (systemStatusConfig.isOrientation() == 1) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        if (systemStatusConfig.isToolbar()) {
            initToolbar(MchToolBarHelper(this, contentViewValue, !systemStatusConfig.isRootViewFitsSystemWindows()))
        } else {
            setContentView(MchToolBarHelper(this, contentViewValue).contentView)
        }
        StatusBarUtil.setRootViewFitsSystemWindows(this, systemStatusConfig.isRootViewFitsSystemWindows())
        // Registration comes after setContentView, so the view already has a parent in which
        // LoadSir can put its load layout.
        initLoading(contentViewValue)
        initCreate()
    }


    abstract fun contentView(): View

    private fun initToolbar(mchToolBarHelper: MchToolBarHelper) {
        mToolbar = mchToolBarHelper.toolBar
        setSupportActionBars(mToolbar)
        // Only a positive resource id is applied; 0 keeps the toolbar's default icon.
        if (systemStatusConfig.getNavigationIcon() > 0) mToolbar.setNavigationIcon(systemStatusConfig.getNavigationIcon())
        // In translucent mode the toolbar is made transparent so the content behind the status bar
        // shows through.
        if (systemStatusConfig.isTranslucentStatus()) mToolbar.setBackgroundColor(Color.TRANSPARENT)
        setContentView(mchToolBarHelper.contentView)
    }

    /**
     * 初始化ToolBar
     */
    open fun setSupportActionBars(mToolbar: Toolbar, onClick: Boolean = true) {
        setSupportActionBar(mToolbar)
        supportActionBar?.setHomeButtonEnabled(onClick)
        supportActionBar?.setDisplayHomeAsUpEnabled(onClick)
        // With onClick false, no click listener is attached and the home button stays disabled.
        if (onClick) mToolbar.setNavigationOnClickListener {
            if (navigationOnClickTag) onNavigationOnClickListener() else onBackPressed()
        }
    }

    /**
     * 初始化 LoadService
     */
    protected open fun initLoading(loadingView: Any) {
        // A retry click in any callback view calls onReLoad; the fixed id lets the load layout be
        // found by id.
        mLoadService = LoadSir.getDefault().register(loadingView) { onReLoad() }
        mLoadService.loadLayout.id = R.id.main_loading_1
    }

    /**
     * 初始化系统状态
     */
    private fun setSystemStatusConfig() {
        // Translucent mode ignores the configured status bar color and navigation theme flag and
        // always passes true.
        if (systemStatusConfig.isTranslucentStatus()) {
            //设置状态栏透明
            StatusBarUtil.setTranslucentStatus(this)
            StatusBarUtil.setNavigationBarTheme(this, true)
        } else {
            //设置状态栏颜色
            if (systemStatusConfig.getStatusBarColor() != 0) {
                StatusBarUtil.setStatusBarColor(this, systemStatusConfig.getStatusBarColor())
            }
            //设置状态栏白地黑字
            if (systemStatusConfig.isNavigationBarTheme()) {
                StatusBarUtil.setNavigationBarTheme(this, systemStatusConfig.isNavigationBarTheme())
            }
        }

        //状态栏字体设置
        if (systemStatusConfig.isStatusBarDarkTheme()) {
            StatusBarUtil.setStatusBarDarkTheme(this, systemStatusConfig.isStatusBarDarkTheme())
        }
    }

    /**
     * 设置系统状态
     */
    protected open fun getSystemStatusConfig(): SystemStatusConfig {
        return SystemStatusConfig()
    }


    /**点击NavigationOnClick回调事件*/
    protected open fun onNavigationOnClickListener() {
        onBackPressed()
    }

    /**显示PlaceholderCallback*/
    protected open fun showPlaceholder() {
        mLoadService.showCallback(PlaceholderCallback::class.java)
    }

    /**展示超时*/
    protected open fun showTimeOut(title: String = "") {
        // A blank title leaves the timeout view's text as it is; only non-blank text overwrites
        // the retry label.
        if (!title.isBlank()) mLoadService.setCallBack(TimeoutCallback::class.java) { context, view ->
            view.findViewById<TextView>(R.id.loading_retry)!!.text = title
        }
        mLoadService.showCallback(TimeoutCallback::class.java)
    }

    /**展示加载*/
    protected open fun showLoad() {
        mLoadService.showCallback(LoadingCallback::class.java)
    }

    /**展示空布局*/
    protected open fun showEmpty(title: String = "") {
        if (!title.isBlank()) mLoadService.setCallBack(EmptyCallback::class.java) { context, view ->
            view.findViewById<TextView>(R.id.loading_retry)!!.text = title
        }
        mLoadService.showCallback(EmptyCallback::class.java)
    }

    /**展示成功*/
    open fun showSuccess() {
        mLoadService.showSuccess()
    }

    /**
     * 展示错误页面
     */
    protected open fun showError(title: String?) {
        // Unlike showEmpty and showTimeOut, any non-null title overwrites the label, even an empty
        // one; only null keeps it.
        title?.let {
            mLoadService.setCallBack(ErrorCallback::class.java) { context, view ->
                view.findViewById<TextView>(R.id.loading_retry)!!.text = title
            }
        }
        mLoadService.showCallback(ErrorCallback::class.java)
    }

    /**重新加载*/
    protected open fun onReLoad() {}
}
