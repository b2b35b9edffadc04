/*
 * Shows a paged, pull-to-refresh list of the volunteers recorded in a supplementary entry for one
 * activity. Each page request passes the activity id and the page argument from loadPage to the
 * view model's getFindPage. Results come back through the activityRecruitList LiveData, and each
 * page's refresh flag decides how showData applies it to the adapter. Errors only stop the refresh
 * layout's indicator.
 */
package com.bravinex.volunteer.response.business.management

import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.viewModel.ActivityViewModel

class ActivityAdditionalRecruitListActivity : BaseVMActivity<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Read from the intent extras under "activityId". It is 0 when the extra is absent, and 0 is
     * still sent to getFindPage.
     */
    private val activityId: Int by Extras("activityId", 0)

    private val adapter by lazy {
        CommonRecyclerAdapter<ActivityRecruitBean>(
            this,
            R.layout.view_module_recycler_item_manage_activity_hour,
            mutableListOf()
        ) {
            // Each row shows the name, phone, certificate number and supplementary service hours,
            // and the last three carry Chinese labels.
            bindHolder { holder, bean, _ ->
                holder.setText(R.id.name, bean.volunteerName)
                holder.setText(R.id.time, "手机号：${bean.volunteerPhone}")
                holder.setText(R.id.code, "证件号：${bean.volunteerCertificateCode}")
                holder.setText(R.id.hour, "补录时长（时）：${bean.serviceHour}")
            }
        }
    }

    override fun initCreate() {
        setTitle("活动补录人员列表")
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter

        // On any view-model error, this only closes the refresh or load-more indicator so it does
        // not keep spinning, and it leaves the rows as they are.
        mViewModel.error.observe(this) { mBinding.refreshLayout.finish() }
        mViewModel.activityRecruitList().observe(this) { page ->
            if (page.refresh && page.list.isEmpty()) showEmpty()
            adapter.showData(page.refresh, page.list)
            mBinding.refreshLayout.finish(page.loadMore)
        }
        showLoad()
        mBinding.refreshLayout.loadPage {
            mViewModel.getFindPage(activityId, it)
        }
    }
}
