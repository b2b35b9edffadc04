/*
 * Shows a four-tab list screen with a search box. Each tab hosts VolunteerActivityListFragment
 * built with its index 0 to 3 in a ViewPager2, and TabLayoutMediator keeps the TabLayout in step
 * with the pager. Both the keyboard's search action and the search button post one SearchBus on
 * the "volunteerActivity" LiveDataBus key. That event carries the typed text and the index of the
 * visible tab, for whatever listens on that key.
 */
package com.bravinex.volunteer.ui.activity.volunteer.activity

import android.view.inputmethod.EditorInfo
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.activity.VolunteerActivityListFragment
import com.google.android.material.tabs.TabLayoutMediator

class VolunteerActivityListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {
    /**
     * Tab titles are matched to pages by position, so this order must match the fragment order in
     * the adapter. A page without a title here would make titles[position] throw.
     */
    private val titles = mutableListOf<String>("待审核", "待签到", "已结束", "被驳回")
    private val viewPageAdapter by lazy {
        ChsBaseFragmentStateAdapter(this,
            mutableListOf(
                VolunteerActivityListFragment.newInstance(0),
                VolunteerActivityListFragment.newInstance(1),
                VolunteerActivityListFragment.newInstance(2),
                VolunteerActivityListFragment.newInstance(3)
            )
        )
    }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        title = "我的活动"
        // The keyboard's search key clicks the button, so both paths send the same event. Other
        // actions return false and are left to default handling.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    mBinding.btnSearch.performClick()
                    true
                }
                else -> {
                    false
                }
            }
        }
        mBinding.btnSearch.setOnClickListener {
            LiveDataBus.instance
                .post(
                    "volunteerActivity",
                    SearchBus(
                        mBinding.search.text(),
                        mBinding.viewPage.currentItem
                    )
                )
        }
        initTab()
    }

    private fun initTab() {
        // Setting the limit to itemCount (4) keeps all four pages created and retained instead of
        // rebuilding them as the user swipes.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        // attach() must come after the adapter is set, because TabLayoutMediator throws if
        // ViewPager2 has no adapter yet.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
