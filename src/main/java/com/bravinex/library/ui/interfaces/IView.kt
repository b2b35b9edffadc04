/*
 * A single hook for a view to set up its components.
 */
package com.bravinex.library.ui.interfaces

interface IView {

    /**
     * 初始化组件
     */
    fun initCreate()

}
