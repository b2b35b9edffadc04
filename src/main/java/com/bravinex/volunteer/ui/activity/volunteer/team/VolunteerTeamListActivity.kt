/*
 * Shows the user's teams in three tabs, 已加入, 审核中 and 被驳回. Each tab is a VolunteerTeamListFragment
 * inside a ViewPager2, with tab titles supplied by a TabLayoutMediator.
 */
package com.bravinex.volunteer.ui.activity.volunteer.team

import androidx.fragment.app.Fragment

import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabListBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.team.VolunteerTeamListFragment
import com.google.android.material.tabs.TabLayoutMediator

class VolunteerTeamListActivity : BaseActivity<ViewModuleTabListBinding>() {

    private val titles: MutableList<String> = mutableListOf("已加入", "审核中", "被驳回")
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }
    override fun initCreate() {
        setTitle("我的团队")
        initTab()
    }


    private fun initTab() {
        // The fragment arguments do not follow the tab index. The first tab (已加入) gets 1, the
        // second (审核中) gets 0 and the third gets 2, so titles and this list must be reordered
        // together.
        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this, mutableListOf<Fragment>(
                VolunteerTeamListFragment.newInstance(1),
                VolunteerTeamListFragment.newInstance(0),
                VolunteerTeamListFragment.newInstance(2),
            )
        )
        // A limit equal to the page count (3) keeps all pages created at once.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        // The adapter must be set before attach(), and titles must cover every page.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage,
            { tab, position -> tab.text = titles[position] }).attach()

    }

}
