/*
 * Shows one training's details in a collapsing layout, with a check-in QR code when the training
 * is open. The status-bar config hides the default toolbar and draws under the status bar, so
 * initCreate pushes the custom toolbar down by the status-bar height. getInfo observes the view
 * model's detail data and rebuilds the whole row list each time it arrives. The judge extra only
 * decides whether a rejection row heads the list.
 */
package com.bravinex.volunteer.ui.activity.team.user.training

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.getStatusHeight
import com.bravinex.library.util.loadImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamTrainingInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TrainingViewModel

class TeamTrainingInfoActivity : BaseVMActivity<TrainingViewModel, ActivityTeamTrainingInfoBinding>() {
    private val trainingId: Int by Extras("trainingId", 0)
    private val judge: Int by Extras("judge", 0)
    private val adapter by lazy { ListInfoMultiItemAdapter(this) }
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setToolbar(false)
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        // The root no longer fits system windows, so without this margin the toolbar would sit
        // under the status bar.
        val layoutParams = mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(0, getStatusHeight(), 0, 0)
        mBinding.btnBk.setOnClickListener { finish() }
        getInfo()
    }

    private fun getInfo() {
        // This runs on every emission, so each update replaces both the QR state and all rows.
        mViewModel.getTrainingInfo(trainingId).observe(this) {
            // A 184x184 code encoding "id=<trainingId>&type=train" is shown only for released
            // trainings whose signupStatus is "0" or "2". If createQRCode returns null, the image
            // is simply left unset.
            if (it.status == "released" && (it.signupStatus == "0" || it.signupStatus == "2")) {
                val code = UserModule.instance.createQRCode("id=${trainingId}&type=train", 184, 184)
                code?.let { bm -> mBinding.code.loadImage(this, bm) }
            } else {
                // For any other state the header is collapsed and the code area hidden, and the
                // toolbar gets a solid white background instead.
                mBinding.barLayout.setExpanded(false)
                mBinding.codeLayout.visibility = View.GONE
                mBinding.toolbarLayout.setBackgroundColor(Color.WHITE)
            }
            val list = mutableListOf<ListInfoBean>()
            // judge 3 shows the refusal reason first
            if (judge == 3) list.add(ListInfoBean(Enumeration.INFO_REJECT, it.refuseReason, line = false))
            list.add(ListInfoBean(Enumeration.INFO_TOP, it.title, line = false))
            list.add(ListInfoBean(Enumeration.INFO_IMAGE, content = it.fileName))
            // Shows enrolled over capacity: with personNumber 30 and remainingEnrollment 12 this
            // reads "18/30".
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "培训人数",
                    "${it.personNumber - it.remainingEnrollment}/${it.personNumber}",
                )
            )
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训开始时间", it.startDate))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训结束时间", it.endDate))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训时长", "${it.period}h"))
            // Only the first comma-separated label is shown, so "A,B" gives "A", and a blank label
            // gives an empty cell rather than calling split.
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "培训类型",
                    if (it.trainingTypeLabel.isBlank()) "" else it.trainingTypeLabel.split(",")[0]
                )
            )
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "培训方式",
                    if (it.trainingMethodLabel.isBlank()) "" else it.trainingMethodLabel.split(",")[0]
                )
            )
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训地点", it.address, contentColor = R.color.colors_3E4ADE))
            list.add(ListInfoBean(Enumeration.INFO_CONTENT, "培训内容", it.content, line = false))
            // A 12-unit spacer separates the training description from the contact rows.
            list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "培训联系人姓名", it.contactPerson))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "联系人手机号码", it.contactNumber))
            // The adapter is filled first and then attached, replacing whatever rows a previous
            // emission showed.
            adapter.setData(list)
            mBinding.recyclerView.adapter = adapter
        }
    }
}
