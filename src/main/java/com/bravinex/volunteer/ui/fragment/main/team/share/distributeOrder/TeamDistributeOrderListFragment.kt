/*
 * Shows one tab of a team's demand list as a paged, pull-to-refresh list, where the tab's type
 * picks the visible buttons, which time is shown and which view-model call loads pages. initCreate
 * reads the team id, subscribes to the search bus, wires the dialog and success observers, builds
 * the adapter and then calls getData, which links list results and page requests to the refresh
 * layout. Tapping the order button records the row position so the success observer can remove
 * that row later.
 */
package com.bravinex.volunteer.ui.fragment.main.team.share.distributeOrder

import android.os.Bundle
import android.widget.RatingBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.share.DemandInfoBean
import com.bravinex.volunteer.ui.activity.team.user.share.distributeOrder.TeamDistributeOrderAppearActivity
import com.bravinex.volunteer.ui.activity.team.user.share.distributeOrder.VolunteerDistributeOrderInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ShareViewModel

class TeamDistributeOrderListFragment : ChsVMBaseFragment<ShareViewModel,ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Stays 0 when UserModule holds no team info, and that 0 is then sent with every request.
     */
    var teamId = 0
    /**
     * Read from the "type" argument set by newInstance, falling back to 1 when absent.
     */
    val type by Extras<Int>("type", 1)
    private var search = ""
    /**
     * -1 means no receive request is pending; set by the order button and read by the success
     * observer.
     */
    var selectPosition = -1

    companion object {
        /**
         * 1 待受理
         * 2 待处理
         * 3 已处理
         */
        fun newInstance(type: Int): TeamDistributeOrderListFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = TeamDistributeOrderListFragment()
            fragment.arguments = args
            return fragment

        }

    }

    override fun initCreate() {
        UserModule.instance.teamInfoBean?.let {
            teamId = it.teamId
        }
        LiveDataBus.instance.with("teamDistributeOrderSearch", SearchBus::class.java).observe(this) {
            // The bus position is a zero-based tab index while type starts at 1, so position 1
            // matches the type 2 tab.
            if (it.position == type - 1) {
                search = it.search
                // Clears any earlier empty state before refreshing, so new rows can be seen.
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        mViewModel.mDialog.observe(this){
            ShowDialogUtils.instance.dialog(it!!,requireContext())
        }

        // removes the item whose order was just received
        mViewModel.success.observe(this) {
            if (selectPosition != -1) {
                // Removes the row stored by the last order click.
                adapter.remove(selectPosition)
            }
        }
        adapter = CommonRecyclerAdapter<DemandInfoBean>(requireContext(), R.layout.view_module_recycler_item_team_distribute_oder) {
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnOrder)
                    .addOnChildClickListener(holder, R.id.btnAppear)
            }
            bindHolder { holder, t, position ->
                holder.setVisible(R.id.btnOrder, type == 1)
                // At most one button shows per row: order on type 1, appear on type 2, and neither
                // on type 3.
                holder.setVisible(R.id.btnAppear, type == 2)
                holder.setText(R.id.title, t.serviceDescribe)
                if (type==3){
                    holder.setText(R.id.time, "处理时间：${t.teamTime}")
                }else{
                    holder.setText(R.id.time, "服务时间：${t.serviceTime}")
                }
                // The rating block shows only for non-blank evaluation text; score is converted to
                // a float for the RatingBar.
                if (t.evaluation.isBlank()){
                    holder.setVisible(R.id.line,false)
                    holder.setVisible(R.id.appraiseLayout,false)
                }else{
                    holder.setVisible(R.id.line,true)
                    holder.setVisible(R.id.appraiseLayout,true)
                    holder.getView<RatingBar>(R.id.ratingBar).rating = t.score.toFloat()
                }
            }
        }
        adapter.setOnItemListener {
            onItemClick { holder, t, position ->
                IntentTool.internalStartActivity(
                    activity!!,
                    VolunteerDistributeOrderInfoActivity::class.java,
                    arrayOf("type" to type),
                    false,
                    false,
                    0,
                    0
                )
            }
            onItemChildClick { holder, v, t, position ->
                if (v.id == R.id.btnOrder){
                    selectPosition = position
                    // The result comes back through mViewModel.success, which then removes the row
                    // at selectPosition.
                    mViewModel.teamDemandReceive(t.id,teamId)
                }else if (v.id == R.id.btnAppear){
                    IntentTool.internalStartActivity(activity!!,TeamDistributeOrderAppearActivity::class.java,arrayOf("demandId" to t.id),false,false,0,0)
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        getData()
    }

    private lateinit var adapter: CommonRecyclerAdapter<DemandInfoBean>

    private fun getData() {
        // Any error ends the running refresh or load so the indicator stops.
        mViewModel.error.observe(this){
            mBinding.refreshLayout.finish()
        }
        mViewModel.demandList().observe(this) {
            // Only an empty first page shows the empty state; an empty later page just appends
            // nothing.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            // Passes the result's loadMore flag on to the layout's finish helper.
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // Type 1 uses the general team list without a type; types 2 and 3 use the specified list
        // and pass the type.
        mBinding.refreshLayout.loadPage { pageNum ->
            if (type == 1){
                mViewModel.getTeamDemandList(teamId,search,pageNum)
            }else{
                mViewModel.getTeamSpecifiedDemandList(teamId, type, search, pageNum)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared search channel is removed only when the activity finishes, so it is kept when
        // just the view is recreated.
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("teamDistributeOrderSearch")
        }
    }
}
