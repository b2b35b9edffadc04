/*
 * Shows one team activity application for auditing, using the activityId and position extras from
 * the launching intent. Once the view model returns the activity, this code wires or hides the
 * pass and reject buttons, then builds a list of typed rows for a multi-item adapter. Both audit
 * paths ask for confirmation before calling auditActivity. The view model's success value then
 * shows a toast, returns position to the caller with RESULT_OK and finishes. The sign button opens
 * the sign screen for the same activityId.
 */
package com.bravinex.volunteer.ui.activity.team.user.audit

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ActivityTeamAuditActivityInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivitySignActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamAuditActivityInfoActivity : BaseVMActivity<ActivityViewModel, ActivityTeamAuditActivityInfoBinding>() {
    private val adapter by lazy {
        ListInfoMultiItemAdapter(this)
    }
    /**
     * Defaults to 0 when the extra is missing, and that 0 is still passed to getActivityInfo and
     * auditActivity.
     */
    private val activityId: Int by Extras("activityId", 0)
    /**
     * Not used for display, only echoed back in the result intent, so the caller gets the same
     * value it sent; it is -1 if none was supplied.
     */
    private val position: Int by Extras("position", -1)
    override fun initCreate() {
        setTitle("活动详情")
        mBinding.btnSign.setOnClickListener {
            IntentTool.internalStartActivity(
                this,
                TeamActivitySignActivity::class.java,
                arrayOf("activityId" to activityId),
                false,
                false,
                0,
                0
            )
        }
        // Dialog state emitted by the view model is handed to ShowDialogUtils, bound to this
        // activity.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        mViewModel.success.observe(this) {
            // A value of 0 gets the pass toast and any other value gets the reject toast;
            // auditActivity is called below with 0 for pass and 1 for reject.
            if (it == 0) toast("活动审核成功")
            else toast("活动驳回")
            val intent = Intent()
            IntentTool.fillIntentArguments(intent, arrayOf("position" to position))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // Each emission sets the click listeners again and rebuilds the whole row list, so a
        // repeated emission replaces rather than appends rows.
        mViewModel.getActivityInfo(activityId).observe(this) {
            // Audit buttons only for pending applications whose end time has not passed yet
            if ((it.status == "noaudit" || it.status == "noaudits") && TimeUtils.getTimeDifference(
                    it.endTime,
                    "yyyy-MM-dd HH:mm:ss"
                ) < 0
            ) {
                mBinding.btnPass.setOnClickListener {
                    showConfirmDialogs("审核通过", "是否确认通过该活动申请？", mListener = {
                        onConfirmCallBack {
                            mViewModel.auditActivity(activityId, 0)
                        }
                    })
                }
                mBinding.btnReject.setOnClickListener {
                    // The reject flow asks for a reason first, then for confirmation, and passes
                    // that reason as the third argument to auditActivity.
                    RejectDialog { reason ->
                        showConfirmDialogs("审核驳回", "是否确认驳回该活动申请？", mListener = {
                            onConfirmCallBack {
                                mViewModel.auditActivity(activityId, 1, reason)
                            }
                        })
                    }.showDialog(supportFragmentManager)
                }
            } else {
                mBinding.btnPass.visibility = View.GONE
                mBinding.btnReject.visibility = View.GONE
            }
            // Row order here is the display order, and each row's Enumeration type selects how the
            // adapter draws it.
            val list = mutableListOf<ListInfoBean>()
            list.add(ListInfoBean(Enumeration.INFO_TOP, it.title, "", false, false))
            list.add(
                ListInfoBean(
                    Enumeration.INFO_IMAGE,
                    content = it.cover.toNetUrl()
                )
            )
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务对象", it.serviceObjectLabel))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务类别", it.typeLabel))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "项目开始日期", it.startTime))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "项目结束日期", it.endTime))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "项目时长", "${it.activityHour}"))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "项目地点", it.address))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "志愿者保障", it.volunteerSupportLabel))
            list.add(ListInfoBean(Enumeration.INFO_CONTENT, "项目描述", it.detail, false, false))
            // Spacer rows of height 12 separate the basic info, contact and recruitment groups.
            list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "联系人姓名", it.contactPerson))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "手机号码", it.contactMobile))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "电子邮箱", it.contactEmail, false, false))
            list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            list.add(
                ListInfoBean(
                    Enumeration.INFO_RECRUIT,
                    "志愿者招募人数",
                    "${it.recruitLimit}",
                    isOpen = it.isOpen
                )
            )
            // Recruit times may be null, in which case the row shows the placeholder text instead.
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "招募开始日期", it.recruitStartTime ?: "暂无"))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "招募结束日期", it.recruitEndTime ?: "暂无"))
            list.add(ListInfoBean(Enumeration.INFO_CONTENT, "参加要求", it.recruitRequirement))
            // The rejection reason section, with its own spacer, is added only when isReject is
            // exactly 1.
            if (it.isReject == 1){
                list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
                list.add(ListInfoBean(Enumeration.INFO_CONTENT, "驳回理由", it.refuseReason))
            }
            // The adapter is created lazily once, so later emissions reuse the same instance with
            // new data.
            adapter.setData(list)
            mBinding.recyclerView.adapter = adapter
        }
    }
}
