/*
 * Hosts three tabbed pages of demand lists, one VolunteerShareDemandListFragment for each status
 * index from 0 to 2, with a shared search box above them. A search starts from the button or the
 * keyboard's search action and is posted on the "demandSearch" LiveDataBus key with the index of
 * the visible page. That key is removed when the activity is destroyed.
 */
package com.bravinex.volunteer.ui.activity.volunteer.share

import android.view.inputmethod.EditorInfo
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.share.VolunteerShareDemandListFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
* @desc 志愿者端 自提需求功能 activity
*/
class VolunteerShareDemandListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {

    /**
     * Tab labels by page index; they must stay in step with the three fragments built in initTab.
     */
    private val titles = mutableListOf("待服务", "已完成", "不合规")
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter

    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true)

    override fun initCreate() {
        title = "自提需求"
        // The keyboard's search action is routed through the button, so both paths post the same
        // event; returning true consumes it, and other actions are left to default handling.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            } else return@setOnEditorActionListener false
        }
        mBinding.btnSearch.setOnClickListener {
            // The SearchBus carries the current page index, for example 1 while the second tab is
            // showing.
            LiveDataBus.instance.post(
                "demandSearch",
                SearchBus(
                    mBinding.search.text(),
                    mBinding.viewPage.currentItem
                )
            )
        }
        initTab()
    }

    private fun initTab() {
        //viewPage2
        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this, mutableListOf(
                VolunteerShareDemandListFragment.newInstance(0),
                VolunteerShareDemandListFragment.newInstance(1),
                VolunteerShareDemandListFragment.newInstance(2)
            )
        )
        mBinding.apply {
            // Keeps all three pages built off screen instead of recreating them on each swipe.
            viewPage.offscreenPageLimit = viewPageAdapter.itemCount
            viewPage.adapter = viewPageAdapter
        }
        //tabLayout
        mBinding.let {
            TabLayoutMediator(it.tabLayout, it.viewPage) { tab, position ->
                tab.text = titles[position]
            }.attach()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the "demandSearch" entry from the bus once this screen ends.
        LiveDataBus.instance.remove("demandSearch")
    }
}
