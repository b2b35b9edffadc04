/*
 * Hosts a two-tab list of dispatched orders under a search box. Each tab holds a
 * VolunteerDistributeListFragment built with index 0 or 1, and its label comes from titles at the
 * same position. Searching, by the button or the keyboard's search key, posts a SearchBus with the
 * query text and the current tab index under the bus key "distributeOrder". onDestroy removes that
 * key when the screen is destroyed.
 */
package com.bravinex.volunteer.ui.activity.volunteer.distributeOrder

import android.view.inputmethod.EditorInfo
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.distribute.VolunteerDistributeListFragment
import com.google.android.material.tabs.TabLayoutMediator

class VolunteerDistributeOrderListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * Indexed by page position when the tabs are attached, so its size must match the two
     * fragments below.
     */
    private val titles = mutableListOf("待完成", "已完成")

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
    }

    override fun initCreate() {

        setTitle("我的派单")

        // Only the search action is forwarded as a button click and consumed; other editor actions
        // return false.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        //搜索按钮
        mBinding.btnSearch.setOnClickListener {
            LiveDataBus.instance.post(
                "distributeOrder",
                SearchBus(
                    mBinding.search.text(),
                    mBinding.viewPage.currentItem
                )
            )
        }

        initTab()
    }

    private fun initTab() {

        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this,
            mutableListOf(
                VolunteerDistributeListFragment.newInstance(0),
                VolunteerDistributeListFragment.newInstance(1)
            )
        )
        mBinding.viewPage.apply {
            // With two pages and a limit of 2, both fragments stay created while the user switches
            // between them.
            offscreenPageLimit = viewPageAdapter.itemCount
            adapter = viewPageAdapter
        }

        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the "distributeOrder" entry on the bus once this screen is destroyed.
        LiveDataBus.instance.remove("distributeOrder")
    }

}
