/*
 * Collects extra data-binding variables, keyed by variable id, in a SparseArray created on the
 * first addBindingParam call.
 */
package com.bravinex.library.ui.config

import android.util.SparseArray

class DataBindingConfig {

    /**
     * 布置xml其他变量，比如ViewModel等
     */
    private var bindingParamsField: SparseArray<Any>? = null

    fun getBindingParams(): SparseArray<Any> {
        if (bindingParamsField == null) throw UninitializedPropertyAccessException("bindingParams")
        return bindingParamsField!!
    }

    fun addBindingParam(variableId: Int, model: Any): DataBindingConfig {
        if (bindingParamsField == null) {
            bindingParamsField = SparseArray()
        }
        // If the id already has a model, the first one stays and this one is ignored.
        if (getBindingParams()[variableId] == null) {
            getBindingParams().put(variableId, model)
        }
        return this
    }
}
