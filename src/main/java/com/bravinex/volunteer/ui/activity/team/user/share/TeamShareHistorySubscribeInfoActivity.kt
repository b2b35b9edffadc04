/*
 * Shows the details of one published share. It loads the share by the id it was opened with, turns
 * the result into five labelled rows and renders them through a multi-item adapter. Each time
 * getShareInfo's result is delivered, the row list is rebuilt and the adapter is re-attached.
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

class TeamShareHistorySubscribeInfoActivity : BaseVMActivity<ShareViewModel, ViewModuleRecyclerBtnBinding>() {

    /**
     * Read under the key "id", the key the history list uses when it opens this screen.
     */
    private val id by Extras<Int>("id", 0)
    private val adapter by lazy {
        ListInfoMultiItemAdapter(this)
    }

    override fun initCreate() {
        setTitle("详情")
        // This screen is read-only, so the layout's button is hidden.
        mBinding.btn.visibility = View.GONE
        mViewModel.getShareInfo(id).observe(this) {
            val list = mutableListOf<ListInfoBean>()
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务类别", it.serviceCategoryLabel))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务区域", it.regionName))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务开始日期", it.serviceStartTime))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "服务截止日期", it.serviceEndTime))
            // Category, region and the two dates use title-style rows. The free-text details use a
            // content-style row.
            list.add(ListInfoBean(Enumeration.INFO_CONTENT, "服务详情", it.serviceDetail))
            adapter.setData(list)
            // The adapter is attached only after the first result arrives, so the list stays empty
            // until then.
            mBinding.recyclerView.adapter = adapter
        }
    }


}
