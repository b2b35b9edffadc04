/*
 * Hosts three order-list tabs in a ViewPager2 and forwards searches over LiveDataBus. Each tab
 * holds a TeamDistributeOrderListFragment built with 1, 2 or 3 and is labelled from titles by
 * position, so titles and the fragment list must keep the same order and length. A search posts
 * the query text and the visible page index under the key teamDistributeOrderSearch.
 */
package com.bravinex.volunteer.ui.activity.team.user.share.distributeOrder

import android.view.inputmethod.EditorInfo
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.team.share.distributeOrder.TeamDistributeOrderListFragment
import com.google.android.material.tabs.TabLayoutMediator

class TeamDistributeOrderListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {
    private val titles = mutableListOf("待接单", "未完成", "已完成")
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter


    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        setTitle("上级派单")
        // Pressing the keyboard search action reuses the button's click handler, and returning
        // true consumes the action. Other actions fall through to the default handling.
        mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                true
            } else false
        }
        mBinding.btnSearch.setOnClickListener {
            // currentItem is zero-based, so the first tab posts 0 while its fragment was created
            // with 1. Any receiver must account for that offset.
            LiveDataBus.instance.post(
                "teamDistributeOrderSearch",
                SearchBus(
                    mBinding.search.text(),
                    mBinding.viewPage.currentItem
                )
            )
        }
        initView()
    }


    private fun initView() {
        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this, mutableListOf(
                TeamDistributeOrderListFragment.newInstance(1),
                TeamDistributeOrderListFragment.newInstance(2),
                TeamDistributeOrderListFragment.newInstance(3)
            )
        )
        mBinding.viewPage.adapter = viewPageAdapter
        // With the limit equal to the page count of 3, ViewPager2 keeps every tab's fragment
        // created instead of recreating it on swipe.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        // titles[position] would throw if the adapter held more pages than titles has entries.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
