/*
 * Hosts three invitation lists in a ViewPager2 with matching tabs, in the order 待确认, 已同意, 已谢绝.
 * Each page is a VolunteerTeamInviteListFragment created with its own tab index, 0, 1 or 2. The
 * search bar of the shared tab layout is hidden.
 */
package com.bravinex.volunteer.ui.activity.volunteer.team

import android.view.View

import androidx.fragment.app.Fragment

import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.team.VolunteerTeamInviteListFragment
import com.google.android.material.tabs.TabLayoutMediator

class VolunteerTeamInviteListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {

    private val titles: MutableList<String> = mutableListOf("待确认", "已同意", "已谢绝")
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter


    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        setTitle("队伍邀请")
        // The shared tab-and-search layout has a search bar that this screen does not use.
        mBinding.searchLayout.visibility = View.GONE
        initTab()

    }

    private fun initTab() {
        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this, mutableListOf<Fragment>(
                VolunteerTeamInviteListFragment.newInstance(0),
                VolunteerTeamInviteListFragment.newInstance(1),
                VolunteerTeamInviteListFragment.newInstance(2),
            )
        )
        // With three pages and a limit of three, every page stays alive beside the current one, so
        // switching tabs does not recreate a fragment.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        // attach() needs the adapter to be set first. titles needs an entry for every page, or
        // titles[position] throws.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage,
            { tab, position -> tab.text = titles[position] }).attach()

    }
}
