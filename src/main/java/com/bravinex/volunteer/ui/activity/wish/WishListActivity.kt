/*
 * Shows three WishListFragment pages (indexes 0, 1, 2) in a pager bound to a tab bar, and
 * broadcasts search requests on the LiveDataBus key "wishSearch" as SearchBus values. Each request
 * carries the search text and the current page index, and a region id when it comes from the
 * region picker. The keyboard search action goes through the search button's click, so both paths
 * post the same way. The wish count shows only when UserModule holds volunteer info, and the bus
 * key is removed in onDestroy.
 */
package com.bravinex.volunteer.ui.activity.wish

import android.view.View
import android.view.inputmethod.EditorInfo

import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.ActivityWishMainBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.fragment.wish.WishListFragment
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.WishViewModel
import com.google.android.material.tabs.TabLayoutMediator

class WishListActivity : BaseVMActivity<WishViewModel, ActivityWishMainBinding>() {

    /**
     * Assigned in initView, which initCreate calls, so it must not be read before initCreate has
     * run.
     */
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter

    /**
     * Read by tab position in the mediator, so the order must match the newInstance order 0, 1, 2,
     * and there must be at least as many titles as pages (three).
     */
    private val titles = mutableListOf("已点亮", "未点亮", "不合规")

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true).setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        setTitle("我有心愿")
        mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.btnSearch.setOnClickListener {
            LiveDataBus.instance.post(
                "wishSearch",
                SearchBus(
                    search = mBinding.search.text(),
                    position = mBinding.viewPage.currentItem
                )
            )
        }
        mBinding.regionName.setOnClickListener {
            RegionDialog(filterTag = true) { regionModel ->
                mBinding.regionName.text = regionModel.regionName
                // Posts again with the current search text and page plus the chosen regionId as a
                // string; the button path passes no third argument.
                LiveDataBus.instance.post(
                    "wishSearch",
                    SearchBus(
                        mBinding.search.text(),
                        mBinding.viewPage.currentItem,
                        regionModel.regionId.toString()
                    )
                )
            }.showDialog(supportFragmentManager)
        }
        initView()
    }

    private fun initView() {
        // When volunteerInfoBean is null the layout is left unchanged and no statistics request is
        // made.
        UserModule.instance.volunteerInfoBean?.let {
            mBinding.wishLayout.visibility = View.VISIBLE
            mViewModel.wishStatistical(it.volunteerId).observe(this) { count ->
                mBinding.wishCount.text = count.toString()
            }
        }
        mBinding.btnWishAdd.setOnClickListener {
            IntentTool.internalStartActivity(this, WishAddActivity::class.java, arrayOf(), false, false, 0, 0)
        }

        viewPageAdapter = ChsBaseFragmentStateAdapter(
            this,
            mutableListOf(
                WishListFragment.newInstance(0),
                WishListFragment.newInstance(1),
                WishListFragment.newInstance(2)
            )
        )
        mBinding.viewPage.adapter = viewPageAdapter
        // With a limit equal to itemCount (3), every page stays created while the user switches
        // tabs.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveDataBus.instance.remove("wishSearch")
    }
}
