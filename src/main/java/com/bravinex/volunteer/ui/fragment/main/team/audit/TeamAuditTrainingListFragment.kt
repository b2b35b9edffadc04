/*
 * Shows one tab of a team's training audit list as a paged pull-to-refresh list, with the tab
 * chosen by the trainingType argument. initCreate builds the adapter, sends item clicks to the
 * detail screen and starts loading for the current user's team. getData observes the view model's
 * error and list streams and lets the refresh layout request pages using the current search text.
 * A search event for this tab replaces that text and refreshes the list, and an OK result from the
 * detail screen removes the reviewed row.
 */
package com.bravinex.volunteer.ui.fragment.main.team.audit

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.training.TrainingInfoBean
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditTrainingInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TrainingViewModel

class TeamAuditTrainingListFragment : ChsVMBaseFragment<TrainingViewModel, ViewModuleSmartRefreshRecyclerBinding>(){

    private lateinit var adapter: CommonRecyclerAdapter<TrainingInfoBean>

    companion object {
        // Stores the type under "trainingType", the key the trainingType delegate reads back, with
        // 0 as its default.
        fun newInstance(type: Int): TeamAuditTrainingListFragment {
            val trainingTimeDetailsFragment = TeamAuditTrainingListFragment()
            val bundle = Bundle()
            bundle.putInt("trainingType", type)
            trainingTimeDetailsFragment.arguments = bundle
            return trainingTimeDetailsFragment
        }
    }

    val trainingType: Int by Extras("trainingType",0)

    private var search = ""

    /**
     * -1 is Activity.RESULT_OK. The detail screen is expected to return the row position it was
     * opened with, and a missing position falls back to -1, which removes nothing.
     */
    val registerActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == -1) {
            it?.data?.let {
                val position = it.getIntExtra("position", -1)
                if (position != -1) adapter.remove(position)
            }
        }
    }

    override fun initCreate() {
        LiveDataBus.instance.with("teamAuditTrainingSearch", SearchBus::class.java).observe(this) {
            // Every tab listens on the same bus key, so each one acts only on events whose
            // position equals its own type.
            if (it.position == trainingType){
                search = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }

        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_team_ttaining) {
            createHolder { holder, view ->
            }
            bindHolder { holder, bean, position ->
                holder.setVisible(R.id.btnApply, false)
                when(trainingType) {
                    0 ->{
                        holder.setVisible(R.id.time, true)
                        // For type 0 the time-out marker is visible only when
                        // TimeUtils.getTimeDifference on the end date returns a positive value.
                        holder.setVisible(R.id.timeOut, TimeUtils.getTimeDifference(bean.endDate, "yyyy-MM-dd HH:mm:ss") > 0)
                        holder.setText(R.id.time, "培训时长：${bean.period}h")
                    }
                    1 ->{
                        holder.setVisible(R.id.time, true)
                        holder.setText(R.id.time, "培训时长：${bean.period}h")
                    }
                    else -> {
                        // Types other than 0 and 1 show the rejection reason instead of the
                        // training duration.
                        holder.setVisible(R.id.refuseReason, true)
                        holder.setText(R.id.refuseReason, "驳回理由：${bean.refuseReason}")
                    }
                }
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                // Shows enrolled over capacity. For example, personNumber 20 with
                // remainingEnrollment 5 gives "15/20".
                holder.setText(R.id.count, "${bean.personNumber - bean.remainingEnrollment}/${bean.personNumber}")
                val imageView = holder.getView(R.id.image) as ImageView
                imageView.loadRoundCornerImage(requireContext(), bean.fileName, 8f, R.mipmap.training_img, R.mipmap.training_img)
            }
        }

        adapter.setOnItemListener {
            onItemClick { view, bean, position ->
                val intent = Intent(activity, TeamAuditTrainingInfoActivity::class.java)
                intent.putExtra("trainingId", bean.id)
                // The position is sent with the intent so the result callback can remove the same
                // row.
                intent.putExtra("position", position)
                registerActivity.launch(intent)
            }
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        // When no team info is set, getData is never called, so no observers are attached and
        // nothing loads.
        UserModule.instance.teamInfoBean?.let { getData(it.teamId) }
    }


    private fun getData(teamId: Int) {

        // These observers are registered here, so getData must run only once per fragment.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }

        mViewModel.trainingList().observe(this) {  bean ->
            if (bean.refresh && bean.list.isEmpty()) showEmpty()
            adapter.showData(bean.refresh, bean.list)
            mBinding.refreshLayout.finish(bean.loadMore)
        }

        // Training type 0/1/other maps to query type 4/5/6
        mBinding.refreshLayout.loadPage {
            // search is read when each page is requested, so later pages keep the filter from the
            // latest search event.
            when(trainingType) {
                0 -> mViewModel.trainingTeamList(teamId, 4, search, it)
                1 -> mViewModel.trainingTeamList(teamId, 5, search, it)
                else -> mViewModel.trainingTeamList(teamId, 6, search, it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bus channel is dropped only when the activity is finishing, so it survives view
        // recreation while the screen stays open.
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("teamAuditTrainingSearch")
        }
    }

}
