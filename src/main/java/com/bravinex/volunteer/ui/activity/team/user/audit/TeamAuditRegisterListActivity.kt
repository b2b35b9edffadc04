/*
 * Registration audits appear in three tabs (pending, approved, rejected) under a shared search
 * field. Clicking search sends the text and visible tab index on "teamAuditRegisterSearch". Tabs
 * are TeamAuditRegisterListFragment instances built with indexes 0 to 2.
 */
package com.bravinex.volunteer.ui.activity.team.user.audit

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.team.audit.TeamAuditRegisterListFragment
import com.google.android.material.tabs.TabLayoutMediator

class TeamAuditRegisterListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * Tab text comes from this list by position, so its size must be at least the number of
     * fragments below.
     */
    private val titles = mutableListOf("待审核", "已通过", "已驳回")

    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true)

    override fun initCreate() {
        setTitle("注册审核管理")
        mBinding.search.editText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        mBinding.btnSearch.setOnClickListener {
            LiveDataBus.instance.post(
                "teamAuditRegisterSearch",
                SearchBus(mBinding.search.text(), mBinding.viewPage.currentItem)
            )
        }
        initTab()
    }

    private fun initTab() {
        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this, mutableListOf(
                TeamAuditRegisterListFragment.newInstance(0),
                TeamAuditRegisterListFragment.newInstance(1),
                TeamAuditRegisterListFragment.newInstance(2),
            )
        )
        // With the limit set to the adapter's three items, all tabs stay alive after creation and
        // are not recycled.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }
}
