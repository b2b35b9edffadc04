/*
 * Loads the home-screen menu, splash ads, version checks and app settings, caching server results
 * in the LitePal database and publishing them to the UI through single-fire live events. Menu
 * loading reads the cache first and then refreshes from the repository. Each refreshed menu list
 * is passed to initDialogList, which pre-fetches the nested data for tagged menu entries. Every
 * network call goes through httpCallResponse with five blocks; the success block writes to
 * LitePal, and the other blocks drive the placeholder, dialog or toast feedback.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.logCatI
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.MainActivityRepository
import com.bravinex.volunteer.response.business.menu.AdInfoBean
import com.bravinex.volunteer.response.business.menu.CheckVersionBean
import com.bravinex.volunteer.response.business.menu.MenuBean
import com.bravinex.volunteer.response.business.menu.MenuModuleChildrenBean
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.response.business.menu.MenuModuleImageBean
import com.bravinex.volunteer.response.db.DictAppBean
import com.bravinex.volunteer.util.UserModule
import org.litepal.LitePal

class MainViewModel(application: Application) :
    ChsBaseViewModel<MainActivityRepository>(application) {

    internal val moduleList: SingleLiveEvent<List<MenuBean>> by lazy { SingleLiveEvent() }
    fun moduleList(): SingleLiveEvent<List<MenuBean>> {
        return moduleList
    }

    private val adInfoBean: SingleLiveEvent<AdInfoBean> by lazy { SingleLiveEvent() }

    internal val checkVersionBean: SingleLiveEvent<CheckVersionBean> by lazy { SingleLiveEvent() }

    /**
     * Shows cached menus at once if any exist, then refreshes quietly; with an empty cache it
     * fetches with the placeholder shown. With the default regionId, a stored list is emitted
     * first and getNetModuleList(2, false) then runs in the background.
     */
    fun getModuleList(regionId: Int = 2) {
        val moduleBeanList = LitePal.findAll(MenuBean::class.java)
        if (moduleBeanList.isEmpty()) {
            getNetModuleList(regionId, true)
        } else {
            moduleList.value = moduleBeanList
            getNetModuleList(regionId, false)
        }
    }

    /**
     * When dialog is false, the UI state is never touched and only the cache is replaced. When
     * dialog is true, a non-null empty list gives the error view, while any other result, null
     * included, is emitted and followed by showSuccess.
     */
    private fun getNetModuleList(regionId: Int, dialog: Boolean) {
        httpCallResponse({
            if (dialog)
                showPlaceholder()
        }, { mRepository.moduleList(regionId) }, { it ->
            it?.let {
                // Clears the whole MenuBean table before saving, so the stored menus always match
                // the latest non-null response.
                LitePal.deleteAll(MenuBean::class.java)
                LitePal.saveAll(it)
            }
            if (dialog) {
                if (it != null && it.isEmpty()) {
                    showError("当前区域数据暂未配置! 点击切换省区域数据")
                } else {
                    moduleList.value = it
                    showSuccess()
                }
            }
            // Runs for both the silent and the placeholder path, so nested data is refreshed each
            // time menus arrive.
            it?.let { initDialogList(it) }
        }, {
            if (dialog)
                showError()
        }, {})
    }

    private val mainActivityRepository: MainActivityRepository by lazy { MainActivityRepository() }

    /**
     * Only menus tagged "Floating" or "Module_Dialog" start a request; each one is fired
     * independently with the current UserModule.regionId. For both tags, only the first element of
     * the response is used.
     */
    internal fun initDialogList(list: List<MenuBean>) {
        list.forEach { menuBean ->
            if (menuBean.tag == "Floating") {
                httpCallResponse({}, { mRepository.moduleDataList(menuBean.moduleId, UserModule.regionId) },
                    { it ->
                        it?.let {
                            // Replaces this module's data rows, then replaces the images of each
                            // row, matching image contentKey to the row infoId.
                            LitePal.deleteAll(
                                MenuModuleDataBean::class.java,
                                "moduleId = ?",
                                "${menuBean.moduleId}"
                            )
                            LitePal.saveAll(it[0].appModuleDataList)
                            it[0].appModuleDataList.forEach { bean ->
                                LitePal.deleteAll(
                                    MenuModuleImageBean::class.java,
                                    "contentKey = ?",
                                    "${bean.infoId}"
                                )
                                LitePal.saveAll(bean.imageList)
                            }
                        }
                    }, {}, { logCatI("悬浮框列表初始化完成") })
            } else {
                if (menuBean.tag == "Module_Dialog") {
                    httpCallResponse({}, { mRepository.moduleDataList(menuBean.moduleId, UserModule.regionId) },
                        { it ->
                            it?.let {
                                // Rebuilds three levels: the children whose parentId is this
                                // module, the data rows of each child where moduleId equals the
                                // child infoId, and the images of each row, matched by contentKey.
                                LitePal.deleteAll(
                                    MenuModuleChildrenBean::class.java,
                                    "parentId = ?",
                                    "${menuBean.moduleId}"
                                )
                                LitePal.saveAll(it[0].children)
                                it[0].children.forEach { bean ->
                                    LitePal.deleteAll(
                                        MenuModuleDataBean::class.java,
                                        "moduleId = ?",
                                        "${bean.infoId}"
                                    )
                                    LitePal.saveAll(bean.appModuleDataList)
                                    bean.appModuleDataList.forEach { image ->
                                        LitePal.deleteAll(
                                            MenuModuleImageBean::class.java,
                                            "contentKey = ?",
                                            "${image.infoId}"
                                        )
                                        LitePal.saveAll(
                                            image.imageList
                                        )
                                    }

                                }
                            }
                        }, {}, { logCatI("弹框广告初始化完成") })

                }
            }
        }
    }

    /**
     * Emits a bean only when the server version differs from the one passed in. For example, "1.0"
     * against a server "1.1" emits, while an equal version emits nothing. When dialog is true, the
     * loading dialog is shown, and a null reply gives the up-to-date toast.
     */
    fun checkVersion(version: String, dialog: Boolean = false): SingleLiveEvent<CheckVersionBean> {
        httpCallResponse({
            if (dialog)
                mDialog.value = true
        }, { mRepository.checkVersion(version) }, {
            it?.let {
                if (it.version != version)
                    checkVersionBean.value = it
            } ?: let {
                if (dialog)
                    toast("已经是最新版本...")
            }


        }, {
            if (dialog)
                mDialog.value = false
        }, {
            if (dialog)
                mDialog.value = false
        })
        return checkVersionBean
    }

    /**
     * Sets mSuccess to 0 when the complaint succeeds and toasts the failure text otherwise; the
     * dialog is closed in the last two blocks.
     */
    fun appComplaints(complaintsContent: String): SingleLiveEvent<CheckVersionBean> {
        httpCallResponse({

            mDialog.value = true
        }, { mRepository.appComplaints(complaintsContent) }, {
            mSuccess.value = 0
        }, {
            toast("投诉失败：$it")
            mDialog.value = false
        }, {
            mDialog.value = false
        })
        return checkVersionBean
    }

    /**
     * Uses only the first stored ad. A negative time difference from its endTime keeps and emits
     * it; any other value deletes all stored ads. mSuccess is set to 0 when there is no usable ad.
     */
    fun getAdInfo(): SingleLiveEvent<AdInfoBean> {
        LitePal.findFirst(AdInfoBean::class.java)?.let {
            if (TimeUtils.getTimeDifference(it.endTime, "yyyy-MM-dd HH:mm:ss") < 0)
                adInfoBean.value = it
            else {
                LitePal.deleteAll(AdInfoBean::class.java)
                mSuccess.value = 0
            }
        } ?: let {
            mSuccess.value = 0
        }
        return adInfoBean
    }

    /**
     * Requests ads with argument 1 and replaces the AdInfoBean table with the returned list; the
     * table is cleared even when the body is null.
     */
    fun saveAdList() {
        httpCallResponse({

        }, {
            mRepository.getAdList(1)
        }, {
            LitePal.deleteAll(AdInfoBean::class.java)
            it?.let {
                logCatE("开屏广告刷新")
                LitePal.saveAll(it.list)
            }

        }, {

        }, {

        })
    }

    /**
     * Fetches the two dictionary types separately. Each request first deletes only its own
     * DictAppBean type rows in its first block, then saves whatever list is returned.
     */
    fun initAppSetting() {
        httpCallResponse({
            LitePal.deleteAll(DictAppBean::class.java,"type = ?","app_setting")
        }, { mainActivityRepository.dictList("app_setting") }, { it ->
            it?.let {
                logCatE("app_setting=======$it")
                LitePal.saveAll(it)
            }
        }, {

        }, {
        })

        httpCallResponse({
            LitePal.deleteAll(DictAppBean::class.java,"type = ?","app_login_verification")
        }, { mainActivityRepository.dictList("app_login_verification") }, { it ->
            it?.let {
                logCatE("app_login_verification=======$it")
                LitePal.saveAll(it)
            }
        }, {

        }, {
        })
    }
}
