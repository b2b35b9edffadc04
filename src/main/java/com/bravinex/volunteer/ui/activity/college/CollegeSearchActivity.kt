/*
 * Shows search results for a term passed in the "search" extra, across two tabs whose fragments
 * are both created with that term. A new search typed here does not open another screen; it is
 * posted on LiveDataBus under "trainingSearch" as a SearchBus with the text and the current tab
 * index, and that key is removed in onDestroy.
 */
package com.bravinex.volunteer.ui.activity.college

import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.getStatusHeight
import com.bravinex.volunteer.databinding.ActivityCollegeSearchBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.college.CollegeInfoCourseListFragment
import com.bravinex.volunteer.ui.fragment.college.CollegeListFragment
import com.google.android.material.tabs.TabLayoutMediator

class CollegeSearchActivity : BaseActivity<ActivityCollegeSearchBinding>() {

    /**
     * Falls back to the given default when the extra is absent.
     */
    private val search by Extras("search", "")

    private val titles = mutableListOf("课程", "培训视频")

    /**
     * Both pages get the incoming term at creation; titles must follow this order.
     */
    private val viewPageAdapter by lazy {
        ChsBaseFragmentStateAdapter(
            this, mutableListOf<Fragment>(
                CollegeListFragment.newInstance(0, search),
                CollegeInfoCourseListFragment.newInstance("", search)
            )
        )
    }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setToolbar(false)
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        mBinding.search.setText(search)
        // The status bar is translucent and the root does not fit system windows, so the top bar
        // is pushed down by the status bar height.
        val layoutParams = mBinding.topLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(0, getStatusHeight(), 0, 0)
        mBinding.benBk.setOnClickListener {
            finish()
        }
        mBinding.viewPage.adapter = viewPageAdapter
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()

        // The keyboard search action is routed through the button so the blank check applies.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        mBinding.btnSearch.setOnClickListener {
            if (mBinding.search.checkEditNotBlank("请输入您要搜索的内容")) {
                // The current tab index goes with the text, so receivers can tell which page the
                // search came from.
                LiveDataBus.instance.post(
                    "trainingSearch",
                    SearchBus(
                        mBinding.search.text(), mBinding.viewPage.currentItem
                    )
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the bus key posted by the search button.
        LiveDataBus.instance.remove("trainingSearch")
    }
}
