/*
 * Shows the details of one dispatched order as a list of info rows. The order id is read through
 * Extras under "orderId", with 0 as the default, and passed to the view model, whose LiveData
 * result is observed here. Each emission rebuilds the whole row list and hands it to a
 * ListInfoMultiItemAdapter. The handling-time row and the rating row are added only when status is
 * 2. An order with any other status shows the description, contact, phone, address, a spacer and
 * the team.
 */
package com.bravinex.volunteer.ui.activity.volunteer.distributeOrder

import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.viewModel.ShareViewModel

class VolunteerDistributeOrderInfoActivity : BaseVMActivity<ShareViewModel, ViewModuleRecyclerBtnBinding>() {

    private val adapter by lazy {
        ListInfoMultiItemAdapter(this)
    }

    private val orderId by Extras("orderId", 0)

    override fun initCreate() {
        setTitle("派单详情")
        // Hidden before any data arrives, and nothing in this class sets it visible again.
        mBinding.btn.visibility = View.GONE
        val shareOrderInfo = mViewModel.getShareOrderInfo(orderId)
        shareOrderInfo.observe(this) {
            val list = mutableListOf<ListInfoBean>()
            // Rows are shown in the order they are added, starting with the service description as
            // the top row.
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TOP,
                    it.serviceDescribe
                )
            )
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "联系人",
                    it.userName
                )
            )
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "联系方式",
                    it.phoneNumber,
                    contentColor = R.color.colors_3E4ADE
                )
            )

            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "服务地点",
                    it.serviceAddress,
                )
            )
            // status 2: order completed
            if (it.status == 2) {
                // ":00" is appended to volunteerTime, so a value such as 14:30 is shown as
                // 14:30:00.
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_TITLE,
                        "处理时间",
                        "${it.volunteerTime}:00",
                        rightTag = false
                    )
                )
            }

            // A spacer row 12 units tall that separates the contact and address block from the
            // team row.
            list.add(
                ListInfoBean(
                    Enumeration.INFO_LINE,
                    lineHeight = 12
                )
            )
            //指派团队
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    "指派团队",
                    it.teamName,
                )
            )
            //服务评价
            if (it.status == 2) {
                // A completed order with a blank evaluation gets no rating row, even if it has a
                // score.
                if (it.evaluation.isNotBlank()) {
                    list.add(
                        ListInfoBean(
                            Enumeration.INFO_APPRAISE,
                            title = "服务评价",
                            content = it.evaluation,
                            starCount = it.score,
                        )
                    )

                }
            }
            // Replaces all rows on each emission, so a later update fully overwrites the earlier
            // list. Setting the adapter again attaches the same lazy instance each time.
            adapter.setData(list)
            mBinding.recyclerView.adapter = adapter
        }
    }
}
