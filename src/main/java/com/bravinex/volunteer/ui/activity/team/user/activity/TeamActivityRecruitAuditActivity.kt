/*
 * Shows the volunteers who applied to a team activity's recruitment in a searchable, paged list
 * and lets the user approve or reject each one. The recruited count, limit and activity id come
 * from intent extras. The refresh layout's paging callback drives the view model's list request,
 * and the search button re-triggers a refresh. An audit stores the tapped row in selectPosition
 * before calling activityRecruitAudit, and the success observer then adjusts the shown count and
 * removes that row.
 */
package com.bravinex.volunteer.ui.activity.team.user.activity

import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamRecruitAuditBinding
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.team.user.member.TeamMemberInfoActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

//团队活动招募审核
class TeamActivityRecruitAuditActivity : BaseVMActivity<ActivityViewModel, ActivityTeamRecruitAuditBinding>() {

    /**
     * Defaults to 0 when the extra is absent; it only seeds the count text, and later changes are
     * made to the text view, not to this property.
     */
    private val volunteerRecruitCount by Extras("volunteerRecruitCount", 0)
    private val recruitLimit by Extras("recruitLimit", 0)
    /**
     * Used by both the list request and every audit request; defaults to 0 if the extra is
     * missing.
     */
    private val activityId by Extras("activityId", 0)

    // position of the item being audited, removed from the list once the audit succeeds
    private var selectPosition = -1

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true).setRootViewFitsSystemWindows(false)
    }

    private val adapter by lazy {
        CommonRecyclerAdapter(this, R.layout.view_module_recycler_item_team_activity_recruit_aduit, mutableListOf<ActivityRecruitBean>()) {
            // Registers the two buttons as child clicks, so taps on them reach onItemChildClick
            // rather than onItemClick.
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnReject)
                    .addOnChildClickListener(holder, R.id.btnOk)
            }
            bindHolder { holder, t, position ->
                holder.setText(R.id.name, t.volunteerName)
                holder.getView<ImageView>(R.id.icon).loadCircleImage(this@TeamActivityRecruitAuditActivity, t.volunteerPersonal.headUrl.toNetUrl(), R.mipmap.com_headscu_con, R.mipmap.com_headscu_con)
                // Only gender "1" selects me_img_male2; any other value, null included, falls to
                // me_img_male.
                holder.setImageResource(R.id.userGender, if (t.volunteerPersonal.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male)
            }
        }
    }

    override fun initCreate() {
        setTitle("招募审核")
        val smartRefreshLayout = mBinding.refreshLayout
        initLoading(smartRefreshLayout)

        // This text is the running count: the success observer parses it with toInt, so it must
        // stay a plain integer.
        mBinding.recruitCount.text = "$volunteerRecruitCount"
        mBinding.recruitMaxCount.text = "/$recruitLimit"
        mBinding.recyclerView.adapter = adapter

        // Sends the keyboard search action through btnSearch so both paths run the same refresh;
        // returning true consumes the action.
        mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                mBinding.btnSearch.performClick()
                true
            }else{
                false
            }
        }
        mBinding.btnSearch.setOnClickListener {
            // Clears any empty state shown earlier, so the refreshed results are visible.
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }

        adapter.setOnItemListener {
            onItemClick { holder, data, position ->
                data.apply {
                    IntentTool.internalStartActivity(this@TeamActivityRecruitAuditActivity,
                        TeamMemberInfoActivity::class.java,
                        arrayOf("auditTag" to 2,
                            "volunteerId" to volunteerId),
                        false, false, 0, 0)
                }
            }
            onItemChildClick { holder, childView, data, position ->
                if(childView.id == R.id.btnReject){
                    // Rejecting runs RejectDialog first, then a confirmation. Its callback value
                    // is sent with status 2, while approval sends status 1 with no extra value.
                    RejectDialog{
                        showConfirmDialogs("招募审核", "是否确认驳回该志愿者的申请？", mListener = {
                            onConfirmCallBack {
                                // The position is set only on confirm, so a cancelled dialog
                                // leaves the last audited position unchanged.
                                selectPosition = position
                                mViewModel.activityRecruitAudit(activityId, data.volunteerId, 2, it)
                            }
                        })
                    }.showDialog(supportFragmentManager)
                }else if(childView.id == R.id.btnOk){
                    showConfirmDialogs("招募审核", "是否通过该志愿者的申请？", mListener = {
                        onConfirmCallBack {
                            selectPosition = position
                            mViewModel.activityRecruitAudit(activityId, data.volunteerId, 1)
                        }
                    })
                }
            }
        }

        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, this)
        }
        mViewModel.success.observe(this) {
            // A success value of 1 adds one to the count, and any other value subtracts one
            // without going below zero. For example, "3" becomes "4" on approve, and "0" stays "0"
            // on reject.
            if(it == 1){
                mBinding.recruitCount.text = (mBinding.recruitCount.text.toString().toInt() + 1).toString()
            }else{
                if(mBinding.recruitCount.text.toString().toInt() > 0){
                    mBinding.recruitCount.text = (mBinding.recruitCount.text.toString().toInt() - 1).toString()
                }
            }
            // Removes the row recorded at confirm time, whatever the success value was.
            adapter.remove(selectPosition)
        }
        getData()
    }

    private fun getData(){
        // Ends the refresh or load-more state on error, so the layout does not keep spinning.
        mViewModel.error.observe(this){
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityRecruitList().observe(this){
            // The empty view is shown only for an empty first page; an empty load-more page just
            // appends nothing.
            if(it.refresh && it.list.isEmpty()){
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // Each refresh or load-more requests a page with the current search text, and the loadMore
        // flag tells the request whether to append or reload.
        mBinding.refreshLayout.loadPage { loadMore->
            mViewModel.getActivityRecruitVolunteerList(activityId,0,mBinding.search.text(),loadMore)
        }
    }
}
