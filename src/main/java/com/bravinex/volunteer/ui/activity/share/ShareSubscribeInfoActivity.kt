/*
 * Shows the details of one share in a list and offers a booking button. The button is hidden by
 * default and shown only for users whose userType is 1. Pressing it opens
 * ShareSubscribeAppointmentActivity, forwarding the title and passing this screen's id as shareId.
 * The detail rows are built from the result of getShareInfo(id).
 */
package com.bravinex.volunteer.ui.activity.share

import android.view.View
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBtnBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ShareViewModel

/**
 * 预约详情
 */
class ShareSubscribeInfoActivity : BaseVMActivity<ShareViewModel, ViewModuleRecyclerBtnBinding>() {

    private val titles by Extras("title", "")
    /**
     * Defaults to 0 when absent; the same value is fetched below and forwarded as shareId.
     */
    private val id by Extras("id", 0)

    private val adapter by lazy { ListInfoMultiItemAdapter(this) }

    override fun initCreate() {
        setTitle(titles)
        // The button stays hidden when no user is cached or when the userType is not 1.
        mBinding.btn.visibility = View.GONE
        //用户类型为1时显示立即预约
        UserModule.instance.userBean?.apply {
            if (this.userType == 1) {
                mBinding.btn.text = "立即预约"
                mBinding.btn.visibility = View.VISIBLE
            }
        }
        mBinding.btn.setOnClickListener {
            IntentTool.internalStartActivity(
                this, ShareSubscribeAppointmentActivity::class.java,
                arrayOf(Pair("title", titles), Pair("shareId", id)),
                false, false, 0, 0
            )
        }

        mViewModel.getShareInfo(id).observe(this) {
            val list = ArrayList<ListInfoBean>()
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "志愿者服务团队名称", it.teamName))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务区域", it.regionName))
            // Appends the literal ":00" to the stored time text before showing it.
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务开始日期", it.serviceStartTime + ":00"))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务截止日期", it.serviceEndTime + ":00"))
            list.add(ListInfoBean(Enumeration.INFO_CONTENT, "服务详情", it.serviceDetail))

            // Each emission replaces the rows and sets the adapter again.
            adapter.setData(list)
            mBinding.recyclerView.adapter = adapter
        }
    }


}
