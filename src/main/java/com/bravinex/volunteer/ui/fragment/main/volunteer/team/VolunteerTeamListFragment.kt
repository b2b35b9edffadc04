/*
 * Shows a paged list of volunteer teams for one join status, which is passed in through the
 * fragment arguments. initCreate builds a row adapter and attaches it to the recycler view, then
 * calls initData. initData sets up the loading only when UserModule holds a volunteer: it observes
 * the view model's error and team-list results, and it wires page requests on the refresh layout
 * to getTeamList. A tap on a row opens TeamInfoActivity with that team's id and the stored
 * volunteer id.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.team

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.rv.RecyclerViewHolder
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.VolunteerViewModel

class VolunteerTeamListFragment : ChsVMBaseFragment<VolunteerViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    companion object {

        /**
         * The key string here must match the one the teamJoinStatus delegate reads, or the
         * delegate falls back to its second argument.
         */
        fun newInstance(type: Int): VolunteerTeamListFragment {
            val fragment = VolunteerTeamListFragment()
            val bundle = Bundle()
            bundle.putInt("teamJoinStatus", type)
            fragment.arguments = bundle
            return fragment
        }

    }

    private lateinit var adapter: CommonRecyclerAdapter<TeamInfoBean>
    val teamJoinStatus by Extras("teamJoinStatus", 1)
    /**
     * Stays empty until initData finds a volunteer, so a row tapped before then passes an empty
     * volunteerId.
     */
    var volunteerId = ""

    override fun initCreate() {
        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_volunteer_team) {
            bindHolder { viewHolder: RecyclerViewHolder, dataBean: TeamInfoBean, _: Int ->
                viewHolder.getView<ImageView>(R.id.teamIcon).loadRoundCornerImage(
                    requireContext(), dataBean.headUrl.toNetUrl(), 8f, R.mipmap.activity_null, R.mipmap.activity_null)
                viewHolder.setText(R.id.teamName, dataBean.name)
                viewHolder.setText(R.id.teamAddress, dataBean.address)
                viewHolder.setText(R.id.teamHourCount, dataBean.serviceHour.toString())
                viewHolder.setText(R.id.teamActivityCount, dataBean.volunteerActivityCount.toString())
                viewHolder.setText(R.id.teamPCount, dataBean.volunteerCount.toString())
                // the refusal reason is only shown for join status 2
                viewHolder.setVisible(R.id.rejectContent, this@VolunteerTeamListFragment.teamJoinStatus == 2)
                // The text is set on every row, even when the view is hidden because the status is
                // not 2.
                viewHolder.setText(R.id.rejectContent, "驳回理由：" + dataBean.teamRelRefuseReason)
            }
        }
        // volunteerId is read when the tap happens, not when the listener is built, so it picks up
        // the value initData set.
        adapter.setOnItemListener {
            onItemClick { _: RecyclerViewHolder, dataBean: TeamInfoBean, _: Int ->
                IntentTool.internalStartActivity(activity!!, TeamInfoActivity::class.java,
                    arrayOf("teamId" to dataBean.teamId,
                        "volunteerId" to volunteerId),
                    false, false, 0, 0)
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        // Runs after the adapter is created, because the team-list observer writes into it.
        initData()
    }

    private fun initData() {
        // With no volunteer info, no observer or page loader is set up, and the list stays empty.
        UserModule.instance.volunteerInfoBean?.let { volunteerInfoBean ->
            volunteerId = volunteerInfoBean.volunteerId.toString()
            mViewModel.error.observe(this) {
                mBinding.refreshLayout.finish()
            }
            mViewModel.teamList().observe(this) {
                // The empty state is shown only for a refresh result with no items; an empty later
                // page just goes to the adapter.
                if (it.refresh && it.list.isEmpty()) {
                    showEmpty()
                }
                adapter.showData(it.refresh, it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }
            // Each page request sends the raw volunteerId with this fragment's join status and the
            // page number.
            mBinding.refreshLayout.loadPage { page ->
                mViewModel.getTeamList(volunteerInfoBean.volunteerId, teamJoinStatus, page)
            }
        }
    }

    override fun onReLoad() {
        super.onReLoad()
        // Reloading goes through the refresh layout rather than calling getTeamList directly.
        mBinding.refreshLayout.autoRefresh()
    }

}
