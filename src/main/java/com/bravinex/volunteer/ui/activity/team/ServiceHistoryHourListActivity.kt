/*
 * Shows a paged, pull-to-refresh list of past service-hour records for either the signed-in
 * volunteer or their team, chosen by the "type" extra. The lazy adapter draws each
 * ServiceHourBean, and tapping a row opens ActivityHistoryInfoActivity with that record's id.
 * Pages come back through the view model's historyServiceList LiveData into the adapter, while its
 * error LiveData only stops the refresh indicator. initView sets up click handling and both
 * observers first, and only then registers the page loader.
 */
package com.bravinex.volunteer.ui.activity.team

import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.business.ServiceHourBean
import com.bravinex.volunteer.ui.activity.activity.ActivityHistoryInfoActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ServiceListViewModel

class ServiceHistoryHourListActivity : BaseVMActivity<ServiceListViewModel, ViewModuleSmartRefreshRecyclerBinding>() {


    private val adapter: CommonRecyclerAdapter<ServiceHourBean> by lazy {
        CommonRecyclerAdapter(this, R.layout.view_module_recycler_item_service_list) {
            bindHolder { holder, bean, i ->
                holder.setVisible(R.id.count, true)
                // Hours get an "h" suffix, so a serviceHour of 3 shows as "3h".
                holder.setText(R.id.count, "${bean.serviceHour}h")
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.time, "${bean.startTime} 至 ${bean.endTime}")
                holder.getView<ImageView>(R.id.icon).loadRoundCornerImage(
                    this@ServiceHistoryHourListActivity,
                    bean.cover.toNetUrl(), 8f, R.mipmap.activity_null, R.mipmap.activity_null
                )
            }
        }
    }

    /**
     * Defaults to 1 when the extra is absent; 1 loads volunteer hours, and any other value loads
     * team hours.
     */
    private val type by Extras("type", 1)

    override fun initCreate() {
        title = "历史时长查询"
        mBinding.mainLayout.setBackgroundColor(Color.WHITE)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        initView()
    }

    override fun onReLoad() {
        super.onReLoad()
        // Reloading goes through the refresh layout, not a direct view model call.
        mBinding.refreshLayout.autoRefresh()
    }

    private fun initView() {
        adapter.setOnItemListener {
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(
                    this@ServiceHistoryHourListActivity,
                    ActivityHistoryInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>("activityId" to bean.id),
                    false, false, 0, 0
                )
            }
        }
        mViewModel.run {
            error.observe(this@ServiceHistoryHourListActivity) {
                mBinding.refreshLayout.finish()
            }
            historyServiceList.observe(this@ServiceHistoryHourListActivity) {
                // The empty view appears only when a refresh returns no items; an empty later page
                // does not trigger it.
                if (it.refresh) {
                    if (it.list.isEmpty()) {
                        showEmpty()
                    }
                }
                adapter.showData(it.refresh, it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }
        }
        // If the matching volunteer or team info is null, no page loader is registered and the
        // list is never requested.
        if (type == 1) {
            UserModule.instance.volunteerInfoBean?.let {
                mBinding.refreshLayout.loadPage { pageNum ->
                    mViewModel.getVolunteerHistoryHour(it.volunteerId, pageNum)
                }
            }
        } else {
            UserModule.instance.teamInfoBean?.let {
                mBinding.refreshLayout.loadPage { pageNum ->
                    mViewModel.getTeamHistoryHour(it.teamId, pageNum)
                }
            }
        }
    }

}
