/*
 * Shows two review lists of supplementary records, one page per tab. It holds one ActivityAppBean
 * filter that starts from the "type" extra and the user's management info. The region picker, the
 * filter dialog and the search box each update that filter. Each then posts it, with the visible
 * page index, under the "ManageAdditionalActivityHourSearch" bus key. The key is removed in
 * onDestroy.
 */
package com.bravinex.volunteer.ui.activity.manage

import android.view.inputmethod.EditorInfo
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ViewModuleTabSearchManageListBinding
import com.bravinex.volunteer.response.bus.SearchBeanBus
import com.bravinex.volunteer.response.business.management.ActivityAppBean
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.dialog.ScreenActivityDialog
import com.bravinex.volunteer.ui.fragment.manage.ManageActivityListFragment
import com.bravinex.volunteer.util.UserModule
import com.google.android.material.tabs.TabLayoutMediator

class ManageAdditionalHourActivityActivity : BaseActivity<ViewModuleTabSearchManageListBinding>() {


    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * Defaults to 1 when the extra is missing; 1 selects hour mode and any other value selects
     * project mode.
     */
    private val activityType by Extras("type", 1)

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true).setToolbar(false)
    }

    lateinit var manageInfoBean: RegionalManagementUserBean
    private val titles: MutableList<String> = mutableListOf("待审核", "已审核")

    var activityAppBean = ActivityAppBean()

    override fun initCreate() {
        // Presets the filter flags for the chosen mode; the same activityType also goes to both
        // list fragments and to the filter dialog.
        if (activityType == 1) {
            mBinding.title.text = "时长补录审核"
            activityAppBean.isAdditional = 0
            activityAppBean.isAuditHtml = 1
            activityAppBean.volunteerActivityRecruitCount = 1
        } else {
            mBinding.title.text = "项目补录审核"
            activityAppBean.status = "noaudits"
            activityAppBean.isAdditional = 1
            activityAppBean.isAuditHtml = 0
        }

        // The region label and picker are wired only when the user has management info.
        UserModule.instance.manageInfoBean?.run {
            manageInfoBean = this
            mBinding.regionName.text = manageInfoBean.regionName1
            activityAppBean.regionId = manageInfoBean.regionId
            mBinding.regionName.setOnClickListener {
                RegionDialog(
                    activityAppBean.regionId.toString(),
                    0,
                    true,
                    manageInfoBean.regionId != 2,
                    manageInfoBean.regionCodes.split(",").size - 2
                ) {
                    mBinding.regionName.text = it.regionName
                    activityAppBean.regionId = it.regionId
                    // Reuses the search button so the new region is posted together with the title
                    // currently typed in the box.
                    mBinding.btnSearch.performClick()
                }.showDialog(supportFragmentManager)
            }
        }


        mBinding.btnBk.setOnClickListener {
            finish()
        }

        //弹出筛选界面
        mBinding.searchName.setOnClickListener {
            ScreenActivityDialog(activityAppBean, activityType) {
                // Uses regionName here but regionName1 at setup, and resets regionId to the user's
                // own region, dropping any region picked earlier.
                mBinding.regionName.text = manageInfoBean.regionName
                this.activityAppBean = it
                this.activityAppBean.regionId = manageInfoBean.regionId
                // Sends the filter with the visible page index so listeners can tell which tab
                // started the search.
                LiveDataBus.instance.post("ManageAdditionalActivityHourSearch",
                    SearchBeanBus(this.activityAppBean, mBinding.viewPage.currentItem)
                )
            }.showDialog(supportFragmentManager)
        }

        //点击输入法搜索按钮
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    mBinding.btnSearch.performClick()
                    // Returning true consumes only the search action; every other action falls
                    // through to false.
                    return@setOnEditorActionListener true
                }
            }
            false
        }

        //点击搜索按钮
        mBinding.btnSearch.setOnClickListener {
            // The title is read from the box on every click, so an empty box clears an earlier
            // title filter.
            activityAppBean.title = mBinding.search.text()
            LiveDataBus.instance.post(
                "ManageAdditionalActivityHourSearch",
                SearchBeanBus(activityAppBean, mBinding.viewPage.currentItem)
            )
        }

        initView()
    }

    private fun initView() {
        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this, mutableListOf(
                ManageActivityListFragment.newInstance(0, activityType),
                ManageActivityListFragment.newInstance(1, activityType)
            )
        )
        mBinding.viewPage.adapter = viewPageAdapter
        // Setting the limit to the item count (2) keeps both pages created, so both exist when
        // searches are posted.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        // Tab text comes from titles by position, so titles must stay in the same order as the
        // fragments for pages 0 and 1.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the bus key when the screen is destroyed.
        LiveDataBus.instance.remove("ManageAdditionalActivityHourSearch")
    }
}
