/*
 * Loads content details and paged content lists through the base view model's httpCallResponse,
 * which takes lambdas that update page state, call the repository, publish the result to LiveData,
 * and handle failure. The detail and topic-detail loads share one LiveData, and the list and
 * topic-list loads share another, so an observer sees whichever response was set last. Detail
 * loads call showLoading, showError and showSuccess, while list loads only toast failures.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.MainActivityRepository
import com.bravinex.volunteer.response.business.menu.ContentInfoBean

class ContentViewModel constructor(application: Application) : ChsBaseViewModel<MainActivityRepository>(application) {

    /**
     * Created on first access. contentInfo() returns this same mutable instance, so holders of it
     * can also set values on it.
     */
    private val contentInfoLive: MutableLiveData<ContentInfoBean> by lazy {
        MutableLiveData()
    }
    fun contentInfo(): MutableLiveData<ContentInfoBean> = contentInfoLive
    private val contentListLive: MutableLiveData<PageData<List<ContentInfoBean>>> by lazy {
        MutableLiveData()
    }
    fun contentList(): MutableLiveData<PageData<List<ContentInfoBean>>> = contentListLive

    /**
     * 资讯详情
     */
    fun contentInfo(contentId: Long) {
        httpCallResponse({
            showLoading()
        }, {
            mRepository.contentInfo(contentId)
        }, {
            contentInfoLive.value = it
        }, {
            showError()
        }, {
            showSuccess()
        })
    }

    /**
     * 资讯列表
     */
    fun contentList(regionId: Int, categoryId: String, title: String, pageNo: Int) {
        // List loads leave the page state alone: the first and last lambdas are empty, and a
        // failure is only passed to toast.
        httpCallResponse({
        }, {
            mRepository.getContentList(regionId, categoryId, title, pageNo)
        }, {
            contentListLive.value = it
        }, {
            toast(it)
        }, {
        })
    }

    /**
     * 主题活动资讯详情
     */
    fun topicContentInfo(contentId: Long) {
        httpCallResponse({
            showLoading()
        }, {
            mRepository.topicContentInfo(contentId)
        }, {
            contentInfoLive.value = it
        }, {
            showError()
        }, {
            showSuccess()
        })
    }

    /**
     * 主题活动资讯列表
     */
    fun topicContentList(regionId: Int, genreId: String, pageNo: Int) {
        httpCallResponse({
        }, {
            mRepository.getTopicContentList(regionId, "2", pageNo)
        }, {
            contentListLive.value = it
        }, {
            toast(it)
        }, {
        })
    }
}
