/*
 * Shows a searchable, paged list of the current volunteer's training videos and opens a detail
 * screen when one is tapped. initCreate sets up the list, search box and button, then getData
 * subscribes to view-model results and registers a page loader on the refresh layout. A search
 * triggers autoRefresh, which runs the loader with the typed title, and results come back through
 * trainingVideoList to the adapter. If no volunteer info is present, nothing is subscribed or
 * loaded.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.college

import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSearchRecyclerBinding
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.ui.activity.college.CollegeInfoMainActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

//培训视频
class VolunteerCollegeHistoryCourseListFragment :
    ChsVMBaseFragment<TrainingVideoViewModel, ViewModuleSearchRecyclerBinding>() {
    /**
     * Lazy, so requireContext is only called on first use in initCreate, after the fragment is
     * attached.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<TrainingVideoInfoBean>(
            requireContext(),
            R.layout.view_module_recycler_item_college_volunteer_course
        ) {
            bindHolder { holder, bean, _ ->
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.type, bean.videoCategoryName)
                holder.setText(R.id.tag, "共" + bean.hour + "课时")
                holder.setText(R.id.count, "共" + bean.hour.toInt() + "个视频")
                (holder.getView(R.id.progressBar) as ProgressBar).setProgress((bean.progress * 100).toInt())
                holder.setText(R.id.progress, "进度：" + (bean.progress * 100).toInt() + "%")
                (holder.getView(R.id.image) as ImageView).loadRoundCornerImage(requireContext(), bean.poster.toNetUrl(), roundingRadius = 4f,R.mipmap.college_null,R.mipmap.college_null)
            }
        }
    }

    override fun initCreate() {
        initLoadingView(mBinding.refreshLayout)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        adapter.setOnItemListener {
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(
                    activity!!,
                    CollegeInfoMainActivity::class.java,
                    arrayOf("bean" to bean,"volunteerTag" to true),
                    false, false, 0, 0)
            }
        }

        // The keyboard search action reuses the button's click path, and returning true consumes
        // the event.
        mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.btnSearch.setOnClickListener {
            // Switches the loading view back to content so an earlier empty state does not hide
            // the new results.
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }
        getData()
    }

    private fun getData() {
        val volunteerInfoBean = UserModule.instance.volunteerInfoBean ?: return

        // Errors only stop the refresh or load-more indicator and leave the list as it is.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }

        mViewModel.trainingVideoList().observe(this) {
            // The empty state is shown only for a first-page result, so an empty later page just
            // appends nothing.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // Built once and reused, with searchType fixed. Each load's putAll overwrites title and
        // pageNo, so every request carries the current search text and page number.
        val params = mutableMapOf<String, String>(
            "personalId" to volunteerInfoBean.volunteerId.toString(),
            "searchType" to "2",
        )
        mBinding.refreshLayout.loadPage {
            params.putAll(
                mapOf(
                    "title" to mBinding.search.text(),
                    "pageNo" to it.toString()
                )
            )
            mViewModel.volunteerTrainingVideoList(params, it)
        }
    }


}
