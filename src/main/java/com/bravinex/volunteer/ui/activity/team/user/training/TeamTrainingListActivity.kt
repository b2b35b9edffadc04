/*
 * Shows a team's training records as swipeable tabs with a shared search box, and the set of tabs
 * depends on the teamType extra. initCreate routes the keyboard Search action to the search
 * button, whose click posts the query text and the visible tab index on the "teamTrainingSearch"
 * bus channel, and then builds the tabs. Each tab is a TeamTrainingListFragment held by one
 * adapter and labelled by TabLayoutMediator from a titles list kept in step with it.
 */
package com.bravinex.volunteer.ui.activity.team.user.training

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ViewModuleTabSearchListBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.fragment.main.team.training.TeamTrainingListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TeamTrainingListActivity :BaseActivity<ViewModuleTabSearchListBinding>() {

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter

    /**
     * Only the exact string "primary" selects the two-tab layout in initTab; any other value gives
     * four tabs.
     */
    private val teamType :String by Extras("teamType","primary")

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        setTitle("培训管理")
        // Returning true for IME_ACTION_SEARCH consumes the action, so the keyboard's Search and
        // the button share one code path; other actions return false and keep their default
        // handling.
        mBinding.search.editText.setOnEditorActionListener(fun(_: TextView?, actionId: Int, _: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return true
            }
            return false
        })
        mBinding.btnSearch.setOnClickListener {
            // The current page index travels with the text, so a listener can tell which tab the
            // search came from, for example 1 while the second tab is showing.
            LiveDataBus.instance.post("teamTrainingSearch",SearchBus(mBinding.search.text(),mBinding.viewPage.currentItem))
        }
        initTab()
    }

    private fun initTab(){
        val titles = mutableListOf<String>()
        val fragments = mutableListOf<Fragment>()

        // titles and fragments must be filled in the same order and to the same length, because
        // the mediator labels position n with titles[n]; in primary mode position 1 is
        // newInstance(1,2) and shows the second title.
        if (teamType == "primary"){
            titles.add("已发布")
            titles.add("已结束")
            fragments.add(TeamTrainingListFragment.newInstance(0,1))
            fragments.add(TeamTrainingListFragment.newInstance(1,2))
        }else{
            titles.add("待审核")
            titles.add("已发布")
            titles.add("已结束")
            titles.add("被驳回")
            fragments.add(TeamTrainingListFragment.newInstance(0,0))
            fragments.add(TeamTrainingListFragment.newInstance(1,1))
            fragments.add(TeamTrainingListFragment.newInstance(2,2))
            fragments.add(TeamTrainingListFragment.newInstance(3,3))
        }

        viewPageAdapter = ChsBaseFragmentStateAdapter(this, fragments)

        // itemCount can only be read once the adapter exists; setting the limit to the page count
        // (2 or 4) keeps every page retained off screen instead of recreated on swipe.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        //TabLayout联动ViewPager2
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab: TabLayout.Tab, position: Int -> tab.text = titles[position]
        }.attach()
    }
}
