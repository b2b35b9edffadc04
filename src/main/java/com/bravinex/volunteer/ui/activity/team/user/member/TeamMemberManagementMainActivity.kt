/*
 * Member management screen for a team, built from two list fragments in a ViewPager2: page 0
 * offers removal, and page 1 offers approval and rejection. The activity mostly drives the
 * fragments through LiveDataBus keys for search, select-all, batch-mode toggling and refresh. It
 * also reads their checked items directly through the adapter's fragment list. Each batch action
 * joins the checked items' teamRelId and volunteerId values into comma-separated strings and sends
 * them to TeamViewModel. The view model's success value then shows a toast, adjusts the member
 * count in UserModule, leaves batch mode and posts a refresh, with teamMemberCount carrying the
 * selection size from the confirm step to that handler.
 */
package com.bravinex.volunteer.ui.activity.team.user.member

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.getStatusHeight
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityMemberManagementMainBinding
import com.bravinex.volunteer.response.bus.MemberManagementBus
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.ui.fragment.main.team.TeamMemberManagementListFragment
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TeamViewModel

/**
 * 功能描述：成员管理
 */
class TeamMemberManagementMainActivity : BaseVMActivity<TeamViewModel, ActivityMemberManagementMainBinding>() {

    /**
     * Member count taken from the launching intent's "count" extra, defaulting to 0; it only seeds
     * the header text until an "updateTeamMember" event replaces it.
     */
    private val count by Extras("count", 0)

    /**
     * The status bar is translucent and the root does not fit system windows, so the toolbar
     * overlaps the status bar unless it is offset as in initCreate.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig = super.getSystemStatusConfig().setTranslucentStatus(true).setToolbar(false).setRootViewFitsSystemWindows(false)

    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    var teamId = 0
    /**
     * Size of the last approve or remove selection, set in the confirm callback and read then
     * reset to 0 by the success observer; reject never sets it, so it stays 0 on that path.
     */
    var teamMemberCount = 0

    override fun initCreate() {
        (mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams).setMargins(0, getStatusHeight(), 0, 0)
        mBinding.memberCount.text = count.toString()
        // Routes the keyboard's search action through the search button so both paths post the
        // same event.
        mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.btnSearch.setOnClickListener {
            // The event carries the current page index alongside the query text.
            LiveDataBus.instance.post("memberManagementSearch", SearchBus(mBinding.search.text(), mBinding.viewPage.currentItem))
        }
        // Falls back to 0 when UserModule holds no team info.
        teamId = UserModule.instance.teamInfoBean?.teamId ?: 0
        initView()
    }

    /**
     * Only drives the select-all icon; it flips on every tap regardless of what the fragment
     * actually selects.
     */
    private var checkTag: Boolean = false
    private fun initView() {
        mBinding.btnBk.setOnClickListener { finish() }
        mBinding.btnCheckAll.setOnClickListener {
            LiveDataBus.instance.post("memberManagementSelectAll", MemberManagementBus(mBinding.viewPage.currentItem))
            checkTag = !checkTag
            mBinding.checkAll.setImageResource(if (checkTag) R.mipmap.team_list_check_s else R.mipmap.team_list_check_d)
        }
        mViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it, this) }
        LiveDataBus.instance.with("updateTeamMember", TeamInfoBean::class.java).observe(this) { mBinding.memberCount.text = it.volunteerCount.toString() }
        // Codes: 0 after removal, 1 after approval, 2 after rejection. For example, approving 3
        // applicants calls updateTeamMember(3), and removing 2 members calls updateTeamMember(-2).
        // The performClick toggles batch mode, which exits it when the label reads 完成.
        mViewModel.success.observe(this) {
            when (it) {
                0 -> {
                    toast("移除成功")
                    UserModule.instance.updateTeamMember(-teamMemberCount)
                }

                1 -> {
                    toast("通过审核")
                    UserModule.instance.updateTeamMember(teamMemberCount)
                }

                2 -> toast("驳回成功")
            }
            teamMemberCount = 0
            mBinding.btnAll.performClick()
            LiveDataBus.instance.post("refreshList", mBinding.viewPage.currentItem)
        }
        mBinding.btnReject.setOnClickListener {
            // The cast relies on every adapter page being a TeamMemberManagementListFragment, as
            // built further down.
            val checkList = (viewPageAdapter.fragmentList[mBinding.viewPage.currentItem] as TeamMemberManagementListFragment).getCheckList()
            if (checkList.isEmpty()) {
                toast("请选择要驳回的志愿者!")
            } else {
                showConfirmDialogs("驳回申请", "确认驳回所选的志愿者申请吗？ ", mListener = {
                    onConfirmCallBack {
                        // Rejection asks for extra input through RejectDialog, and its callback
                        // value is passed as the last argument with audit status 2.
                        RejectDialog {
                            // The ids are joined in list order; for teamRelIds 5, 8, 9 the isBlank
                            // check leaves the first unprefixed, giving "5,8,9". The same happens
                            // for volunteerIds, so the two strings line up by position.
                            var joinIds = ""
                            var volunteerIds = ""
                            checkList.forEach { bean ->
                                joinIds = if (joinIds.isBlank()) bean.teamRelId.toString() else "$joinIds,${bean.teamRelId}"
                                volunteerIds = if (volunteerIds.isBlank()) bean.volunteerId.toString() else "$volunteerIds,${bean.volunteerId}"
                            }
                            mViewModel.teamJoinAuditList(teamId, 2, joinIds, volunteerIds, it)
                        }.apply { showDialog(supportFragmentManager) }
                    }
                })
            }
        }
        mBinding.btnOk.setOnClickListener {
            val checkList = (viewPageAdapter.fragmentList[mBinding.viewPage.currentItem] as TeamMemberManagementListFragment).getCheckList()
            if (checkList.isEmpty()) {
                toast("请选择要通过审核的志愿者!")
            } else {
                showConfirmDialogs("申请通过", "确认通过所选的志愿者申请吗？ ", mListener = {
                    onConfirmCallBack {
                        var joinIds = ""
                        var volunteerIds = ""
                        checkList.forEach { bean ->
                            joinIds = if (joinIds.isBlank()) bean.teamRelId.toString() else "$joinIds,${bean.teamRelId}"
                            volunteerIds = if (volunteerIds.isBlank()) bean.volunteerId.toString() else "$volunteerIds,${bean.volunteerId}"
                        }
                        // Stored before the request so the success handler knows how much to add
                        // to the member count.
                        teamMemberCount = checkList.size
                        // Status 1 marks approval; unlike rejection, no extra reason is collected.
                        mViewModel.teamJoinAuditList(teamId, 1, joinIds, volunteerIds)
                    }
                })
            }

        }
        mBinding.btnRemove.setOnClickListener {
            val checkList = (viewPageAdapter.fragmentList[mBinding.viewPage.currentItem] as TeamMemberManagementListFragment).getCheckList()
            if (checkList.isEmpty()) {
                toast("请选择要移除的志愿者!")
            } else {
                showConfirmDialogs("移除志愿者", "确认移除所选的志愿者吗？ ", mListener = {
                    onConfirmCallBack {
                        var joinIds = ""
                        var volunteerIds = ""
                        checkList.forEach { bean ->
                            joinIds = if (joinIds.isBlank()) bean.teamRelId.toString() else "$joinIds,${bean.teamRelId}"
                            volunteerIds = if (volunteerIds.isBlank()) bean.volunteerId.toString() else "$volunteerIds,${bean.volunteerId}"
                        }
                        teamMemberCount = checkList.size
                        // Removal uses a separate view-model call, answered by success code 0.
                        mViewModel.delTeamJoinList(teamId, joinIds, volunteerIds)
                    }
                })
            }

        }
        // Batch mode is tracked only by this button's label. Entering it disables the tab radios
        // and pager swiping so the page cannot change while items are checked, and leaving it
        // re-enables both.
        mBinding.btnAll.setOnClickListener {
            if (mBinding.btnAll.text.toString() == "完成") {
                (0 until mBinding.radioGroup.childCount).forEach {
                    mBinding.radioGroup.getChildAt(it).isEnabled = true
                }
                mBinding.viewPage.setUserInputEnabled(true)
                mBinding.btnAll.text = "批量操作"
                LiveDataBus.instance.post("memberManagementOpen", MemberManagementBus(mBinding.viewPage.currentItem, false))
                mBinding.allLayout.visibility = View.GONE
                // Leaving batch mode picks the same action buttons per page as entering does; only
                // allLayout's visibility differs.
                if (mBinding.viewPage.currentItem == 0) {
                    mBinding.btnRemove.visibility = View.VISIBLE
                    mBinding.btnOk.visibility = View.GONE
                    mBinding.btnReject.visibility = View.GONE
                } else {
                    mBinding.btnRemove.visibility = View.GONE
                    mBinding.btnOk.visibility = View.VISIBLE
                    mBinding.btnReject.visibility = View.VISIBLE
                }
            } else {
                (0 until mBinding.radioGroup.childCount).forEach {
                    mBinding.radioGroup.getChildAt(it).isEnabled = false
                }
                mBinding.viewPage.setUserInputEnabled(false)
                mBinding.btnAll.text = "完成"
                LiveDataBus.instance.post("memberManagementOpen", MemberManagementBus(mBinding.viewPage.currentItem, true))
                mBinding.allLayout.visibility = View.VISIBLE
                // Page 0 shows only remove; any other page shows approve and reject.
                if (mBinding.viewPage.currentItem == 0) {
                    mBinding.btnRemove.visibility = View.VISIBLE
                    mBinding.btnOk.visibility = View.GONE
                    mBinding.btnReject.visibility = View.GONE
                } else {
                    mBinding.btnRemove.visibility = View.GONE
                    mBinding.btnOk.visibility = View.VISIBLE
                    mBinding.btnReject.visibility = View.VISIBLE
                }
            }
        }
        // Both pages are created up front and held in the adapter's fragmentList, which the action
        // buttons index by the current item.
        viewPageAdapter = ChsBaseFragmentStateAdapter(this, mutableListOf(TeamMemberManagementListFragment.newInstance(0), TeamMemberManagementListFragment.newInstance(1)))
        mBinding.viewPage.adapter = viewPageAdapter
        // Retaining as many offscreen pages as there are items keeps both fragments alive while
        // the other page is shown.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        // Keeps the radio group in step with swipes; the listener below does the reverse, so
        // either control can change the page.
        mBinding.viewPage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mBinding.radioGroup.check(if (position == 0) R.id.radio1 else R.id.radio2)
            }
        })
        mBinding.radioGroup.setOnCheckedChangeListener { group, checkedId -> mBinding.viewPage.currentItem = if (group.checkedRadioButtonId == R.id.radio1) 0 else 1 }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the bus channels this screen posts to once it is destroyed.
        LiveDataBus.instance.remove("memberManagementSelectAll", "memberManagementOpen", "memberManagementSearch", "refreshList")
    }
}
