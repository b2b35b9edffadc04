/*
 * Shows one training application to an auditor and lets them approve or reject it. initCreate
 * first sets observers on the view model's dialog and success streams, then asks for the training
 * by the id from the extras. Each training result decides whether the pass and reject buttons
 * appear and rebuilds the info rows for a multi-type adapter. Both actions go through a confirm
 * dialog into examineTraining. When success emits, the activity shows a toast, returns RESULT_OK
 * with the caller's position and finishes.
 */
package com.bravinex.volunteer.ui.activity.team.user.audit

import android.content.Intent
import android.view.View

import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamAuditTrainingInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.TrainingViewModel

class TeamAuditTrainingInfoActivity :
    BaseVMActivity<TrainingViewModel, ActivityTeamAuditTrainingInfoBinding>() {
    //培训id
    private val trainingId by Extras("trainingId", 0)
    /**
     * Defaults to -1 when the caller passes no position. It is only sent back in the result
     * intent, so the caller can find the item it opened.
     */
    private val position by Extras("position", -1)

    /**
     * Built lazily, so it is first created when the first training result reaches setData.
     */
    private val adapter: ListInfoMultiItemAdapter by lazy {
        ListInfoMultiItemAdapter(this)
    }

    private val dictToolViewModel by lazy {
        getActivityViewModel(DictToolViewModel::class.java)
    }

    override fun initCreate() {
        setTitle("培训详情")
        // Every value that mDialog emits goes to ShowDialogUtils together with this activity, so
        // the view model's loading state reaches the screen.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        mViewModel.success.observe(this) {
            // The pass button calls examineTraining with 0 and the reject flow with 1, so 0 shows
            // the approval toast and any other value shows the rejection toast.
            when (it) {
                0 ->   "审核成功".toast()
                else ->   "驳回成功".toast()
            }
            // The result always carries the "position" key, even when it is the default -1.
            setResult(
                RESULT_OK,
                Intent().also { intent ->
                    IntentTool.fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("position" to position))
                }
            )
            finish()
        }
        mViewModel.getTrainingInfo(trainingId).observe(this) { trainingInfoBean ->
            // 待审核且结束时间早于当前时间时显示审核按钮
            if (trainingInfoBean.status == "noaudit" && TimeUtils.getTimeDifference(
                    trainingInfoBean.endDate,
                    "yyyy-MM-dd HH:mm:ss"
                ) < 0L
            ) {
                // Both buttons are shown and their listeners set here. A later emission that fails
                // the check hides them again.
                mBinding.btnPass.setVisibility(View.VISIBLE)
                mBinding.btnReject.setVisibility(View.VISIBLE)
                mBinding.btnReject.setOnClickListener {
                    // Rejecting takes two steps. RejectDialog collects a cause first, and only
                    // confirming the second dialog calls examineTraining with 1 and that cause.
                    // Cancelling either dialog sends nothing.
                    RejectDialog(
                        { rejectCause ->
                            showConfirmDialogs("审核驳回", "是否确认驳回该培训申请？", mListener = {
                                onConfirmCallBack {
                                    mViewModel.examineTraining(trainingId, 1, rejectCause)
                                }
                            })
                        }
                    ).showDialog(supportFragmentManager)
                }
                mBinding.btnPass.setOnClickListener {
                    showConfirmDialogs("审核通过", "是否确认通过该培训申请？", mListener = {
                        onConfirmCallBack {
                            // Approval sends code 0 and no cause.
                            mViewModel.examineTraining(trainingId, 0)
                        }
                    })
                }
            } else {
                // Any status other than "noaudit", or a time difference that is not negative,
                // hides both buttons.
                mBinding.btnPass.setVisibility(View.GONE)
                mBinding.btnReject.setVisibility(View.GONE)
            }
            // A new list is built on every emission, and the order of the adds is the order of the
            // rows on screen.
            val data: MutableList<ListInfoBean> = java.util.ArrayList()
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TOP,
                    title = trainingInfoBean.title,
                    titleMarginTop = false
                )
            )
            data.add(
                ListInfoBean(
                    Enumeration.INFO_IMAGE,
                    content = trainingInfoBean.fileName
                )
            )

            // Shows enrolled over capacity. For example, personNumber 30 and remainingEnrollment
            // 12 give "18/30".
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "培训人数",
                    "${trainingInfoBean.personNumber - trainingInfoBean.remainingEnrollment}/${trainingInfoBean.personNumber}"
                )
            )
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "培训开始时间",
                    trainingInfoBean.startDate
                )
            )
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "培训结束时间",
                    trainingInfoBean.endDate
                )
            )
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "培训时长",
                    "${trainingInfoBean.period}h"
                )
            )
            // Only the first comma-separated label is shown, so "a,b" displays "a". A blank label
            // gives an empty string without calling split.
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "培训类型",
                    if (trainingInfoBean.trainingTypeLabel.isNotBlank()) trainingInfoBean.trainingTypeLabel.split(
                        ","
                    )[0] else ""
                )
            )
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "培训方式",
                    if (trainingInfoBean.trainingMethodLabel.isNotBlank()) trainingInfoBean.trainingMethodLabel.split(
                        ","
                    )[0] else ""
                )
            )

            // The address and the phone number below use the colour colors_3E4ADE.
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "培训地点",
                    trainingInfoBean.address, contentColor = R.color.colors_3E4ADE
                )
            )
            // A blank content string is replaced with the placeholder "暂无" so the row is never
            // empty. The contact name below does the same.
            data.add(
                ListInfoBean(
                    Enumeration.INFO_CONTENT, "培训内容",
                    trainingInfoBean.content.run {
                        if (isBlank()) {
                            "暂无"
                        } else {
                            this
                        }
                    },
                    titleMarginTop = false
                )
            )
            // A 12-unit separator row that splits the training details from the contact rows.
            data.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "培训联系人姓名",
                    trainingInfoBean.contactPerson.run {
                        if (isBlank()) {
                            "暂无"
                        } else {
                            this
                        }
                    }
                )
            )
            data.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "联系人手机号码",
                    trainingInfoBean.contactNumber, contentColor = R.color.colors_3E4ADE
                )
            )
            // Only status "new" adds a separator and the reject-reason row, which falls back to
            // "暂无" when the reason is blank.
            if (trainingInfoBean.status == "new") {
                data.add(
                    ListInfoBean(
                        Enumeration.INFO_LINE,
                        lineHeight = 12
                    )
                )
                data.add(
                    ListInfoBean(
                        Enumeration.INFO_CONTENT, "驳回理由",
                        trainingInfoBean.refuseReason.run {
                            if (!isBlank()) {
                                this
                            } else {
                                "暂无"
                            }
                        },
                        titleMarginTop = false
                    )
                )
            }
            // The adapter gets the full list each time and is attached to the RecyclerView again
            // after every emission.
            adapter.setData(data)
            mBinding.recyclerView.setAdapter(adapter)

        }

    }

}
