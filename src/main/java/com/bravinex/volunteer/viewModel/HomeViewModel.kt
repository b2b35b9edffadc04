/*
 * Loads the child menu entries of one module, showing rows saved in LitePal first and then
 * refreshing them from the repository. getMenuData uses the refresh flag and the cache to decide
 * whether the network load shows the loading UI. getNetModuleList replaces the stored children,
 * their module data and their images, then publishes the children through moduleDataList.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.volunteer.repository.MainActivityRepository
import com.bravinex.volunteer.response.business.menu.MenuModuleChildrenBean
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.response.business.menu.MenuModuleImageBean

import org.litepal.LitePal

class HomeViewModel(application: Application) : ChsBaseViewModel<MainActivityRepository>(application) {


    /**
     * 获取当前模块的所有类型
     */
    internal val moduleDataList by lazy { MutableLiveData<List<MenuModuleChildrenBean>>() }
    fun moduleDataList() = moduleDataList

    // 非刷新时先展示本地缓存，无缓存则带加载框请求网络
    fun getMenuData(moduleId: Long, regionId: Int, refresh: Boolean = false) {
        if (!refresh) {
            val children = LitePal.where("parentId = ?", moduleId.toString())
                    .find(MenuModuleChildrenBean::class.java, true)
            // Example: with refresh false and no saved children for moduleId 5, the request runs
            // with the loading UI; if rows exist, they are shown first and the request runs
            // without it.
            if (children.isEmpty()) {
                getNetModuleList(moduleId, regionId, true)
            } else {
                moduleDataList.value = children
                getNetModuleList(moduleId, regionId, false)
            }
        } else {
            getNetModuleList(moduleId, regionId, false)
        }
    }

    private fun getNetModuleList(moduleId: Long, regionId: Int, dialog: Boolean) {
        httpCallResponse({
            if (dialog) {
                showLoading()
            }
        }, {
            mRepository.moduleDataList(moduleId, regionId)
        }, {
            if (it != null) {
                // Each level is deleted by its key before saving, so rows missing from the new
                // response do not linger. Only the first element of the response is read.
                LitePal.deleteAll(MenuModuleChildrenBean::class.java, "parentId = ?", moduleId.toString())
                LitePal.saveAll(it[0].children)

                it[0].children.forEach { bean ->
                    LitePal.deleteAll(MenuModuleDataBean::class.java, "moduleId = ?", bean.infoId.toString())
                    LitePal.saveAll(bean.appModuleDataList)
                    bean.appModuleDataList.forEach { b ->
                        LitePal.deleteAll(MenuModuleImageBean::class.java, "contentKey = ?", b.infoId.toString())
                        LitePal.saveAll(b.imageList)
                    }
                }
                moduleDataList.value = it[0].children

            }
        }, {
            if (dialog) {
                showError()
            }
            // mError gets "0" on every failure, whether or not the loading UI was shown.
            mError.value = "0"
        }, {
            if (dialog) {
                showSuccess()
            }
        })
    }
}
