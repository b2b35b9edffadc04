/*
 * Shows a paged list of service-hour records under a total-hours header, for either the volunteer
 * or the team depending on the "type" extra. initCreate sets up the translucent status bar, the
 * toolbar offset and the recycler, then calls initView. initView wires the click handlers and the
 * view-model observers before it starts page loading. Tapping a row opens the activity detail for
 * that row's id, and the history button passes the same type on to ServiceHistoryHourListActivity.
 */
package com.bravinex.volunteer.ui.activity.team

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.getStatusHeight
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamServiceListBinding
import com.bravinex.volunteer.response.business.ServiceHourBean
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ServiceListViewModel

class ServiceHourListActivity : BaseVMActivity<ServiceListViewModel, ActivityTeamServiceListBinding>() {

    /**
     * Defaults to 1 when the extra is absent; 1 selects the volunteer's hours and any other value
     * selects the team's.
     */
    private val type by Extras("type", 1)
    private val adapter by lazy {
        CommonRecyclerAdapter<ServiceHourBean>(this,
            R.layout.view_module_recycler_item_service_list) {
            bindHolder { holder, bean, _ ->
                holder.setVisible(R.id.count, true)
                holder.setText(R.id.count, "${bean.serviceHour}h")
                holder.setText(R.id.title, bean.title)
                // Shows the period as "startTime 至 endTime", with the bean's strings used
                // unformatted.
                holder.setText(R.id.time, "${bean.startTime} 至 ${bean.endTime}")
                holder.getView<ImageView>(R.id.icon).loadRoundCornerImage(
                    this@ServiceHourListActivity,
                    bean.cover.toNetUrl(),
                    8f,
                    R.mipmap.activity_null,
                    R.mipmap.activity_null
                )
            }
        }
    }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false).setNavigationIcon(R.mipmap.common_nav_arrow_left_w)
    }

    override fun initCreate() {
        setTitle("服务总时长")
        setMyTitleColor(R.color.white)
        initLoading(mBinding.refreshLayout)
        mBinding.btnHistory.text = "历史时长查询"
        mBinding.title.text = "服务总时长"
        // The root view no longer fits system windows (see getSystemStatusConfig), so the toolbar
        // is pushed down by the status bar height. The cast assumes the toolbar sits in a
        // FrameLayout.
        mBinding.toolbarLayout.layoutParams.apply {
            (this as FrameLayout.LayoutParams).setMargins(0, getStatusHeight(), 0, 0)
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        initView()
    }

    private fun initView() {
        mBinding.btnHistory.setOnClickListener {
            IntentTool.internalStartActivity(
                this, ServiceHistoryHourListActivity::class.java,
                arrayOf<Pair<String, Any?>>("type" to type), false, false, 0, 0
            )
        }
        adapter.setOnItemListener {
            onItemClick { _, data: ServiceHourBean, _ ->
                IntentTool.internalStartActivity(
                    this@ServiceHourListActivity, ActivityInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>("activityId" to data.id), false, false, 0, 0
                )
            }
        }
        mViewModel.apply {
            // An error only stops the refresh indicator and leaves the current list as it is.
            error.observe(this@ServiceHourListActivity) {
                mBinding.refreshLayout.finish()
            }
            serviceList.observe(this@ServiceHourListActivity) {
                // The empty state is shown only when the first page comes back empty. An empty
                // later page just ends loading.
                if (it.refresh && it.list.isEmpty()) {
                    //空数据处理
                    showEmpty()
                }
                adapter.showData(it.refresh, it.list)
                // The loadMore flag from each result is passed to finish, which ends the refresh
                // indicator.
                mBinding.refreshLayout.finish(it.loadMore)
            }
        }
        if (type == 1) {
            // If the cached volunteer info is null, no total is shown and no loader is attached,
            // so the list never loads. The same holds for the team branch below.
            UserModule.instance.volunteerInfoBean?.apply {
                mBinding.count.text = "${serviceHour}h"
                mBinding.refreshLayout.loadPage {
                    mViewModel.getVolunteerHourList(volunteerId, it)
                }
            }
        } else {
            UserModule.instance.teamInfoBean?.apply {
                mBinding.count.text = "${serviceHour}h"
                mBinding.refreshLayout.loadPage {
                    mViewModel.geTeamHourList(
                        teamId, it
                    )
                }
            }
        }
    }

}
