/*
 * Shows a two-tab course screen: a pager of two list fragments with tab titles, a banner filled
 * from the training video theme list, a category filter built from dictionary entries, and a
 * search box. Filter changes are not handled here; they are posted on LiveDataBus under
 * "trainingVideoCategory" as a SearchBus carrying the chosen value and the current page index, and
 * that key is removed in onDestroy. Search text is handed to CollegeSearchActivity as the "search"
 * extra. The user button opens a volunteer screen, shows a toast or offers login, depending on who
 * is logged in.
 */
package com.bravinex.volunteer.ui.activity.college

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityCollegeMainBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.login.LoginActivity
import com.bravinex.volunteer.ui.activity.volunteer.college.VolunteerCollegeMainActivity
import com.bravinex.volunteer.ui.dialog.filter.FilterInput
import com.bravinex.volunteer.ui.dialog.filter.FilterSelectBean
import com.bravinex.volunteer.ui.dialog.filter.FilterType
import com.bravinex.volunteer.ui.fragment.college.CollegeHourListFragment
import com.bravinex.volunteer.ui.fragment.college.CollegeListFragment
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.showFloatingView
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel
import com.google.android.material.tabs.TabLayoutMediator

class CollegeMainActivity : BaseVMActivity<DictToolViewModel, ActivityCollegeMainBinding>() {

    /**
     * Built on first access; the fragment order (indexes 0 and 1) must stay in step with titles,
     * because the tab mediator reads titles by pager position.
     */
    private val viewPageAdapter by lazy {
        ChsBaseFragmentStateAdapter(
            this, mutableListOf<Fragment>(
                CollegeListFragment.newInstance(0), CollegeHourListFragment.newInstance(1)
            )
        )
    }

    private val trainingViewModel by lazy {
        getActivityViewModel(TrainingVideoViewModel::class.java)
    }

    /**
     * Indexed by pager position in the TabLayoutMediator callback, so adding a page without adding
     * a title here would throw IndexOutOfBoundsException.
     */
    private val titles = mutableListOf("最新课程", "课程排行")

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setToolbar(false)
            .setRootViewFitsSystemWindows(false).setTranslucentStatus(true)
    }

    override fun initCreate() {


        trainingViewModel.trainingVideoThemeList().observe(this) {
            // An empty theme list leaves the banner at whatever visibility the layout gives it.
            if (it.isNotEmpty()) {
                mBinding.banner.visibility = View.VISIBLE
                mBinding.banner.initBannerView(it.toMutableList())
            }
        }

        // Starts the load whose result reaches the observer registered just above.
        trainingViewModel.volunteerTrainingVideoTheme()

        mBinding.btnBk.setOnClickListener {
            finish()
        }


        // With team info present the user button is hidden, so its click branches below only
        // matter without it.
        if (UserModule.instance.teamInfoBean != null) {
            mBinding.user.visibility = View.GONE
        }

        // Three cases: a volunteer login opens the volunteer college screen, another logged-in
        // user (userBean set) only gets a toast, and no user at all gets a confirm dialog that
        // leads to LoginActivity.
        mBinding.user.setOnClickListener {
            if (UserModule.instance.isVolunteerLogin()) {
                IntentTool.internalStartActivity(
                    this, VolunteerCollegeMainActivity::class.java, emptyArray(), false, false, 0, 0
                )
            } else if(UserModule.instance.userBean!=null){
                toast("仅对志愿者开放")
            }else{
                showConfirmDialogs(
                    "登录", "您还没有登录志愿者账户，是否去登录？", mListener = {

                        onConfirmCallBack {
                            IntentTool.internalStartActivity(
                                this@CollegeMainActivity, LoginActivity::class.java, emptyArray(),
                                false, false, 0, 0
                            )
                        }

                    }
                )
            }

        }


        mBinding.viewPage.adapter = viewPageAdapter
        // The limit equals the page count (2), so the neighbouring page is kept as well.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPage
        ) { tab, position ->
            tab.text = titles[position]
        }
            .attach()
        
        // A catch-all entry is put first, then one entry per dictionary item; for example, three
        // dictionary items give four filter options.
        mViewModel.getDictList("training_video_category").observe(this) { dicts ->
            val input = mutableListOf<FilterSelectBean>()
            input.add(FilterSelectBean("全部", ""))
            dicts.forEach {
                input.add(FilterSelectBean(it.label, it.value))
            }
            mBinding.filter.addFilter(listOf(
                FilterInput(
                    "课程分类", "trainingVideoCategory", FilterType.LIST, input,
                    titleColor = R.color.item_hint2
                )
            ))
        }

        // Reads the selection under the same key the filter was built with; if the map lacks it,
        // toString on null yields the text "null".
        mBinding.filter.setFilterChanged {
            LiveDataBus.instance
                .post(
                    "trainingVideoCategory",
                    SearchBus(it["trainingVideoCategory"].toString(), mBinding.viewPage.currentItem)
                )
        }

        // The keyboard search action reuses the button click, so both paths go through the same
        // blank check.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                true
            } else {
                false
            }
        }

        mBinding.btnSearch.setOnClickListener {
            // Only a non-blank entry opens the search screen, which reads the text back through
            // its "search" extra.
            if (mBinding.search.checkEditNotBlank("请输入您要搜索的内容")) {
                IntentTool.internalStartActivity(
                    this, CollegeSearchActivity::class.java,
                    arrayOf("search" to mBinding.search.text()), false, false, 0, 0
                )
            }

        }

        UserModule.instance.showDialogAdvList(supportFragmentManager, "Dialog_College")
        mBinding.root.showFloatingView(this)

    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the bus key posted by the filter callback, once this screen is gone.
        LiveDataBus.instance.remove("trainingVideoCategory")
    }
}
