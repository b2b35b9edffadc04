/*
 * Hosts three tabbed lists of public appointments for the current user's team: pending, in
 * progress and completed. Each tab is a TeamShareListFragment built with its tab index and the
 * team id. Searching does no filtering here. The query and the selected tab index are posted on a
 * shared bus channel for receivers to act on, and the menu opens the team's history list.
 */
package com.bravinex.volunteer.ui.activity.team.user.share

import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.team.share.TeamShareListFragment
import com.bravinex.volunteer.util.UserModule
import com.google.android.material.tabs.TabLayoutMediator
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo

/**
 * 志愿者-群众预约
 */
class TeamShareListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {

    /**
     * Tab labels by page position, in the same order as fragment indexes 0, 1 and 2 built in
     * initView, because the mediator looks each title up by its page position.
     */
    private val titles = mutableListOf("待接单", "处理中", "已完成")
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    private var menuHistory: MenuItem? = null

    /**
     * Copied from the held team info in initView and passed on to the history screen; it stays 0
     * when no team info is held.
     */
    private var teamId = 0

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        setTitle("群众预约")
        // Makes the keyboard's search key act like the search button; other editor actions return
        // false so their default handling still runs.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.btnSearch.setOnClickListener {
            // Posts the query with the page index currently shown, so searching on the second tab
            // sends position 1 and the receiver can tell which list the search is meant for.
            LiveDataBus.instance.post(
                "teamShareSearch",
                SearchBus(mBinding.search.text(), mBinding.viewPage.currentItem)
            )
        }
        initView()
    }

    private fun initView() {
        UserModule.instance.teamInfoBean?.apply {

            // Inside apply, the bare teamId is the team info's own field, so this copies it onto
            // the activity.
            this@TeamShareListActivity.teamId = teamId

            viewPageAdapter = ChsBaseFragmentStateAdapter(
                this@TeamShareListActivity,
                mutableListOf(
                    TeamShareListFragment.newInstance(0, teamId),
                    TeamShareListFragment.newInstance(1, teamId),
                    TeamShareListFragment.newInstance(2, teamId)
                )
            )
        }
        mBinding.viewPage.adapter = viewPageAdapter
        // Keeps all three pages alive off screen so that none is destroyed and recreated when the
        // user swipes between tabs.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount

        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_history, menu)
        menuHistory = menu?.findItem(R.id.menu_history)
        // Returning true makes the inflated history item show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Whichever item is selected, this opens the history list for the stored team id.
        IntentTool.internalStartActivity(
            this@TeamShareListActivity, TeamShareHistoryListActivity::class.java,
            arrayOf("teamId" to teamId)
        )
        return true
    }
}
