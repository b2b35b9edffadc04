/*
 * Lists the team's supplementary records in three tabs: pending, completed and rejected. Each tab
 * is a TeamAdditionalActivityListFragment created with index 0, 1 or 2, and the tabs share one
 * search box. Search posts a SearchBus with the query and the current page index under the
 * "teamAdditionalActivitySearch" LiveDataBus key. The keyboard's search action triggers the same
 * click. The add button opens TeamAdditionalActivityAddActivity, and onDestroy clears both
 * UserModule volunteer lists and removes the bus key.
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
import com.bravinex.volunteer.ui.fragment.main.team.additional.TeamAdditionalActivityListFragment
import com.bravinex.volunteer.util.UserModule
import com.google.android.material.tabs.TabLayoutMediator

/**
 *团队活动的补录
 * */
class TeamAdditionalActivityMainActivity : BaseActivity<ActivityTeamAdditionalMainBinding>() {

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * The order must match the fragment indices 0, 1 and 2, because the mediator looks up
     * titles[position].
     */
    private val titles = mutableListOf("待审核", "已完成", "被驳回")

    override fun getSystemStatusConfig(): SystemStatusConfig = super.getSystemStatusConfig().setTranslucentStatus(true)

    override fun initCreate() {
        setTitle("团队活动补录")
        mBinding.search.editText.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                // Returning true consumes the IME action; any other action returns false and keeps
                // its default handling.
                return@setOnEditorActionListener true
            }
            false
        }
        mBinding.btnSearch.setOnClickListener {
            // The page index lets receivers tell which tab the search came from.
            LiveDataBus.instance.post("teamAdditionalActivitySearch", SearchBus(search = mBinding.search.text(), position = mBinding.viewPage.currentItem))
        }
        initView()
    }

    private fun initView() {
        mBinding.btnAdditional.setOnClickListener { IntentTool.internalStartActivity(this, TeamAdditionalActivityAddActivity::class.java, arrayOf(), false, false, 0, 0) }
        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this, mutableListOf(
                TeamAdditionalActivityListFragment.newInstance(0),
                TeamAdditionalActivityListFragment.newInstance(1),
                TeamAdditionalActivityListFragment.newInstance(2)
            )
        )
        mBinding.viewPage.adapter = viewPageAdapter
        // With the limit at the page count (3), all three fragments stay alive instead of being
        // recreated while swiping.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both shared volunteer lists are cleared here, while the add screen clears only
        // activityAdditionalAddVolunteerList when it starts.
        UserModule.activityAdditionalAddTeamVolunteerList.clear()
        UserModule.activityAdditionalAddVolunteerList.clear()
        LiveDataBus.instance.remove("teamAdditionalActivitySearch")
    }
}
