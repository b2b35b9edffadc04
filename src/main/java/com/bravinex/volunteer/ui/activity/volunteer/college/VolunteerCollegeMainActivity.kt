/*
 * Shows the training section as five tabs in a ViewPager2, each tab holding one fragment. The
 * title at each index labels the fragment at the same index. The middle three tabs reuse one
 * fragment class, told apart by the arguments 0, 1 and 2.
 */
package com.bravinex.volunteer.ui.activity.volunteer.college

import androidx.fragment.app.Fragment
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ActivityVolunteerCollegeMainBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.college.VolunteerCollegeHistoryCourseListFragment
import com.bravinex.volunteer.ui.fragment.main.volunteer.college.VolunteerCollegeHourRankingListFragment
import com.bravinex.volunteer.ui.fragment.main.volunteer.college.VolunteerCollegeViewPageFragment
import com.google.android.material.tabs.TabLayoutMediator

class VolunteerCollegeMainActivity : BaseActivity<ActivityVolunteerCollegeMainBinding>(){
    /**
     * The order must match the adapter's fragment list. A page without a title here would make
     * titles[position] throw.
     */
    private val titles = mutableListOf(
        "培训历史",
        "课程列表",
        "证书列表",
        "课时列表",
        "学习排行"
    )

    /**
     * Created lazily, on first use in initTab, after the activity exists.
     */
    private val viewPageAdapter by lazy {
        ChsBaseFragmentStateAdapter(
            this, mutableListOf<Fragment>(
                VolunteerCollegeHistoryCourseListFragment(),
                VolunteerCollegeViewPageFragment.newInstance(0),
                VolunteerCollegeViewPageFragment.newInstance(1),
                VolunteerCollegeViewPageFragment.newInstance(2),
                VolunteerCollegeHourRankingListFragment()
            )
        )
    }
    /**
     * Adds a translucent status bar to the base configuration.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
    }
    override fun initCreate() {
        title = "我的培训"
        initTab()
    }
    private fun initTab(){
        // The limit equals the page count (5), so every page is kept alive and switching tabs does
        // not rebuild them.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        // attach() runs after the adapter is set, because TabLayoutMediator throws if the
        // ViewPager2 has no adapter.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage){ tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
