/*
 * Loads CMS content for help screens: a paged content list and a single content item. Each is
 * fetched from the repository through httpCallResponse and published into its own lazily created
 * LiveData. Callers observe the list through contentList(). contentInfo returns its LiveData at
 * once, and the value arrives later.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.volunteer.repository.MainHelpRepository
import com.bravinex.volunteer.response.business.cms.ContentBean

class MainHelpViewModel(application: Application) : ChsBaseViewModel<MainHelpRepository>(application) {

    private val contentListLiveData: MutableLiveData<PageData<List<ContentBean>>> by lazy { MutableLiveData() }
    private val contentInfoLiveData: MutableLiveData<ContentBean> by lazy { MutableLiveData() }

    fun contentList() = contentListLiveData

    /**
     * The list request shows no loading state, and a failure is written to mError.
     */
    fun getContentList(categoryId: String,title: String,pageNo: Int){
        httpCallResponse<PageData<List<ContentBean>>>({}, {
            mRepository.cmsContentList(categoryId,title,pageNo)
        }, {
            contentListLiveData.value=it
        }, {
             mError.value=it
        }, {
        })
    }

    /**
     * Every call starts a new request but returns the same LiveData.
     */
    fun contentInfo(id: Int): MutableLiveData<ContentBean> {
        httpCallResponse<ContentBean>({
            showLoading()
        }, {
            mRepository.cmsContentInfo(id)
        }, {
            contentInfoLiveData.value = it
        }, {
            // Only the detail request switches page state through showLoading, showError and
            // showSuccess.
            showError()
        }, {
            showSuccess()
        })
        return contentInfoLiveData
    }
}
