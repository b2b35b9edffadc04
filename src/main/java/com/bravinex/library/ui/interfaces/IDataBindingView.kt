/*
 * Lets a view supply its DataBindingConfig of extra binding variables.
 */
package com.bravinex.library.ui.interfaces

import com.bravinex.library.ui.config.DataBindingConfig

interface IDataBindingView {

    /**
     * 获取dataBing配置
     */
    fun getDataBindingConfig(): DataBindingConfig
}
