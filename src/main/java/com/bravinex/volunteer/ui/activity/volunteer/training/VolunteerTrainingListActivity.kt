/*
 * Shows a search box above three VolunteerTrainingListFragment pages, created with indices 0 to 2,
 * in a ViewPager2 whose tabs are labelled from titles by position. Pressing the search button, or
 * the keyboard action with id 3, posts a SearchBus with the typed text and the index of the
 * visible page to LiveDataBus under the key "volunteerTraining". onDestroy removes that key from
 * the bus.
 */
package com.bravinex.volunteer.ui.activity.volunteer.training

import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.training.VolunteerTrainingListFragment
import com.google.android.material.tabs.TabLayoutMediator

class VolunteerTrainingListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {

    private val titles = mutableListOf(
        "待报名",
        "待签到",
        "已结束"
    )

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
    }


    override fun initCreate() {
        setTitle("我的培训")
        // The keyboard action with id 3 is routed through btnSearch.performClick(), so keyboard
        // and button searches share one posting path; returning true consumes that action, and any
        // other id falls through to default handling.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == 3) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // The current page index travels with the text, so a search typed while the second tab is
        // shown posts SearchBus(text, 1).
        mBinding.btnSearch.setOnClickListener {
            LiveDataBus.instance
                .post(
                    "volunteerTraining",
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
                VolunteerTrainingListFragment.newInstance(0),
                VolunteerTrainingListFragment.newInstance(1),
                VolunteerTrainingListFragment.newInstance(2),
            )
        )
        // Setting the limit to the page count (3) keeps every page's fragment created even when
        // off-screen.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        // The lambda indexes titles by position, so titles must have at least as many entries as
        // the adapter has pages.
        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPage
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the bus key this screen posts to, after the base teardown.
        LiveDataBus.instance
            .remove("volunteerTraining")
    }
}
