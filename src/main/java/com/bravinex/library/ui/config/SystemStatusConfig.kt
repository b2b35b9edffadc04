/*
 * Holds status-bar, navigation-bar, orientation and toolbar settings as plain fields. Root
 * fitsSystemWindows defaults to on, and everything else defaults to off or zero. Each setter
 * returns this same instance so calls can be chained, and each getter returns the stored value.
 * Nothing here applies the settings; it only carries them to the code that reads them.
 */
package com.bravinex.library.ui.config

class SystemStatusConfig {

    /**
     * 是否设置根布局fitsSystemWindows
     */
    private var isRootViewFitsSystemWindows = true

    /**
     * 是采用 透明状态栏
     */
    private var isTranslucentStatus = false

    /**
     * 是否设置状态栏暗色主题
     * true：暗色主题
     */
    private var isStatusBarDarkTheme = false

    /**
     * 设置状态颜色
     */
    private var statusBarColor = 0

    /**
     * 是否设置 NavigationBar 暗色主题
     * true：暗色主题
     */
    private var isNavigationBarTheme = false

    /**
     * 是否使用 垂直横向
     */
    private var orientation = 0

    /**
     * 是否显示Toolbar
     */
    private var isToolbar = false

    /**
     * 返回键icon
     */
    private var navigationIcon = 0

    /**
     * Stores the value as given, and it stays 0 until this is called.
     */
    fun setNavigationIcon(navigationIcon: Int):SystemStatusConfig {
        this.navigationIcon = navigationIcon
        return this
    }

    fun getNavigationIcon(): Int {
        return navigationIcon
    }

    /**
     * Stores the value unchecked, so nothing limits it to particular orientation constants.
     */
    fun setOrientation(orientation: Int):SystemStatusConfig {
        this.orientation = orientation
        return this
    }

    /**
     * Despite the is-prefix, this returns the stored Int, which is 0 until setOrientation is
     * called.
     */
    fun isOrientation(): Int {
        return orientation
    }

    fun setTranslucentStatus(isTranslucentStatus:Boolean):SystemStatusConfig{
        this.isTranslucentStatus = isTranslucentStatus
        return this
    }

    fun isTranslucentStatus():Boolean{
        return isTranslucentStatus
    }

    fun setStatusBarDarkTheme(isStatusBarDarkTheme: Boolean):SystemStatusConfig {
        this.isStatusBarDarkTheme = isStatusBarDarkTheme
        return this
    }

    fun isStatusBarDarkTheme(): Boolean {
        return isStatusBarDarkTheme
    }

    fun setNavigationBarTheme(isNavigationBarTheme: Boolean):SystemStatusConfig {
        this.isNavigationBarTheme = isNavigationBarTheme
        return this
    }

    fun isNavigationBarTheme(): Boolean {
        return isNavigationBarTheme
    }

    fun setRootViewFitsSystemWindows(isRootViewFitsSystemWindows : Boolean):SystemStatusConfig {
        this.isRootViewFitsSystemWindows = isRootViewFitsSystemWindows
        return this
    }

    fun isRootViewFitsSystemWindows(): Boolean {
        return isRootViewFitsSystemWindows
    }

    /**
     * The parameter is named colorId, but it is stored unchanged into statusBarColor, which
     * defaults to 0.
     */
    fun setStatusBarColor(colorId: Int):SystemStatusConfig {
        this.statusBarColor = colorId
        return this
    }

    fun getStatusBarColor(): Int {
        return statusBarColor
    }

    fun setToolbar(isToolbar: Boolean):SystemStatusConfig {
        this.isToolbar = isToolbar
        return this
    }

    fun isToolbar(): Boolean {
        return isToolbar
    }
}
