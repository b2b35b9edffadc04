/*
 * Lists wishes for the current user's team in two tabs, with a text search and a region filter.
 * The search button and the region popup both post a SearchBus on the "teamWishSearch" channel,
 * carrying the query text and the visible tab index, and the popup also adds a region id. initView
 * builds one TeamWishListFragment per tab from the team id held by UserModule, then binds the
 * adapter, keeps all pages alive and links the tab labels.
 */
package com.bravinex.volunteer.ui.activity.team.user.wish

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.volunteer.databinding.FragmentTeamWishMainBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseActivity
import com.bravinex.volunteer.ui.dialog.filter.FilterPopupRegionWindow
import com.bravinex.volunteer.ui.fragment.main.team.wish.TeamWishListFragment
import com.bravinex.volunteer.util.UserModule
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 群众心愿列表
 * */
class TeamWishListActivity :BaseActivity<FragmentTeamWishMainBinding>() {

    /**
     * Tab labels by position: TabLayoutMediator reads titles[position], so this list must stay as
     * long as the fragment list built in initView.
     */
    private val titles = mutableListOf("待完成","已完成")
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }
    override fun initCreate() {
        setTitle("群众心愿")

        // Routes the keyboard's Search action to the button's click handler and consumes it; other
        // actions fall through.
        mBinding.search.editText.setOnEditorActionListener(fun(_: TextView?, actionId: Int, _: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return true
            }
            return false
        })
        mBinding.btnSearch.setOnClickListener {
            // This post uses the two-argument SearchBus and carries no region value.
            LiveDataBus.instance.post("teamWishSearch",SearchBus(mBinding.search.text(),mBinding.viewPage.currentItem))
        }

        mBinding.regionName.setOnClickListener {
            FilterPopupRegionWindow(this,4){
                // A null selection resets the label to a fixed default and posts an empty region
                // id; otherwise the chosen region's name is shown and its id is sent as a string,
                // so regionId 12 is posted as "12".
                if (it == null){
                    mBinding.regionName.text = "广西"
                    LiveDataBus.instance.post("teamWishSearch",SearchBus(mBinding.search.text(),mBinding.viewPage.currentItem, ""))
                }else{
                    mBinding.regionName.text = it.regionName
                    LiveDataBus.instance.post("teamWishSearch",SearchBus(mBinding.search.text(),mBinding.viewPage.currentItem,it.regionId.toString()))
                }
            }.showPopupWindow(it)
        }
        initView()
    }

    private fun initView(){
        // Fragments and the adapter are created only when teamInfoBean is non-null; both tabs get
        // the same teamId and differ only by the first argument, 0 or 1, which matches their tab
        // position.
        UserModule.instance.teamInfoBean?.let { bean ->
            val fragments = mutableListOf<Fragment>()
            fragments.add(TeamWishListFragment.newInstance(0,bean.teamId))
            fragments.add(TeamWishListFragment.newInstance(1,bean.teamId))
            viewPageAdapter = ChsBaseFragmentStateAdapter(this, fragments)
        }
        //ViewPager2显示列表
        mBinding.viewPage.adapter = viewPageAdapter
        //ViewPager2适配器列表个数
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        //TabLayout联动ViewPager2
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPage) { tab: TabLayout.Tab, position: Int -> tab.text = titles[position]
        }.attach()
    }

}
