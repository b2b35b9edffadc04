/*
 * Shows one appointment's details, fetched by the shareId extra, as rows in a recycler list, and
 * lets the user cancel it while its status is 0. The detail LiveData from getShareOrderInfo builds
 * the rows and decides whether the bottom button is shown. Cancelling runs in order: a confirm
 * dialog, then cancelShare, then the success observer, which returns RESULT_OK with the position
 * extra and finishes.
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
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.viewModel.ShareViewModel

//普通预约详情
class VolunteerShareInfoActivity : BaseVMActivity<ShareViewModel, ViewModuleRecyclerBtnBinding>() {

    private val adapter: ListInfoMultiItemAdapter by lazy {
        ListInfoMultiItemAdapter(this)
    }

    //预约id
    private val shareId: Int by Extras(key = "shareId", default = 0)

    /**
     * Sent back unchanged in the result intent after a successful cancel; -1 when the extra is
     * absent.
     */
    private val position: Int by Extras(key = "position", default = -1)

    override fun initCreate() {
        setTitle("普通预约")
        // Stays hidden until the details arrive with status 0, so no cancel is offered before the
        // status is known.
        mBinding.btn.visibility = View.GONE
        mViewModel.apply {
            mDialog.observe(this@VolunteerShareInfoActivity) { dialog ->
                ShowDialogUtils.instance.dialog(dialog, this@VolunteerShareInfoActivity)
            }
            // Fires only after cancelShare succeeds; the result intent carries just the position,
            // and finish() closes this detail screen.
            success.observe(this@VolunteerShareInfoActivity) {
                toast("取消预约")
                val intent = Intent()
                IntentTool.fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("position" to position))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        mBinding.btn.setOnClickListener {
            // cancelShare is called only when the user confirms in the dialog; dismissing it does
            // nothing.
            showConfirmDialogs("取消预约", "是否取消预约？", mListener = {
                onConfirmCallBack {
                    mViewModel.cancelShare(shareId)
                }
            })
        }
        // Each emission builds a new row list from scratch and hands it to the adapter, so rows
        // never pile up across updates.
        mViewModel.getShareOrderInfo(shareId).observe(this) { info ->
            val list = mutableListOf<ListInfoBean>()
            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = info.serviceCategoryLabel))
            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "服务地点", content = info.serviceAddress))
            // The time value is shown with ":00" appended, so a value ending in "14" reads as
            // "14:00".
            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "服务时间", content = "${info.serviceTime}:00"))
            // Only status 0 shows the releasing team here and, further down, the cancel button.
            if (info.status == 0) {
                list.add(
                    ListInfoBean(
                        viewType = Enumeration.INFO_TITLE,
                        title = "服务团队",
                        content = info.releaseTeamName,
                        titleColor = R.color.colors_3E4ADE
                    )
                )
            }
            list.add(ListInfoBean(viewType = Enumeration.INFO_CONTENT, title = "备注内容", content = info.serviceDescribe, line = false))
            list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
            // Any status other than 2 ends with the order time. Status 2 instead shows the
            // handling team, the volunteers, the handling time and, if present, the evaluation.
            if (info.status != 2) {
                if (info.status == 0) {
                    mBinding.btn.visibility = View.VISIBLE
                    mBinding.btn.text = "取消预约"
                }
                list.add(
                    ListInfoBean(
                        viewType = Enumeration.INFO_TITLE,
                        title = "下单时间",
                        content = info.createTime,
                        line = false
                    )
                )
            } else {
                list.add(
                    ListInfoBean(
                        viewType = Enumeration.INFO_TITLE,
                        title = "服务团队",
                        content = info.teamName,
                        titleColor = R.color.colors_3E4ADE
                    )
                )
                // Names are joined with commas, so A, B, C gives "A,B,C". While the text built so
                // far is still blank, the next name replaces it rather than being appended. An
                // empty list leaves the row empty.
                var str = ""
                info.volunteerList.forEach { volunteerBean ->
                    str = if (str.isBlank()) {
                        volunteerBean.volunteerName
                    } else {
                        "$str,${volunteerBean.volunteerName}"
                    }
                }
                list.add(
                    ListInfoBean(
                        viewType = Enumeration.INFO_TITLE,
                        title = "服务人员",
                        content = str
                    )
                )
                list.add(
                    ListInfoBean(
                        viewType = Enumeration.INFO_TITLE,
                        title = "处理时间",
                        content = "${info.volunteerTime}:00"
                    )
                )
                // The star-rated evaluation row is added only when the evaluation text is not
                // blank.
                if (info.evaluation.isNotBlank()) {
                    list.add(
                        ListInfoBean(
                            viewType = Enumeration.INFO_APPRAISE, title = "服务评价",
                            content = info.evaluation,
                            starCount = info.score
                        )
                    )
                }
            }
            adapter.setData(list)
            mBinding.recyclerView.adapter = adapter
        }
    }
}
