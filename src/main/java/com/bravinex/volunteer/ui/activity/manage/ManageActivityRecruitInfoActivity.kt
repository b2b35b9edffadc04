/*
 * Shows one supplementary record, loaded by id, and lets the reviewer approve or reject it.
 * initCreate subscribes to the view model's dialog, success and detail streams, wires both
 * buttons, and only then asks for the detail with additionalInfo(id). The detail becomes a list of
 * typed rows for a multi-type adapter. A successful review returns RESULT_OK with the "position"
 * extra sent back and closes the screen.
 */
package com.bravinex.volunteer.ui.activity.manage

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtn2Binding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.viewModel.ActivityViewModel

class ManageActivityRecruitInfoActivity : BaseVMActivity<ActivityViewModel, ViewModuleRecyclerBtn2Binding>() {
    internal val id: Int by Extras("id", 0)
    private val position: Int by Extras("position", 0)
    private val adapter: ListInfoMultiItemAdapter by lazy { ListInfoMultiItemAdapter(this) }
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        setTitle("补录详情")
        mViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it, this) }
        // The emitted value matches the status passed to additionalAudit: 1 shows the approval
        // toast, and any other value shows the rejection toast.
        mViewModel.success.observe(this) {
            toast(if (it == 1) "审核通过" else "驳回成功")
            val intent = Intent()
            IntentTool.fillIntentArguments(intent, "position" to position)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Approval sends status 1 with an empty reason.
        mBinding.btnOk.setOnClickListener { mViewModel.additionalAudit(id, 1, "") }
        mBinding.btnReject.setOnClickListener {
            // Rejection takes two steps: RejectDialog collects the reason, then a confirm dialog
            // runs additionalAudit with status 2 only if the user confirms.
            RejectDialog({ msg ->
                showConfirmDialogs("驳回", "是否确认驳回这条补录信息？", mListener = {
                    onConfirmCallBack {
                        mViewModel.additionalAudit(id, 2, msg)
                    }
                })
            }).showDialog(supportFragmentManager)
        }
        // This observer is registered before additionalInfo(id) is called at the end of
        // initCreate.
        mViewModel.activityRecruitInfo().observe(this) {
            // The buttons are only made visible here and never hidden, so for any other status
            // they keep the visibility set in the layout.
            if (it.additionalStatus == 0) {
                mBinding.btnOk.visibility = View.VISIBLE
                mBinding.btnReject.visibility = View.VISIBLE
            }
            val listInfo = mutableListOf<ListInfoBean>()
            listInfo.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, "姓名", it.volunteerName))
            listInfo.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, "手机号", it.volunteerPhone))
            listInfo.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, "证件号码", it.volunteerCertificateCode))
            listInfo.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, "服务时长", it.serviceHour.toString()))
            listInfo.add(ListInfoBean(viewType = Enumeration.INFO_CONTENT, "补录理由", it.additionalRecording))
            val list = mutableListOf<String>()
            // Example: "a.jpg,b.jpg" gives two image entries. An empty string gives a single empty
            // entry, because Kotlin's split returns one element for empty input.
            it.fileNames.split(",").forEach {
                list.add(it)
            }
            listInfo.add(ListInfoBean(viewType = Enumeration.INFO_IMAGE_LIST, "补充材料", imageList = list))
            adapter.setData(listInfo)
            // The adapter is attached after its data is set, and this happens again on each
            // emission.
            mBinding.recyclerView.adapter = adapter
        }
        mViewModel.additionalInfo(id)
    }
}
