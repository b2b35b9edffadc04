/*
 * Shows one audit tab of the current team's activities, picked by the type argument, as a paged
 * list with pull-to-refresh. Search events from LiveDataBus update the title filter and refresh
 * the list. initCreate builds the adapter, reads the team id and then calls getData, which
 * registers the view-model observers and the page loader over a filter map built once. Tapping a
 * row opens the audit detail screen; when it returns RESULT_OK, that row is removed locally
 * without reloading.
 */
package com.bravinex.volunteer.ui.fragment.main.team.audit

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.TimeUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditActivityInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamAuditActivityListFragment: ChsVMBaseFragment<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {
    companion object{
        //0未审核、1已审核、2已拒绝
        fun newInstance(type: Int): TeamAuditActivityListFragment {
            val fragment = TeamAuditActivityListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
    private val type: Int by Extras("type", 0)
    private lateinit var adapter: CommonRecyclerAdapter<ActivityInfoBean>
    /**
     * Stays empty when UserModule has no team info, and is then sent as an empty teamId.
     */
    private var teamId = ""

    private var title = ""
    override fun initCreate() {
        // Several tab fragments share this bus key, so only events whose position equals this
        // tab's type apply; title is set before autoRefresh so the page loader reads the new text.
        LiveDataBus.instance.with("teamAuditActivitySearch", SearchBus::class.java).observe(this){
            if (it.position == type){
                title = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        adapter = CommonRecyclerAdapter<ActivityInfoBean>(requireContext(), R.layout.view_module_recycler_item_team_activity) {
            bindHolder { holder, bean, position ->
                holder.setVisible(R.id.recruitAuditGroup, false)
                holder.setVisible(R.id.btnReported, false)
                holder.setVisible(R.id.btnAdditional, false)
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                // For example, 3 recruited against a limit of 10 shows "3/10".
                holder.setText(R.id.count, bean.volunteerRecruitCount.toString() + "/" + bean.recruitLimit)
                val imageView = holder.getView<ImageView>(R.id.image)
                imageView.loadRoundCornerImage(requireContext(), bean.cover.toNetUrl(), 8f, R.mipmap.activity_null, R.mipmap.activity_null)
                // An isOpen of 0 gets the open-recruitment label and colours; any other value gets
                // the limited ones.
                if (bean.isOpen == 0) {
                    holder.setText(R.id.open, "公开招募")
                    holder.setTextColorRes(R.id.open, R.color.main_open)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_open)
                } else {
                    holder.setText(R.id.open, "限定招募")
                    holder.setTextColorRes(R.id.open, R.color.colors_FF6A1C)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_xd)
                }
                // type is fixed for the fragment's life, so every row in one list takes the same
                // branch.
                when(type){
                    0->{
                        // The timeout marker appears only when TimeUtils reports a positive
                        // difference for endTime parsed with this pattern.
                        holder.setVisible(R.id.timeOut, type == 0 && TimeUtils.getTimeDifference(bean.endTime, "yyyy-MM-dd HH:mm:ss") > 0)
                        holder.setVisible(R.id.statusTag, true)
                        holder.setText(R.id.statusTag, "活动时长" + bean.activityHour + "h")
                    }
                    1->{
                        holder.setVisible(R.id.statusTag, true)
                        holder.setText(R.id.statusTag, "活动时长" + bean.activityHour + "h")
                    }
                    2->{
                        holder.setVisible(R.id.statusTag, false)
                        holder.setVisible(R.id.refuseReason, true)
                        holder.setText(R.id.refuseReason, "驳回理由：" + bean.refuseReason)
                    }
                }
            }
        }


        adapter.setOnItemListener {
            onItemClick { holder, bean, position ->
                val intent = Intent(activity, TeamAuditActivityInfoActivity::class.java)
                intent.putExtra("activityId", bean.id)
                // The adapter position travels to the detail screen and back so the result
                // callback can remove that exact row.
                intent.putExtra("position",position)
                registerActivity.launch(intent)
            }
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        // This must run before getData, because the request map copies teamId when it is built.
        val teamInfoBean = UserModule.instance.teamInfoBean
        if (teamInfoBean != null){
            teamId = teamInfoBean.teamId.toString()
        }
        getData()
    }
    private fun getData(){
        mViewModel.error.observe(this){
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityList().observe(this){
            // The empty state appears only when a refresh returns no items; an empty later page
            // only ends loading.
            if (it.refresh && it.list.isEmpty()){
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        val requestMap = mutableMapOf<String, String>()
        requestMap["teamId"] = teamId
        requestMap["isChild"] = "1"

        // Tab 0 asks for three not-yet-released statuses, tab 1 for released and not rejected, and
        // tab 2 for rejected ones with no status filter.
        when(type){
            0->{
                requestMap["status"] = "noaudit,noaudits,audit"
            }
            1->{
                requestMap["isReject"] = "0"
                requestMap["status"] = "released"
            }
            2->{
                requestMap["isReject"] = "1"
            }
        }
        requestMap["title"] = title

        requestMap["isAdditional"] = "0"

        mBinding.refreshLayout.loadPage { page ->
            // the search text may have changed since the map was built
            requestMap["title"] = title
            mViewModel.getActivityList(requestMap, page)
        }
    }

    /**
     * It is registered in a property initializer, because the Activity Result API requires
     * registration before the fragment is started.
     */
    private val registerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK){
                // A missing result intent yields null and a missing extra yields -1; both skip the
                // removal.
                val position = result.data?.getIntExtra("position", -1)
                if (position != null && position != -1){
                    adapter.remove(position)
                }
            }
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bus key is dropped only when the host activity is finishing, so a view teardown
        // while the activity lives keeps the channel for the other tabs.
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("teamAuditActivitySearch")
        }
    }
}
