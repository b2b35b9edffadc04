/*
 * Shows the details of one demand, fetched by the demandId extra, as a list of typed rows, and
 * offers a cancel button while the demand's status is 0. Each emission of the detail LiveData from
 * ShareViewModel sets the button state, builds a fresh ListInfoBean list whose rows depend on the
 * status, and hands that list to the shared adapter. Cancelling runs through a confirm dialog,
 * then cancelDemand, then the success LiveData. That observer returns RESULT_OK with the list
 * position to the caller and closes the screen.
 */
package com.bravinex.volunteer.ui.activity.volunteer.share

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ShareViewModel

/**
* @desc 志愿者 自提需求详情 activity
*/
class VolunteerDemandInfoActivity : BaseVMActivity<ShareViewModel, ViewModuleRecyclerBtnBinding>() {

    //需求id
    internal val demandId: Int by Extras("demandId", 0)

    //位置
    internal val position: Int by Extras("position", 0)

    /**
     * Created once on first use, so every detail emission refills the same adapter instead of
     * building a new one.
     */
    private val adapter by lazy { ListInfoMultiItemAdapter(this) }

    override fun initCreate() {
        title = "需求详情"
        mViewModel.getDemandInfo(demandId).observe(this) { info ->
            if (info.status == 0) {
                // Status 0 is the only case that shows the cancel button; any other status hides
                // it through the else branch.
                mBinding.btn.apply {
                    text = "取消预约"
                    visibility = View.VISIBLE
                    mViewModel.mDialog.observe(this@VolunteerDemandInfoActivity) {
                        ShowDialogUtils.instance.dialog(it, this@VolunteerDemandInfoActivity)
                    }
                    // After a successful cancel, the caller gets RESULT_OK plus the position extra
                    // it supplied, so it can tell which row changed; position falls back to 0 when
                    // the extra was absent.
                    mViewModel.success.observe(this@VolunteerDemandInfoActivity) {
                        "取消预约".toast()
                        Intent().apply {
                            IntentTool.fillIntentArguments(
                                this,
                                arrayOf("position" to position)
                            )
                            setResult(Activity.RESULT_OK, this)
                        }.let {
                            // The result is set before finish, so it is already attached when the
                            // activity closes.
                            finish()
                        }
                    }
                    setOnClickListener {
                        // cancelDemand is sent only from the confirm callback, so the request goes
                        // out only after the user confirms.
                        this@VolunteerDemandInfoActivity.showConfirmDialogs(
                            "取消预约",
                            "是否取消需求？",
                            mListener = { onConfirmCallBack { mViewModel.cancelDemand(demandId) } }
                        )
                    }
                }
            } else mBinding.btn.visibility = View.GONE
            // Rows are rebuilt from scratch on each emission, and the service description row
            // always comes first.
            val list = mutableListOf<ListInfoBean>()
            //服务描述
            list += ListInfoBean(Enumeration.INFO_TOP, info.serviceDescribe)
            when (info.status) {
                // Status 3 adds the handling record: booking place and time, a spacer row 12 high,
                // the team, staff, handling time and result, then the images.
                3 -> list += mutableListOf<ListInfoBean>().apply {
                    add(ListInfoBean(Enumeration.INFO_TITLE, "预约地点", info.serviceAddress))
                    add(ListInfoBean(Enumeration.INFO_TITLE, "预约时间", info.createTime, line = false))
                    add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
                    add(ListInfoBean(Enumeration.INFO_TITLE, "服务团队", info.teamName))
                    add(ListInfoBean(Enumeration.INFO_TITLE, "服务人员", info.teamPersonnel))
                    // The code appends ":00" to the stored value, so a teamTime of "10" shows as
                    // "10:00".
                    add(ListInfoBean(Enumeration.INFO_TITLE, "处理时间", info.teamTime + ":00"))
                    add(ListInfoBean(Enumeration.INFO_CONTENT, "处理结果", info.teamResults))
                    add(ListInfoBean(Enumeration.INFO_IMAGE_LIST, "处理图片", imageList = info.imageList
                        .map {
                            it.path.toNetUrl()
                        }.toMutableList()))
                    // The appraisal row with its star score appears only when evaluation holds
                    // non-blank text.
                    if (info.evaluation.isNotBlank()) {
                        add(
                            ListInfoBean(
                                Enumeration.INFO_APPRAISE,
                                "服务评价",
                                content = info.evaluation,
                                starCount = info.score
                            )
                        )
                    }
                }
                // Status 5 shows the place and order time, plus a reason row whose text comes from
                // teamResults.
                5 -> list += mutableListOf<ListInfoBean>().apply {
                    add(ListInfoBean(Enumeration.INFO_TITLE, "服务地点", info.serviceAddress))
                    add(ListInfoBean(Enumeration.INFO_TITLE, "下单时间", info.createTime))
                    add(ListInfoBean(Enumeration.INFO_CONTENT, "驳回理由", content = info.teamResults))
                }
                else -> list += mutableListOf<ListInfoBean>().apply {
                    // Every other status, including 0, shows the place, service time and order
                    // time.
                    add(ListInfoBean(Enumeration.INFO_TITLE, "服务地点", info.serviceAddress))
                    add(ListInfoBean(Enumeration.INFO_TITLE, "服务时间", info.serviceTime))
                    add(ListInfoBean(Enumeration.INFO_TITLE, "下单时间", info.createTime))
                }
            }
            adapter.setData(list)
            mBinding.recyclerView.adapter = adapter
        }
    }
}
