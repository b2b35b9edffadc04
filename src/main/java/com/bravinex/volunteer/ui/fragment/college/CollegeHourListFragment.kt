/*
 * Shows a ranked, paged list of training videos for one college type and opens a video's detail
 * screen when an item is tapped. initCreate sets up the list and click handling, subscribes to
 * category events on the LiveDataBus, and then calls getData. getData observes the view model's
 * list and error LiveData and registers a page loader. The loader builds the request from the
 * shared videoCategory and userId fields and passes it to the view model. The results come back
 * through trainingVideoList into the adapter.
 */
package com.bravinex.volunteer.ui.fragment.college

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
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.ui.activity.college.CollegeInfoMainActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

class CollegeHourListFragment : ChsVMBaseFragment<TrainingVideoViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Lazy because requireContext only works once the fragment is attached, which it is by the
     * time initCreate first reads the adapter.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<TrainingVideoInfoBean>(
            requireContext(),
            R.layout.view_module_recycler_item_college_hour_sort
        ) {
            bindHolder { holder, bean, position ->
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.type, bean.videoCategoryName)
                holder.setText(R.id.count, "已有${bean.learningCount}人学习")
                (holder.getView(R.id.icon) as ImageView).loadRoundCornerImage(
                    requireContext(),
                    bean.poster.toNetUrl(),
                    4f,
                    R.mipmap.college_null,
                    R.mipmap.college_null
                )
                // The first three ranks show a medal image, the rest show their number
                if (position > 2) {
                    // position is zero-based, so position 3 is shown as rank "4".
                    holder.setVisible(R.id.sortImage,false)
                    holder.setText(R.id.sortText, (position + 1).toString())
                } else {
                    // Rows are recycled, so the rank text must be cleared or a medal row could
                    // keep a number left from an earlier bind.
                    holder.setText(R.id.sortText, "")
                    holder.setVisible(R.id.sortImage,true)
                    when (position) {
                        0 -> holder.setImageResource(R.id.sortImage, R.mipmap.zyxy_pm_1)
                        1 -> holder.setImageResource(R.id.sortImage, R.mipmap.zyxy_pm_2)
                        2 -> holder.setImageResource(R.id.sortImage, R.mipmap.zyxy_pm_3)
                    }
                }
            }
        }
    }

    /**
     * 0 means no volunteer info was found, and personalId is then left out of requests.
     */
    private var userId = 0
    /**
     * Stays empty until a matching category event arrives, and every page request sends its
     * current value.
     */
    private var videoCategory = ""
    /**
     * Read from the "collegeType" argument that newInstance writes, with 1 as the default.
     */
    private val collegeType by Extras("collegeType", 1)

    override fun initCreate() {
        UserModule.instance.volunteerInfoBean?.let { userId = it.volunteerId }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        adapter.setOnItemListener {
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(
                    activity!!,
                    CollegeInfoMainActivity::class.java,
                    arrayOf<Pair<String, Any?>>("bean" to bean),
                    false,
                    false,
                    0,
                    0
                )
            }
        }
        LiveDataBus.instance.with("trainingVideoCategory", SearchBus::class.java).observe(this) {
            // Only events whose position equals this fragment's collegeType apply, so fragments
            // built with other types ignore them.
            if (it.position == collegeType) {
                videoCategory = it.search
                // Clears any empty state left from an earlier result before autoRefresh reloads
                // the list with the new category.
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }

        getData()
    }

    private fun getData() {
        // Any error only stops the refresh or load-more indicator, and the current list stays on
        // screen.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.trainingVideoList().observe(this) {
            // The empty view appears only when a refresh returns no items; an empty later page
            // still goes to the adapter.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        mBinding.refreshLayout.loadPage { page ->
            val map = mutableMapOf<String, String>()
            map["pageNo"] = page.toString()
            map["pageSize"] = "10"
            map["ranking"] = "1"
            map["videoCategory"] = videoCategory
            if (userId != 0) {
                map["personalId"] = userId.toString()
            }
            mViewModel.getTrainingVideoList(map, page)
        }
    }

    companion object {
        fun newInstance(type: Int): CollegeHourListFragment {
            val fragment = CollegeHourListFragment()
            val bundle = Bundle()
            bundle.putInt("collegeType", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
