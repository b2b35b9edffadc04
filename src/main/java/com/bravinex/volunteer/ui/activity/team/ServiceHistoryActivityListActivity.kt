/*
 * Shows a paged, pull-to-refresh list of past activities, either the current volunteer's or the
 * current team's as picked by the "type" extra, and opens a detail screen for a tapped entry.
 * initCreate attaches the adapter, then initView wires the item click and the LiveData observers
 * before any page is requested. Page requests go from the refresh layout's loadPage callback to
 * the view model. Results come back through historyServiceList into the adapter, while error only
 * ends the refresh state.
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
import com.bravinex.volunteer.response.business.ServiceHourBean
import com.bravinex.volunteer.ui.activity.activity.ActivityHistoryInfoActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ServiceListViewModel

class ServiceHistoryActivityListActivity : BaseVMActivity<ServiceListViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    // 1: the volunteer's history, anything else: the team's history
    private val type: Int by Extras("type", 1)

    /**
     * Built on first access, which happens when initCreate assigns it to the recycler view.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<ServiceHourBean>(
            this,
            R.layout.view_module_recycler_item_service_list
        ) {
            bindHolder { holder, data, _ ->
                holder.setVisible(R.id.count, false)
                holder.setText(R.id.title, data.title)
                holder.setText(R.id.time, "${data.startTime} 至 ${data.endTime}")
                holder.getView<ImageView>(R.id.icon).loadRoundCornerImage(
                    this@ServiceHistoryActivityListActivity,
                    data.cover.toNetUrl(),
                    8f,
                    R.mipmap.activity_null,
                    R.mipmap.activity_null
                )
            }
        }
    }

    /**
     * The adapter is attached before initView starts loading, so the first page has a list to land
     * in.
     */
    override fun initCreate() {
        setTitle("历史活动查询")
        mBinding.mainLayout.setBackgroundColor(Color.WHITE)
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ServiceHistoryActivityListActivity)
            adapter = this@ServiceHistoryActivityListActivity.adapter
        }
        initView()
    }

    private fun initView() {
        adapter.setOnItemListener {
            // Only the item's id is forwarded to the detail screen, under the "activityId" key.
            onItemClick { _, data, _ ->
                IntentTool.internalStartActivity(
                    this@ServiceHistoryActivityListActivity,
                    ActivityHistoryInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>("activityId" to data.id),
                    false,
                    false,
                    0,
                    0
                )
            }
        }

        // A failed request only stops the refresh or load-more indicator and leaves the shown rows
        // as they are.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }

        mViewModel.historyServiceList.observe(this) {
            // The empty view is shown only when a refresh returns nothing, so an empty later page
            // just appends nothing.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            // The loadMore flag from the result is passed on when the refresh layout is finished.
            mBinding.refreshLayout.finish(it.loadMore)
        }

        // If the matching volunteer or team info is null, no page loader is set up and nothing is
        // requested.
        when (type) {
            1 -> {
                UserModule.instance.volunteerInfoBean?.let {
                    mBinding.refreshLayout.loadPage { page ->
                        mViewModel.getVolunteerHistoryActivityList(it.volunteerId, page)
                    }
                }
            }
            else -> {
                UserModule.instance.teamInfoBean?.let {
                    mBinding.refreshLayout.loadPage { page ->
                        mViewModel.getTeamHistoryActivityList(it.teamId, page)
                    }
                }
            }
        }
    }

    override fun onReLoad() {
        super.onReLoad()
        // Reloading goes through autoRefresh, so it reuses the page loader set up in initView.
        mBinding.refreshLayout.autoRefresh()
    }

}
