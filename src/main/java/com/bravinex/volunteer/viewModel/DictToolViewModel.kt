/*
 * Fetches dictionary entries by type through the repository, either grouped into a map or as a
 * flat list. Each request goes through httpCallResponse, and each result is published into its own
 * lazily created SingleLiveEvent. That event is returned to the caller at once, and every later
 * call reuses it, so an observer also gets the results of later requests.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application

import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.response.db.DictBean

class DictToolViewModel(application: Application) : ChsBaseViewModel<ToolRepository>(application) {

    /**
     * 请求按类型分组的字典数据
     */
    private val dataMapList by lazy { SingleLiveEvent<Map<String, List<DictBean>>>() }

    /**
     * Unlike getDictList, this also toggles mDialog: the first lambda sets it true, and both the
     * fourth and fifth lambdas set it back to false.
     */
    fun getDictMapList(type: String): SingleLiveEvent<Map<String, List<DictBean>>> {
        httpCallResponse({
            showLoading()
            mDialog.value = true
        }, {
            mRepository.dictList(type)
        }, {
            dataMapList.value = it
        }, {
            showError()
            mDialog.value = false
        }, {
            mDialog.value = false
            showSuccess()
        })
        return dataMapList
    }

    /**
     * 请求字典数据
     */
    private val dataList by lazy { SingleLiveEvent<List<DictBean>>() }

    fun getDictList(type: String): SingleLiveEvent<List<DictBean>> {
        httpCallResponse({
            showLoading()
        }, {
            mRepository.dict(type)
        }, {
            dataList.value = it
        }, {
            showError()
        }, {
            showSuccess()
        })
        return dataList
    }

}
