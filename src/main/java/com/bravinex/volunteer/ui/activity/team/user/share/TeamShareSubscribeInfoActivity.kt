/*
 * Shows one public appointment's details as a list of rows, loaded by the order id passed in the
 * intent. The rows are rebuilt from scratch on each emission of the view model's LiveData.
 * Volunteer and handling-time rows are added only for a nonzero type, and a rating row only when
 * an evaluation exists.
 */
package com.bravinex.volunteer.ui.activity.team.user.share

import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.viewModel.ShareViewModel

/**
 * 志愿者-群众预约详情
 */
class TeamShareSubscribeInfoActivity :
    BaseVMActivity<ShareViewModel, ViewModuleRecyclerBtnBinding>() {

    private val adapter: ListInfoMultiItemAdapter by lazy {
        ListInfoMultiItemAdapter(this)
    }

    /**
     * Both values are read from intent extras and default to 0 when absent; a type of 0 leaves out
     * the volunteer rows.
     */
    private val type: Int by Extras("type", 0)
    private val sharOrderId: Int by Extras("sharOrderId", 0)

    override fun initCreate() {
        setTitle("群众预约详情")
        // The button in the shared layout has no use on this screen.
        mBinding.btn.visibility = View.GONE
        val shareOrderInfo = mViewModel.getShareOrderInfo(sharOrderId)
        shareOrderInfo.observe(this) {
            val data = mutableListOf<ListInfoBean>()
            data.add(ListInfoBean(Enumeration.INFO_TOP, it.serviceCategoryLabel))
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "服务地点", it.serviceAddress))
            // Seconds are appended to the stored time, so a value such as 14:30 shows as 14:30:00.
            data.add(ListInfoBean(Enumeration.INFO_TITLE, "服务时间", it.serviceTime + ":00"))
            data.add(ListInfoBean(Enumeration.INFO_CONTENT, "备注", it.serviceDescribe))
            if (type != 0) {
                // Joins volunteer names with commas, so A and B give "A,B". A blank running name
                // is replaced rather than extended, and an empty list leaves null, which shows as
                // an empty string.
                var name: String? = null
                for (volunteerInfo in it.volunteerList) {
                    if (name.isNullOrBlank()) {
                        name = volunteerInfo.volunteerName
                    } else {
                        name += "," + volunteerInfo.volunteerName
                    }
                }
                data.add(ListInfoBean(Enumeration.INFO_TITLE, "服务志愿者", name ?: ""))
                data.add(ListInfoBean(Enumeration.INFO_TITLE, "处理时间", it.volunteerTime + ":00"))
            }
            // A blank evaluation means no rating row is added at all.
            if (!it.evaluation.isBlank()){
                data.add(
                    ListInfoBean(
                        viewType = Enumeration.INFO_APPRAISE,
                        title = "服务评价",
                        content = it.evaluation,
                        starCount = it.score
                    )
                )
            }
            // The full list is set again and the adapter reattached each time new data arrives.
            adapter.setData(data)
            mBinding.recyclerView.adapter = adapter
        }
    }
}
