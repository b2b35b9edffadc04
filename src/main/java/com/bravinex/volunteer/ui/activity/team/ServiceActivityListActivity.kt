/*
 * Shows a paged list of service activities for either the current volunteer or the current team,
 * chosen by the "type" extra. initCreate sets up the translucent toolbar, recycler and history
 * button, then calls initView. initView wires item clicks and observers on the view model's error
 * and serviceList before starting the paging load, so each loaded page reaches a registered
 * observer. The header count and the user id come from UserModule's cached info; if that info is
 * null, no count is shown and no page is ever requested.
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

/***
 *
 * 服务活动列表（志愿者或团队）
 *
 * */

class ServiceActivityListActivity : BaseVMActivity<ServiceListViewModel, ActivityTeamServiceListBinding>() {


    /**
     * The status bar is translucent and the root does not fit system windows, so content draws
     * under the status bar; initCreate adds a top margin to the toolbar to make up for it.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w)
    }

    private val adapter by lazy {
        CommonRecyclerAdapter<ServiceHourBean>(this, R.layout.view_module_recycler_item_service_list) {
            bindHolder { holder, bean, i ->
                holder.setVisible(R.id.count, false)
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.time, "${bean.startTime} 至 ${bean.endTime}")
                // The cover URL is made absolute with toNetUrl, then drawn with 8f rounded
                // corners; activity_null is used both while loading and on failure.
                holder.getView<ImageView>(R.id.icon)
                    .loadRoundCornerImage(
                        this@ServiceActivityListActivity,
                        bean.cover.toNetUrl(),
                        8f,
                        R.mipmap.activity_null,
                        R.mipmap.activity_null
                    )
            }
        }
    }

    // 1 表示志愿者，其他表示团队
    private val type by Extras("type", 1)

    override fun initCreate() {

        setTitle("服务活动数")
        setMyTitleColor(R.color.white)

        val refreshLayout = mBinding.refreshLayout
        initLoading(refreshLayout)

        mBinding.btnHistory.text = "历史活动查询"
        mBinding.title.text = "服务活动数"
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter

        mBinding.btnHistory.setOnClickListener {
            // Passes the same type on, so the history screen queries the same volunteer-or-team
            // subject.
            IntentTool.internalStartActivity(this@ServiceActivityListActivity, ServiceHistoryActivityListActivity::class.java, arrayOf("type" to type), false, false, 0, 0)
        }

        val layoutParams = mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams
        // The top margin equals the status bar height, so the toolbar sits just below the status
        // bar.
        layoutParams.setMargins(0, getStatusHeight(), 0, 0)

        initView()
    }

    private fun initView() {

        adapter.setOnItemListener {
            onItemClick { holder, bean, i ->
                IntentTool.internalStartActivity(this@ServiceActivityListActivity, ActivityInfoActivity::class.java, arrayOf("activityId" to bean.id), false, false, 0, 0)
            }
        }

        // On error the refresh layout is finished so its loading indicator stops.
        mViewModel.error.observe(this) { mBinding.refreshLayout.finish() }
        mViewModel.serviceList.observe(this) {

            // The empty view is shown only when a refresh returns no items; an empty later page
            // does not trigger it.
            if (it.refresh) {
                if (it.list.isEmpty()) {
                    showEmpty()
                }
            }
            adapter.showData(it.refresh, it.list)
            // Passes the result's loadMore flag to finish.
            mBinding.refreshLayout.finish(it.loadMore)
        }

        when (type) {

            1 -> {

                val volunteerInfoBean = UserModule.instance.volunteerInfoBean

                volunteerInfoBean?.run {

                    mBinding.count.text = serviceCount.toString()

                    // The lambda's argument is the page passed to the view model, and this@run is
                    // the volunteer bean, so its volunteerId is sent.
                    mBinding.refreshLayout.loadPage {
                        mViewModel.getVolunteerActivityList(this@run.volunteerId, it)
                    }
                }

            }

            else -> {
                val teamInfoBean = UserModule.instance.teamInfoBean
                teamInfoBean?.run {

                    // The team header shows volunteerActivityCount, while the volunteer branch
                    // shows serviceCount.
                    mBinding.count.text = volunteerActivityCount.toString()

                    mBinding.refreshLayout.loadPage {
                        mViewModel.getTeamActivityList(this@run.teamId, it)
                    }
                }
            }
        }

    }

}
