/*
 * Shows a training's videos as a list of collapsible chapters. `newInstance` stores the training
 * id, the current video id and a flag in the arguments, and the delegated fields read them back.
 * `initCreate` sets up the list and the volunteer id, then `getData` registers observers on the
 * view model before wiring the page-load action. That action asks the view model for the
 * training's video detail.
 */
package com.bravinex.volunteer.ui.fragment.college

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.business.trainingVideo.chapterTree.ChapterTitleBean
import com.bravinex.volunteer.ui.adapter.chapterTree.CollegeChapterAdapter
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

class CollegeInfoChapterListFragment : ChsVMBaseFragment<TrainingVideoViewModel,
        ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Lazy, so the adapter reads `videoId` and `volunteerTag` from the arguments only on first
     * use.
     */
    private val treeAdapter by lazy { CollegeChapterAdapter(videoId,volunteerTag) }
    private val trainingId: Int by Extras("trainingId", 0)
    private val videoId: Int by Extras("videoId", 0)
    private val volunteerTag: Boolean by Extras("volunteerTag", false)

    /**
     * Stays empty when no volunteer info is cached, and is then sent as-is with the request.
     */
    private var personalId = ""

    companion object {
        fun newInstance(id: Int, videoId: Int = 0,volunteerTag: Boolean = false): CollegeInfoChapterListFragment {
            val args = Bundle()
            args.putInt("trainingId", id)
            args.putInt("videoId", videoId)
            args.putBoolean("volunteerTag",volunteerTag)
            val fragment = CollegeInfoChapterListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = treeAdapter
        mBinding.refreshLayout.setEnableLoadMore(false)
        UserModule.instance.volunteerInfoBean?.let {
            personalId = it.volunteerId.toString()
        }

        getData()
    }

    private fun getData() {
        // Stops the refresh indicator when a request fails, so it does not keep spinning.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.trainingVideoChapterInfo().observe(this) {
            // Empty data still runs the code below, which posts the count and sets an empty list.
            if (it.video.isEmpty()) {
                showEmpty()
            }
            // Publishes the chapter count on the "collegeInfo" bus channel for any listener.
            LiveDataBus.instance.post("collegeInfo", it.trainingDetail.chapterCount)
            val list = mutableListOf<ChapterTitleBean>()
            // 设置章节标题
            it.video.forEach { map ->
                val bean = ChapterTitleBean(map.key)
                // Only the chapter holding the current video is expanded; for example, `videoId` 0
                // matches no video, so all stay collapsed.
                bean.isExpanded = false
                // 设置视频序号、总数和所属培训，并展开当前视频所在章节
                for (idx in map.value.indices) {
                    if (videoId == map.value[idx].id) {
                        bean.isExpanded = true
                    }
                    map.value[idx].trainingId = it.trainingDetail.id
                    // Numbers are 1-based within a chapter, so the third of five videos gets
                    // number 3 and count 5.
                    map.value[idx].number = idx + 1
                    map.value[idx].count = map.value.size
                }
                bean.childNode = map.value.toMutableList()
                list.add(bean)
            }
            treeAdapter.setList(list)
            mBinding.refreshLayout.finishRefresh()
        }

        // Reads `personalId` when it runs, after `initCreate` has set it.
        mBinding.refreshLayout.loadPage {
            mViewModel.volunteerTrainingVideoDetail(trainingId, personalId)
        }
    }
}
