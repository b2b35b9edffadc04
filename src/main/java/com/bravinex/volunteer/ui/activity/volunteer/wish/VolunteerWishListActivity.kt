/*
 * Shows a search box above four VolunteerWishListFragment pages, created with indices 0 to 3, in a
 * ViewPager2 whose tabs are labelled from titles by position. Pressing the search button, or the
 * keyboard action with id 3, posts a SearchBus with the typed text and the index of the visible
 * page to LiveDataBus under the key "volunteerWish". onDestroy removes that key from the bus.
 */
package com.bravinex.volunteer.ui.activity.volunteer.wish

import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.volunteer.wish.VolunteerWishListFragment
import com.google.android.material.tabs.TabLayoutMediator

class VolunteerWishListActivity : BaseActivity<ViewModuleTabSearchListBinding>() {

    private val titles = mutableListOf(
        "待审核",
        "已点亮",
        "未点亮",
        "不合规"
    )

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
    }


    override fun initCreate() {
        setTitle("我有心愿")
        // Keyboard action id 3 reuses the button's click handler and is consumed; other ids return
        // false and keep default handling.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == 3) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // A search made from the last tab posts SearchBus(text, 3), which carries the page index
        // along with the text.
        mBinding.btnSearch.setOnClickListener {
            LiveDataBus.instance
                .post(
                    "volunteerWish",
                    SearchBus(
                        mBinding.search.text(),
                        mBinding.viewPage.currentItem
                    )
                )
        }
        initTab()
    }

    private fun initTab() {
        // Fragment order here must match the order of titles, since tab labels are looked up by
        // the same position.
        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this,
            mutableListOf(
                VolunteerWishListFragment.newInstance(0),
                VolunteerWishListFragment.newInstance(1),
                VolunteerWishListFragment.newInstance(2),
                VolunteerWishListFragment.newInstance(3),
            )
        )
        // A limit equal to the page count (4) keeps all four fragments created while off-screen.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        // titles holds exactly four labels, one for each page, so every tab position finds a
        // title.
        TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPage
        ) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the "volunteerWish" bus key once this screen is destroyed.
        LiveDataBus.instance
            .remove("volunteerWish")
    }
}
