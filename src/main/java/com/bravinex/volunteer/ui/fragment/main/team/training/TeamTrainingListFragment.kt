/*
 * Shows a paged, pull-to-refresh list of one team's trainings of a single type, inside a tab
 * identified by the position argument. initCreate subscribes to search events on a shared bus and
 * builds the adapter, where each row's look depends on the bean's judge value. If a team is known,
 * initCreate then calls getData. getData observes the view model's list and error streams and lets
 * the refresh layout request pages through trainingTeamList using the current teamId, trainingType
 * and search text. A search event for this tab replaces the search text and starts an auto
 * refresh, and a successful return from the appear screen removes the row whose index was sent
 * out.
 */
package com.bravinex.volunteer.ui.fragment.main.team.training

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.team.user.training.TeamTrainingAppearActivity
import com.bravinex.volunteer.ui.activity.team.user.training.TeamTrainingInfoActivity
import com.bravinex.volunteer.response.business.training.TrainingInfoBean
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.TrainingViewModel

class TeamTrainingListFragment : ChsVMBaseFragment<TrainingViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Both values are read from the arguments set by newInstance and default to 0. Here position
     * names this tab for search events and is unrelated to adapter positions.
     */
    private val trainingType by Extras("trainingType", 0)
    private val position by Extras("position", 0)

    private lateinit var adapter: CommonRecyclerAdapter<TrainingInfoBean>
    /**
     * teamId stays 0 until UserModule has team info, and search stays empty until a matching
     * search event sets it.
     */
    private var teamId = 0
    private var search = ""

    // Removes the reported item once the appear screen returns successfully
    val registerActivity: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // The index is the adapter position put into the intent by the btnApply handler. When
            // the extra is missing, getIntExtra returns -1, so no row is removed.
            it.data?.getIntExtra("position", -1)?.let { index ->
                if (index != -1)
                    adapter.remove(index)
            }
        }

    }

    companion object {
        fun newInstance(position: Int, type: Int): TeamTrainingListFragment {
            val fragment = TeamTrainingListFragment()
            val args = Bundle()
            args.putInt("position", position)
            args.putInt("trainingType", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun initCreate() {
        LiveDataBus.instance.with("teamTrainingSearch", SearchBus::class.java).observe(this,
            Observer { bus ->
                if (bus.position == position) {
                    search = bus.search
                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }
            })

        adapter = CommonRecyclerAdapter(
            requireContext(),
            R.layout.view_module_recycler_item_team_ttaining
        ) {
            // Registers btnApply as a child-click target once per created holder, so that its taps
            // reach onItemChildClick.
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnApply)
            }
            bindHolder { holder, bean, pos ->
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                // Shows enrolled over capacity: for example, personNumber 30 with
                // remainingEnrollment 12 displays "18/30".
                holder.setText(R.id.count,"${bean.personNumber - bean.remainingEnrollment}/${bean.personNumber}")
                (holder.getView(R.id.image) as ImageView).loadRoundCornerImage(requireContext(),bean.fileName,8f,R.mipmap.training_img,R.mipmap.training_img)
                // Every optional view is hidden first because holders are recycled. Each judge
                // branch shows again only what it needs, and a judge outside 0 to 3 leaves all
                // four hidden.
                holder.setVisible(R.id.time,false)
                holder.setVisible(R.id.timeOut,false)
                holder.setVisible(R.id.btnApply,false)
                holder.setVisible(R.id.refuseReason,false)
                when(bean.judge){
                    1 -> {
                        holder.setVisible(R.id.time,true)
                        // signupStatus is compared as a string, and any value other than "0" to
                        // "3" hides the label again.
                        when(bean.signupStatus){
                            "0" -> holder.setText(R.id.time, "志愿者报名中")
                            "1" -> holder.setText(R.id.time, "培训即将开始")
                            "2" -> holder.setText(R.id.time, "培训进行中")
                            "3" -> holder.setText(R.id.time, "报名未开始")
                            else -> holder.setVisible(R.id.time,false)
                        }
                    }
                    2 -> {
                        // When isReport is 1, the apply button is shown in place of the duration
                        // label; otherwise the period is shown in hours.
                        if (bean.isReport == 1)
                            holder.setVisible(R.id.btnApply,true)
                        else{
                            holder.setVisible(R.id.time,true)
                            holder.setText(R.id.time,"培训时长：${bean.period}h")
                        }
                    }
                    0 -> {
                        holder.setVisible(R.id.time,true)
                        holder.setText(R.id.time,"培训时长：${bean.period}h")
                        // timeOut is visible only when TimeUtils.getTimeDifference, given endDate
                        // and this pattern, returns a value above zero.
                        holder.setVisible(R.id.timeOut,TimeUtils.getTimeDifference(bean.endDate,"yyyy-MM-dd HH:mm:ss") > 0)
                    }
                    3 -> {
                        holder.setVisible(R.id.refuseReason,true)
                        holder.setText(R.id.refuseReason,"驳回原因："+bean.refuseReason)
                    }
                }

            }
        }

        adapter.setOnItemListener {
            // Opens the info screen with the training id and judge, so that screen receives the
            // same state this row was drawn from.
            onItemClick { holder, bean, pos ->
                IntentTool.internalStartActivity(
                    activity!!,
                    TeamTrainingInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>("trainingId" to bean.id, "judge" to bean.judge),
                    false,
                    false,
                    0,
                    0
                )
            }
            onItemChildClick { holder, view, bean, pos ->
                when(view.id){
                    R.id.btnApply -> {
                        // Besides the training id, the row position is passed along so the result
                        // callback can remove exactly this row after the report succeeds.
                        if (bean.isReport == 1){
                            val intent = Intent(activity, TeamTrainingAppearActivity::class.java)
                            intent.putExtra("trainingId",bean.id)
                            intent.putExtra("position",pos)
                            registerActivity.launch(intent)
                        }
                    }
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        // Without team info, getData is never called, so no observers are set and no page is
        // requested.
        UserModule.instance.teamInfoBean?.let {
            teamId = it.teamId
            getData()
        }
    }

    private fun getData() {
        // Any error finishes the refresh layout, so its refresh or load-more indicator does not
        // stay active.
        mViewModel.error.observe(this, Observer {
            mBinding.refreshLayout.finish()
        })
        mViewModel.trainingList().observe(this, Observer { page ->
            if (page.refresh && page.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(page.refresh,page.list)
            // The page's loadMore flag is handed to finish along with ending the current load.
            mBinding.refreshLayout.finish(page.loadMore)
        })
        // loadPage supplies the page argument for each refresh or load-more. search is read when
        // the lambda runs, so each request uses the latest search text.
        mBinding.refreshLayout.loadPage {
            mViewModel.trainingTeamList(teamId, trainingType, search, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared bus key is removed only when the host activity is finishing, so recreating
        // just the view keeps the search subscription intact.
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("teamTrainingSearch")
        }
    }
}
