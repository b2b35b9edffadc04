/*
 * Shows a paged list of activities for management, with revoke and supplementary-review actions on
 * each row. initCreate first fills the shared query bean from the two arguments and builds the
 * adapter and its click handlers. It then subscribes to search events, and getData registers the
 * view-model observers and the paging callback. Each page request writes its page number into the
 * same bean before calling manageActivityList, and the results come back through activityList.
 * Deleting, revoking, or returning RESULT_OK from the detail page all remove a row by its adapter
 * position, so each action carries that position along.
 */
package com.bravinex.volunteer.ui.fragment.manage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBeanBus
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.response.business.management.ActivityAppBean
import com.bravinex.volunteer.ui.activity.manage.ManageAdditionalHourListActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityInfoActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

/**
 *
 *   活动管理
 */
class ManageActivityListFragment : ChsVMBaseFragment<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    private lateinit var adapter: CommonRecyclerAdapter<ActivityInfoBean>
    /**
     * Read from the fragment arguments with a default of 0; the code branches only on the value 1
     * against everything else.
     */
    private val activityType by Extras("activityType", 0)
    private val type by Extras("type", 0)

    /**
     * The query sent on every page load; initCreate sets its filters, search events replace it,
     * and loadPage sets pageNo.
     */
    private var activityAppBean = ActivityAppBean()

    // 详情页返回后移除对应位置的条目
    private val registerActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // A row is removed only when the result is OK and carries a "position" extra; a missing
        // extra yields -1 and the list stays as it is.
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { intent ->
                val intExtra = intent.getIntExtra("position", -1)
                if (intExtra != -1) {
                    adapter.remove(intExtra)
                }
            }
        }
    }

    companion object {
        /**
         * Stores both values under the same keys that the Extras delegates read back.
         */
        fun newInstance(type: Int, activityType: Int): ManageActivityListFragment {
            val fragment = ManageActivityListFragment()
            val bundle = Bundle()
            bundle.putInt("activityType", activityType)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initCreate() {
        // For activityType 1, type 0 asks for a recruit count of 1 and any other type for 0.
        // Otherwise type 0 filters on "noaudits" and any other type on "finished", so type 1 gives
        // "finished".
        if (activityType == 1) {
            activityAppBean.isAdditional = 0
            activityAppBean.isAuditHtml = 1
            activityAppBean.volunteerActivityRecruitCount = if (type == 0) 1 else 0
        } else {
            activityAppBean.status = if (type == 0) "noaudits" else "finished"
            activityAppBean.isAdditional = 1
            activityAppBean.isAuditHtml = 0
        }

        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_team_activity) {
            // Registering both button ids per holder lets onItemChildClick receive taps on either
            // button.
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnReported).addOnChildClickListener(holder, R.id.btnAdditional)
            }
            bindHolder { holder, activity, _ ->
                holder.setVisible(R.id.recruitAuditGroup,false)
                // With activityType 1, revoke shows when the recruit audit count is above 0.
                // Otherwise it needs isUndoPermissions "1" and a status other than "noaudits".
                holder.setVisible(
                    R.id.btnReported,
                    if (activityType == 1) activity.volunteerActivityRecruitAuditCount > 0 else activity.isUndoPermissions == "1" && activity.status != "noaudits"
                )
                // This uses the same condition that is later sent as additionalTag, so the button
                // and the detail page agree on whether review is allowed.
                holder.setVisible(
                    R.id.btnAdditional,
                    if (activityType == 1) activity.volunteerActivityRecruitCount > 0 else activity.status == "noaudits" && activity.regionAudit == "1"
                )

                holder.setText(R.id.btnReported,"撤销")
                holder.setText(R.id.btnAdditional, if (activityType == 1) "时长补录审核" else "补录审核")


                holder.setText(R.id.title, activity.title)
                holder.setText(R.id.address, activity.address)
                holder.setText(R.id.text1,"责任单位：")
                holder.setText(R.id.count, activity.responsibilityName)
                (holder.getView(R.id.image) as ImageView).loadRoundCornerImage(requireContext(), activity.cover.toNetUrl(), 8f, R.mipmap.activity_null, R.mipmap.activity_null)
                // Only isOpen 0 counts as open recruitment; any other value is shown as
                // restricted.
                if (activity.isOpen == 0) {
                    holder.setText(R.id.open, "公开招募")
                    holder.setTextColorRes(R.id.open, R.color.main_open)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_open)
                } else {
                    holder.setText(R.id.open, "限定招募")
                    holder.setTextColorRes(R.id.open, R.color.colors_FF6A1C)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_xd)
                }
            }
        }
        adapter.setOnItemListener {
            onItemClick { holder, item, position ->
                val intent = Intent(activity, TeamActivityInfoActivity::class.java)
                intent.putExtra("activityId", item.id)
                intent.putExtra("activityType", activityType)
                intent.putExtra("additionalTag", if (activityType == 1)  item.volunteerActivityRecruitCount > 0 else item.status == "noaudits" && item.regionAudit == "1")
                // The position is sent so that the result callback can remove this row.
                intent.putExtra("position", position)
                registerActivity.launch(intent)
            }

            onItemLongClick{ holder, item, position ->
                requireContext().showConfirmDialogs(title = "提示", message = "注意！此操作将会彻底的删除活动信息和活动产生的时长信息，并且无法恢复！请确认后继续操作。",
                    mListener = {
                        onConfirmCallBack {
                            // The position goes to the view model and comes back through
                            // getDelete, whose observer removes the row.
                            mViewModel.deleteActivityAllInfo(item.id,position)
                        }
                    })

            }

            onItemChildClick { holder, view, item, position ->
                //撤销
                if (view.id == R.id.btnReported) {
                    if (activityType == 1) {
                        // The value RejectDialog passes to its callback is forwarded as the second
                        // argument, but only after the confirm dialog is accepted.
                        RejectDialog {
                            requireContext().showConfirmDialogs(
                                title = "时长补录撤销",
                                message = "是否确认撤销这个时长补录活动？",
                                mListener = {
                                    onConfirmCallBack {
                                        mViewModel.revokeVolunteer(item.id,it,position)
                                    }
                                })
                        }.showDialog(childFragmentManager)
                    } else {
                        RejectDialog {
                            requireContext().showConfirmDialogs(
                                title = "补录撤销",
                                message = "是否确认撤销这个补录活动？",
                                mListener = {
                                    onConfirmCallBack {
                                        mViewModel.revokeAdditional(item.id,it,position)
                                    }
                                })
                        }.showDialog(childFragmentManager)
                    }
                } else if (view.id == R.id.btnAdditional) {
                    // activityType 1 opens the hour list with no result handling. Other types open
                    // the detail page with activityType fixed at 2, so a RESULT_OK there also
                    // removes the row.
                    if (activityType == 1) {
                        IntentTool.internalStartActivity(activity!!, ManageAdditionalHourListActivity::class.java, arrayOf("activityId" to item.id), false, false, 0, 0)
                    } else {
                        val intent = Intent(activity, TeamActivityInfoActivity::class.java)
                        intent.putExtra("activityId", item.id)
                        intent.putExtra("activityType", 2)
                        intent.putExtra("additionalTag", item.status == "noaudits" && item.regionAudit == "1")
                        intent.putExtra("position", position)
                        registerActivity.launch(intent)
                    }
                }
            }
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        // The bus channel can carry events for several tabs; only events whose position equals
        // this fragment's type are applied.
        LiveDataBus.instance.with("ManageAdditionalActivityHourSearch", SearchBeanBus::class.java).observe(this) {
            if (it.position == type){
                activityAppBean = it.search as ActivityAppBean
                if (activityType == 2){
                    // The replacement bean arrives without this tab's status, so for activityType
                    // 2 it is derived again from the position. For other values the bean is used
                    // as received, and the filters set in initCreate are not carried over.
                    activityAppBean.status = if (it.position == 0) "noaudits" else "finished"
                }
                // Clears any empty state left by an earlier search before refreshing.
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }

        getData()
    }

    /**
     * Called once from initCreate; every observer is bound to this fragment's lifecycle.
     */
    private fun getData() {

        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }

        mViewModel.getDelete().observe(this){
            adapter.remove(it)
        }

        // An error only stops the refresh or load indicator; the rows already shown stay.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }

        // The emitted value is the position of the revoked row.
        mViewModel.success.observe(this){
            toast("撤销成功")
            adapter.remove(it)
        }

        mViewModel.activityList().observe(this) {
            // The empty view appears only when a refreshed first page has no items; an empty later
            // page just adds nothing.
            if (it.refresh && it.list.isEmpty()){
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            // The loadMore flag is passed so the layout can tell whether more pages may follow.
            mBinding.refreshLayout.finish(it.loadMore)
        }


        mBinding.refreshLayout.loadPage { pageNo->
            activityAppBean.pageNo = pageNo
            mViewModel.manageActivityList(activityAppBean)

        }
    }
}
