/*
 * Shows a search screen with three tabbed result lists, each created with the query passed in when
 * the screen opens. A ViewPager2 holds the lists, and TabLayoutMediator links it to the tab bar.
 * Pressing search on the keyboard clicks the search button. The button posts non-blank text on
 * LiveDataBus under "mainSearchTag".
 */
package com.bravinex.volunteer.ui.activity

import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.getStatusHeight
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ActivityMainSearchBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.activity.ActivityListFragment
import com.bravinex.volunteer.ui.fragment.content.ContentListFragment
import com.bravinex.volunteer.ui.fragment.team.TeamSearchListFragment
import com.google.android.material.tabs.TabLayoutMediator

class MainSearchActivity : BaseActivity<ActivityMainSearchBinding>() {

    /**
     * Query from the launching intent, or empty if absent; it is read only when the lazy adapter
     * builds the fragments.
     */
    private val search: String by Extras("search", "")
    /**
     * The order must match the fragment list below, because the tab at position n is labelled
     * titles[n].
     */
    private val titles = mutableListOf("资讯", "志愿项目", "志愿组织")
    private val viewPageAdapter: ChsBaseFragmentStateAdapter by lazy {
        ChsBaseFragmentStateAdapter(
            this,
            mutableListOf(
                ContentListFragment.newInstance("", search),
                ActivityListFragment.newInstance(search),
                TeamSearchListFragment.newInstance(search)
            )
        )
    }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setToolbar(false).setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        (mBinding.topLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The top margin equals the status bar height, because the status bar is translucent
            // and the root does not fit system windows.
            setMargins(0, getStatusHeight(), 0, 0)
        }
        mBinding.search.setText(search)
        mBinding.benBk.setOnClickListener {
            finish()
        }
        mBinding.viewPage.adapter = viewPageAdapter
        // Sets the limit to the page count (3), so no page is destroyed when switching tabs.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab, position ->
            tab.text = titles[position]
        }.attach()
        //键盘搜索动作
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //键盘上的回车键
                mBinding.btnSearch.performClick()
                // Returning true consumes the search action; any other action returns false and
                // keeps its default handling.
                return@setOnEditorActionListener true
            } else {
                return@setOnEditorActionListener false
            }
        }

        //搜索标签
        mBinding.btnSearch.setOnClickListener {
            // Blank input such as "   " only shows a toast and posts nothing.
            if (mBinding.search.text().isBlank()) {
                toast("请输入搜索内容")
                return@setOnClickListener
            }
            // Later searches go out as a bus post rather than by recreating the fragments.
            LiveDataBus.instance.post("mainSearchTag", mBinding.search.text())
        }
    }


}
