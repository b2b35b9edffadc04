/*
 * Shows a paged, pull-to-refresh list of teams for the current user's team, filtered by an integer
 * type and a search name. Search events from a shared bus update the name and trigger a refresh.
 * The view model's teamList feed fills the adapter, and its error feed ends the refresh. Tapping
 * an item opens a detail screen with its team id and position. An OK result from that screen
 * removes the row at that position.
 */
package com.bravinex.volunteer.ui.fragment.main.team.audit

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.ui.activity.team.TeamRegisterInfoActivity
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TeamViewModel
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData

class TeamAuditRegisterListFragment :
    ChsVMBaseFragment<TeamViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Read from the arguments written by newInstance; it selects which list auditList requests and
     * which search events this instance accepts.
     */
    private val type: Int by Extras("type", 0)

    private lateinit var adapter: CommonRecyclerAdapter<TeamInfoBean>

    /**
     * Search text sent to auditList; it starts empty and is replaced by each accepted search event
     * before the reload.
     */
    private var name: String = ""

    // Drops the entry at the returned position once its register info has been handled
    private val registerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A missing data intent or position extra falls back to -1, so no row is removed.
                val intExtra = it.data?.getIntExtra("position", -1) ?: -1
                if (intExtra != -1) {
                    adapter.remove(intExtra)
                }
            }
        }


    override fun initCreate() {
        // Only events whose position equals type are applied, so several instances can share the
        // same bus key.
        LiveDataBus.instance.with("teamAuditRegisterSearch", SearchBus::class.java).observe(this) {
            if (it.position == type) {
                name = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }

        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_team_register) {
            bindHolder { holder, t, _ ->
                holder.setText(R.id.teamName, t.name)
                holder.setText(R.id.name, "负责人姓名：${t.teamAdministratorVO?.name}")
                holder.setText(R.id.phone, t.teamAdministratorVO?.phoneNumber.toString())
                holder.setText(R.id.teamType, t.genreName)
                (holder.getView(R.id.image) as ImageView).loadRoundCornerImage(requireContext(), t.headUrl.toNetUrl(), 8f, R.mipmap.activity_null, R.mipmap.activity_null)
            }
        }
        adapter.setOnItemListener {
            onItemClick { _, t, position ->
                if (type == 2) return@onItemClick
                registerActivity.launch(android.content.Intent(activity, TeamRegisterInfoActivity::class.java).apply {
                    putExtra("teamId", t.teamId)
                    putExtra("position", position)
                })
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        getData()
    }

    private fun getData() {
        mViewModel.run {
            error.observe(this@TeamAuditRegisterListFragment) {
                mBinding.refreshLayout.finish()
            }
            // On a refresh with no items, the empty state is shown, and the adapter still receives
            // the empty list; finish is told whether more pages can load.
            teamList().observe(this@TeamAuditRegisterListFragment) {
                if (it.refresh && it.list.isEmpty()) {
                    showEmpty()
                }
                adapter.showData(it.refresh, it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }
            // Loading is wired only when a current team is stored; with none, the refresh layout
            // never requests data.
            UserModule.instance.teamInfoBean?.let { team ->
                mBinding.refreshLayout.loadPage {
                    auditList(team.teamId, type, name, it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared bus key is removed only when the hosting activity is finishing, not when just
        // this view is rebuilt.
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("teamAuditRegisterSearch")
        }
    }

    companion object {
        fun newInstance(type: Int): TeamAuditRegisterListFragment {
            return TeamAuditRegisterListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }
}
