/*
 * Shows a paged, pull-to-refresh list of training videos, filtered by a category and a title
 * keyword that arrive over LiveDataBus. initCreate attaches the adapter and bus observers, then
 * getData subscribes to the view model's list and error streams and registers the page loader.
 * Each page request reads the current title, videoCategory and userId fields, so changing them and
 * refreshing reloads with the new filter. Tapping a row opens CollegeInfoMainActivity with that
 * video bean.
 */
package com.bravinex.volunteer.ui.fragment.college

import android.os.Bundle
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
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.ui.activity.college.CollegeInfoMainActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel
import android.widget.ImageView

class CollegeListFragment : ChsVMBaseFragment<TrainingVideoViewModel, ViewModuleSmartRefreshRecyclerBinding>(){

    /**
     * Stays 0 when no volunteer info exists; 0 means personalId is left out of the request.
     */
    private var userId:Int = 0

    private var videoCategory = ""

    private val adapter by lazy {
        CommonRecyclerAdapter<TrainingVideoInfoBean>(requireContext(),R.layout.view_module_recycler_item_college){
            bindHolder { holder, bean, i ->
                holder.setText(R.id.title,bean.title)
                holder.setText(R.id.type,bean.videoCategoryName)
                holder.setText(R.id.tag,"共${bean.hour}课时")
                holder.setText(R.id.count,"已有${bean.learningCount}人学习")
                (holder.getView(R.id.icon) as ImageView).loadRoundCornerImage(requireContext(),bean.poster.toNetUrl(),4f,R.mipmap.college_null,R.mipmap.college_null)
            }
        }
    }

    /**
     * Compared with SearchBus.position, so only the fragment whose position matches the event
     * reacts to a category change.
     */
    private val collegeType by Extras("collegeType",0)
    private var title = ""
    private val search by Extras("search","")

    override fun initCreate() {
        // Starting from the search argument makes the first load already filter by that keyword;
        // later trainingSearch events replace it.
        title = search
        UserModule.instance.volunteerInfoBean?.apply {
            userId = volunteerId
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        LiveDataBus.instance.with("trainingVideoCategory", SearchBus::class.java).observe(this){
            // Events for other positions are ignored; a match stores the category and refreshes
            // the list.
            if (it.position == collegeType){
                videoCategory = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        // Only fragments created with a non-blank search listen for keyword events, so plain
        // category lists ignore them.
        if (search.isNotBlank()){
            LiveDataBus.instance.with("trainingSearch", SearchBus::class.java).observe(this){
                title = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }

        adapter.setOnItemListener {
            onItemClick { holder, bean, i ->
                IntentTool.internalStartActivity(activity!!, CollegeInfoMainActivity::class.java, arrayOf<Pair<String, Any?>>("bean" to bean), false, false, 0, 0)
            }
        }



        getData()
    }

    private fun getData(){

        // Errors end the refresh or load-more indicator so the layout does not stay loading.
        mViewModel.error.observe(this){
            mBinding.refreshLayout.finish()
        }

        mViewModel.trainingVideoList().observe(this){
            // Only an empty refresh shows the empty state; an empty load-more leaves the existing
            // rows.
            if (it.refresh && it.list.isEmpty()){
                showEmpty()
            }
            adapter.showData(it.refresh,it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }

        mBinding.refreshLayout.loadPage {
            val params=mutableMapOf<String,String>()
            params["pageNo"] = it.toString()  //页码
            params["pageSize"] = "10"   //每页大小
            params["title"] = title  //搜索关键字
            params["videoCategory"] = videoCategory  //视频分类
            // Example: volunteerId 15 on page 2 sends pageNo=2, pageSize=10, title, videoCategory
            // and personalId=15.
            if (userId != 0){
                params["personalId"] = userId.toString()
            }
            mViewModel.getTrainingVideoList(params, it)
        }
    }

    companion object{
        /**
         * The keys must match those read by the Extras delegates for collegeType and search.
         */
        fun newInstance(type: Int,search:String = "") = CollegeListFragment().apply {
            arguments = Bundle().apply {
                putInt("collegeType", type)
                putString("search", search)
            }
        }
    }

}
