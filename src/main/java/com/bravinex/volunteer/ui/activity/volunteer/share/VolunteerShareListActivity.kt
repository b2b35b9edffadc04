/*
 * Hosts three pages of appointment lists with one search box above them. A search can start from
 * the button or from the keyboard's search action. It is posted on the "shareSearch" key of
 * LiveDataBus together with the index of the page that is showing. The key is removed when the
 * activity is destroyed.
 */
package com.bravinex.volunteer.ui.activity.volunteer.share

import android.view.inputmethod.EditorInfo
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.share.VolunteerShareListFragment
import com.google.android.material.tabs.TabLayoutMediator

//普通预约列表页面
class VolunteerShareListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {

    /**
     * Tab labels by page index; their order must match the fragment order built in initTab.
     */
    private val titles = mutableListOf("待服务", "处理中", "已完成")

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        setTitle("普通预约")
        // Sends the keyboard's search action through the button's click handler, so both paths
        // post the same event.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.btnSearch.setOnClickListener {
            LiveDataBus.instance.post(
                "shareSearch", SearchBus(
                    search = mBinding.search.text(),
                    position = mBinding.viewPage.currentItem
                )
            )
        }
        initTab()
    }


    private fun initTab() {
        viewPageAdapter = ChsBaseFragmentStateAdapter(this,
            mutableListOf(
                VolunteerShareListFragment.newInstance(0),
                VolunteerShareListFragment.newInstance(1),
                VolunteerShareListFragment.newInstance(2)
            )
        )
        mBinding.viewPage.apply {
            // The limit equals the page count (3), so every page stays created while the user
            // switches tabs.
            offscreenPageLimit = viewPageAdapter.itemCount
            adapter = viewPageAdapter
        }
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the bus key so its entry does not outlive this screen.
        LiveDataBus.instance.remove("shareSearch")
    }
}
