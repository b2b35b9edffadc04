/*
 * Shows a paged, refreshable list of trainings for one tab, chosen by the trainingType argument,
 * and lets the volunteer sign up for a training from its row. initCreate listens on the
 * "volunteerTraining" bus channel so that a search for this tab stores the query and refreshes the
 * list. It then builds the adapter and calls getData. getData links the view model's list and
 * error streams to the refresh layout and sets a page loader that sends volunteerId, judge and
 * title. A successful sign-up removes the row stored in selectPos.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.training

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.training.TrainingInfoBean
import com.bravinex.volunteer.ui.activity.volunteer.training.VolunteerTrainingInfoActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.TrainingViewModel

class VolunteerTrainingListFragment :
    ChsVMBaseFragment<TrainingViewModel, ViewModuleSmartRefreshRecyclerBinding>() {
    companion object {
        /**
         * Stores the tab type under "trainingType", which the Extras delegate reads back with a
         * default of 0.
         */
        fun newInstance(type: Int): VolunteerTrainingListFragment {
            return VolunteerTrainingListFragment().apply {
                arguments = Bundle().apply {
                    putInt("trainingType", type)
                }
            }
        }
    }

    private val trainingType: Int by Extras("trainingType", 0)

    private lateinit var adapter: CommonRecyclerAdapter<TrainingInfoBean>

    /**
     * Query text that is written into the "title" key on every page load; it stays empty until a
     * matching search event arrives.
     */
    var search = ""

    /**
     * Set in getData to the volunteer's id as a decimal string, and parsed back to Int when the
     * volunteer signs up.
     */
    var volunteerId = ""

    override fun initCreate() {
        LiveDataBus.instance.with("volunteerTraining", SearchBus::class.java).observe(this) {
            // Each event carries a tab position, and only the fragment whose trainingType matches
            // acts on it, so the other tabs ignore the search.
            if (it.position == trainingType) {
                search = it.search
                // Leaves any empty state before the automatic refresh reloads the list with the
                // new search text.
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        mViewModel.success.observe(this){
            // selectPos stays -1 until a sign-up button is tapped, so a success event with no
            // pending selection removes nothing.
            if (selectPos != -1){
                adapter.remove(selectPos)
            }
        }
        adapter = CommonRecyclerAdapter<TrainingInfoBean>(
            requireContext(),
            R.layout.view_module_recycler_item_volunteer_ttaining
        ) {
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnApply)
            }
            bindHolder { holder, bean, position ->
                if (bean.judge == 2){
                    holder.setVisible(R.id.status,true)
                    if (bean.signinStatus == "\u8003\u52e4\u6210\u529f"){
                        holder.setText(R.id.status,"\u5df2\u5b8c\u6210")
                        holder.setTextResource(R.id.status,R.drawable.training_status_ok)
                    }else{
                        holder.setText(R.id.status,bean.signinStatus)
                        holder.setTextResource(R.id.status,R.drawable.training_status_f)
                    }
                }else{
                    holder.setVisible(R.id.status,false)
                }
                (holder.getView(R.id.image) as ImageView).loadRoundCornerImage(
                    requireContext(),
                    bean.fileName,
                    8f,
                    R.mipmap.training_img,
                    R.mipmap.training_img
                )
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                holder.setText(R.id.time, "${bean.period}h")
                // The enrolled count is capacity minus the places left: personNumber 30 and
                // remainingEnrollment 12 display "18/30".
                holder.setText(R.id.count, "${bean.personNumber - bean.remainingEnrollment}/${bean.personNumber}")
                // Only rows with judge 0 show the sign-up button; this matches the "0" judge
                // filter sent for the first tab type.
                if (bean.judge == 0){
                    holder.setVisible(R.id.btnApply,true)
                    holder.setText(R.id.btnApply,"\u62a5\u540d")
                }else{
                    holder.setVisible(R.id.btnApply,false)
                }
            }
        }.apply {
            setOnItemListener {
                onItemClick { holder, bean, position ->
                    IntentTool.internalStartActivity(
                        activity!!,
                        VolunteerTrainingInfoActivity::class.java,
                        arrayOf("trainingId" to bean.id),
                        false,
                        false,
                        0,
                        0
                    )
                }
                onItemChildClick { holder, childView, bean, position ->
                    if (childView.id == R.id.btnApply) {
                        // Kept so that the success observer knows which row to drop once the view
                        // model reports a successful sign-up.
                        selectPos = position
                        mViewModel.signUpTraining(bean.id, volunteerId.toInt())
                    }
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        getData()
    }
    var selectPos = -1
    private fun getData() {
        // Without volunteer info, no observers or page loader are set up, so the list never loads.
        UserModule.instance.volunteerInfoBean?.let {
            volunteerId = it.volunteerId.toString()
            mViewModel.error.observe(this) {
                mBinding.refreshLayout.finish()
            }
            mViewModel.trainingList().observe(this) {
                // An empty first page switches the fragment to the empty state.
                if (it.refresh && it.list.isEmpty()) {
                    showEmpty()
                }
                adapter.showData(it.refresh, it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }
            val map = mutableMapOf<String, String>()
            map["volunteerId"] = it.volunteerId.toString()
            // the tab's training type is sent as the "judge" filter
            when (trainingType) {
                0 -> map["judge"] = "0"
                1 -> map["judge"] = "1"
                2 -> map["judge"] = "2"
            }
            mBinding.refreshLayout.loadPage {
                // The title is set inside the loader, so each page request, whether a refresh or a
                // load-more, uses the latest search text.
                map["title"] = search
                mViewModel.getTrainingList(map, it)
            }
        }
    }
}
