/*
 * Shows a tabbed list of team activities whose set of tabs depends on the intent extras, with one
 * list fragment per tab inside a view pager. Tapping the search button, or pressing the keyboard's
 * search key, posts the typed text together with the current page index on the
 * "teamActivitySearch" bus key. That key is removed from the bus when the screen is destroyed.
 */
package com.bravinex.volunteer.ui.activity.team.user.activity

import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.team.activity.TeamActivityListFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 活动（项目）管理---用户
 */
class TeamActivityListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {
    /**团队类型*/
    private val teamType: String by Extras("teamType", "primary")

    /**
     * Any value other than 0 or 3 selects the four-tab layout, just as teamType "primary" does.
     */
    private val relegation: Int by Extras("relegation", 0)

    /**是否所有标签*/
    private val allTag: Boolean by Extras("allTag", false)

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter


    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        setTitle("活动（项目）管理")
        mBinding.search.editText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索按键后的操作
                // Hands off to the button so both triggers post the same search event.
                mBinding.btnSearch.performClick()
                true
            } else {
                false
            }
        }
        mBinding.btnSearch.setOnClickListener {
            // Sends the pager's current index along with the query text.
            LiveDataBus.instance.post(
                "teamActivitySearch",
                SearchBus(
                    mBinding.search.text(),
                    mBinding.viewPage.currentItem
                )
            )
        }
        initTab()
    }

    private fun initTab() {
        val tabList = mutableListOf<String>()
        val fragmentList = mutableListOf<Fragment>()
        // Example: teamType "other" with relegation 3 gives the two-tab branch; the same teamType
        // with relegation 1 gives four tabs.
        if (teamType == "primary" || (relegation != 0 && relegation != 3)) {
            tabList.add("待审核")
            tabList.add("已发布")
            tabList.add("已结束")
            tabList.add("被驳回")
            fragmentList.add(TeamActivityListFragment.newInstance(0, 0))
            fragmentList.add(TeamActivityListFragment.newInstance(1, 1))
            fragmentList.add(TeamActivityListFragment.newInstance(2, 2))
            fragmentList.add(TeamActivityListFragment.newInstance(3, 3))
        } else {
            tabList.add("已发布")
            tabList.add("已结束")
            // In the two-tab layout the second argument stays 1 and 2, matching the values "已发布"
            // and "已结束" get in the four-tab layout, while the first argument is the page index.
            fragmentList.add(TeamActivityListFragment.newInstance(0, 1))
            fragmentList.add(TeamActivityListFragment.newInstance(1, 2))
        }
        viewPageAdapter = ChsBaseFragmentStateAdapter(this, fragmentList)
        // Keeps every page (4 or 2) alive, so no fragment is recreated when switching tabs.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        // Tab titles are read from tabList by position, so tabList and fragmentList must keep the
        // same length and order.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = tabList[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.instance.remove("teamActivitySearch")
    }
}
