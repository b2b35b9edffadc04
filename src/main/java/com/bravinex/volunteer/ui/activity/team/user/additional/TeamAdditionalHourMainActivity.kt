/*
 * Hosts a three-page ViewPager2 of TeamAdditionalHourListFragment with a search box and a button
 * to start a new request. The search button posts the typed text and the current page index as a
 * SearchBus on the "teamAdditionalHourSearch" key of LiveDataBus, for any listener on that key.
 * The key is removed in onDestroy.
 */
package com.bravinex.volunteer.ui.activity.team.user.additional

import android.view.inputmethod.EditorInfo
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.ActivityTeamAdditionalMainBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.team.additional.TeamAdditionalHourListFragment
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 团队小程序 志愿者-时长-补录申请列表
 */
class TeamAdditionalHourMainActivity : BaseActivity<ActivityTeamAdditionalMainBinding>() {

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * Indexed by page position in the TabLayoutMediator callback, so it must stay the same length
     * and order as the fragment list.
     */
    private val titles = mutableListOf("待审核", "已完成", "被驳回")

    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true)

    override fun initCreate() {
        setTitle("志愿者时长补录")

        // The keyboard's search action is routed through btnSearch.performClick so both paths post
        // the same event. Returning true consumes it; any other action returns false and keeps the
        // default handling.
        mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        // The position lets receivers tell which tab the search came from, for example 2 when the
        // rejected tab is showing.
        mBinding.btnSearch.setOnClickListener {
            LiveDataBus.instance
                .post(
                    "teamAdditionalHourSearch",
                    SearchBus(search = mBinding.search.text(),
                        position = mBinding.viewPage.currentItem
                    )
                )
        }
        initView()
    }

    private fun initView() {
        mBinding.btnAdditional.setOnClickListener {
            IntentTool.internalStartActivity(
                this@TeamAdditionalHourMainActivity,
                TeamAdditionalHourActivityListActivity::class.java,
                arrayOf()
            )
        }
        // Each fragment's argument matches its tab index: 0 pending, 1 completed, 2 rejected.
        viewPageAdapter =
            ChsBaseFragmentStateAdapter(
                this,
                mutableListOf(
                    TeamAdditionalHourListFragment.newInstance(0),
                    TeamAdditionalHourListFragment.newInstance(1),
                    TeamAdditionalHourListFragment.newInstance(2)
                )
            )
        mBinding.viewPage.adapter = viewPageAdapter
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount//一次性加载所有Fragment实例

        // The mediator is attached after the pager has its adapter, so it can create one tab per
        // page with titles[position].
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the search key when this screen goes away.
        LiveDataBus.instance.remove("teamAdditionalHourSearch")
    }


}
