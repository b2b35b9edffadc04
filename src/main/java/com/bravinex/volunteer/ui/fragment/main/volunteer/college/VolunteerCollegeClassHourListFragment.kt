/*
 * Shows a searchable, paged list of training course items for the current volunteer, with each row
 * showing title, category, hours, a progress bar and a poster. `initCreate` builds the list, wires
 * the search box and button, then calls `getData`, which observes the view model and hands page
 * loading to the refresh layout. A search clears the adapter and triggers a refresh, which reloads
 * using the current search text. If no volunteer info is present, no observers or loader are set
 * up.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.college

import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentVolunteerCollegeCertificateBinding
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.ui.activity.college.CollegeInfoMainActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

class VolunteerCollegeClassHourListFragment :ChsVMBaseFragment<TrainingVideoViewModel,FragmentVolunteerCollegeCertificateBinding>() {

    companion object{

        /**
         * Stores `type` in the arguments under "type", which the `Extras` delegate reads back,
         * falling back to 1.
         */
        fun newInstance(type: Int): VolunteerCollegeClassHourListFragment {
            return VolunteerCollegeClassHourListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type",type)
                }
            }
        }

    }

    private val adapter:CommonRecyclerAdapter<TrainingVideoInfoBean> by lazy {
        CommonRecyclerAdapter<TrainingVideoInfoBean>(requireContext(), R.layout.view_module_recycler_item_college_volunteer_course) {
            bindHolder {
                holder,it,_->
                holder.setText(R.id.title,it.title)
                holder.setText(R.id.type,it.videoCategoryName)
                holder.setText(R.id.tag,"共${it.hour}课时")
                // `hour` is shown twice: as class hours, and converted to a whole number as the
                // video count.
                holder.setText(R.id.count,"共${it.hour.toInt()}个视频")
                (holder.getView<ProgressBar>(R.id.progressBar)).progress = (it.progress * 100).toInt()
                holder.setText(R.id.progress,"进度："+(it.progress * 100).toInt()+"%")

                (holder.getView<ImageView>(R.id.image)).loadRoundCornerImage(requireContext(),it.poster.toNetUrl(),4f,R.mipmap.college_null,R.mipmap.college_null)
            }
        }
    }
    private val type by Extras("type",1)

    override fun initCreate() {
        initLoadingView(mBinding.loading)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        // Routes the keyboard search action through the button click so both paths behave the
        // same, and returns true to consume the action.
        mBinding.search.editText.setOnEditorActionListener { v, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        mBinding.btnSearch.setOnClickListener {
            // Switches to the content state before clearing, so an empty state left by an earlier
            // search is not kept.
            showSuccess()
            adapter.clear()
            mBinding.refreshLayout.autoRefresh()
        }
        adapter.setOnItemListener {
            onItemClick {
                _, bean, _ ->
                IntentTool.internalStartActivity(activity!!, CollegeInfoMainActivity::class.java,
                    arrayOf("bean" to bean, "volunteerTag" to true), false, false, 0, 0)
            }
        }
        getData()
    }


    private fun getData(){
        // Without volunteer info nothing is observed or loaded, so the list stays blank.
        val volunteerInfoBean = UserModule.instance.volunteerInfoBean ?: return

        mViewModel.let {vm->
            vm.error.observe(this) {
                mBinding.refreshLayout.finish()
            }
            vm.trainingVideoList().observe(this) {
                // The empty state is shown only when a refresh returns no rows; an empty later
                // page just appends nothing.
                if(it.refresh && it.list.isEmpty()){
                    showEmpty()
                }
                adapter.showData(it.refresh,it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }
            mBinding.refreshLayout.loadPage {
                // The search text is read on every page request, so paging keeps the query that
                // the last refresh used unless the box is edited in between.
                page-> vm.appTrainingHourList(volunteerInfoBean.volunteerId,type,mBinding.search.text() ,page)
            }
        }
    }

}
