/*
 * Shows a two-column grid of the course videos for one training. Pages are loaded through
 * TrainingVideoViewModel whenever the refresh layout asks for one. The arguments stored by
 * newInstance set how it behaves: volunteerTag chooses between a watch-progress card and a
 * learner-count card, and videoId decides whether a tap opens the player activity or only posts
 * "refreshVideo" on the bus. When a search argument is given, "trainingSearch" bus events replace
 * the title filter and start a new refresh. Every first-page result also posts its total count on
 * "collegeInfo".
 */
package com.bravinex.volunteer.ui.fragment.college

import android.os.Bundle
import android.util.SparseArray
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.ui.view.item.MyItemDecoration
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.video.util.VideoUtil
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.trainingVideo.TrainingCourseVideoInfoBean
import com.bravinex.volunteer.ui.activity.college.CollegeInfoPlayMainActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

class CollegeInfoCourseListFragment : ChsVMBaseFragment<TrainingVideoViewModel, ViewModuleSmartRefreshRecyclerBinding>() {
    /**
     * These keys match the ones newInstance writes, and each default applies when an argument is
     * absent.
     */
    private val trainingId by Extras("trainingId", "")
    private val search by Extras("search", "")
    private val videoId by Extras("videoId", 0)
    private val volunteerTag by Extras("volunteerTag", false)

    /**
     * Sent as the "title" filter on every page load; it starts as the search argument and later
     * search bus events overwrite it.
     */
    var title = ""
    /**
     * Stays empty when UserModule has no volunteer info, and is then sent as an empty personalId.
     */
    private var volunteerId = ""

    private val adapter by lazy {
        CommonRecyclerAdapter<TrainingCourseVideoInfoBean>(requireContext(), R.layout.view_module_recycler_item_college_info_course) {
            bindHolder { holder, t, position ->
                holder.getView<ImageView>(R.id.image).loadRoundCornerImage(
                    requireContext(),
                    t.poster.toAppNetUrl(),
                    4F,
                    R.mipmap.college_null,
                    R.mipmap.college_null
                )
                if (volunteerTag) {
                    holder.setVisible(R.id.progressBar, true)
                    holder.setVisible(R.id.time, true)
                    holder.setVisible(R.id.count, false)
                    holder.setVisible(R.id.hour, false)
                    // A progress of 1 marks the video as finished, so the bar is hidden and only
                    // the finished text is shown.
                    if (t.progress == 1) {
                        holder.setText(R.id.time, "已看完")
                        holder.setVisible(R.id.progressBar, false)
                    } else {
                        // A blank duration counts as 0, and both values are scaled by 1000 before
                        // formatting; for example time 90 and duration 300 show
                        // formatTime(90000)/formatTime(300000), with the bar at 90 of 300.
                        val duration = if (t.duration.isBlank()) 0L else t.duration.toLong()
                        holder.getView<ProgressBar>(R.id.progressBar).max = duration.toInt()
                        holder.getView<ProgressBar>(R.id.progressBar).progress = t.time.toInt()
                        holder.setText(R.id.time, "${VideoUtil.formatTime(t.time.toLong() * 1000)}/${VideoUtil.formatTime(duration * 1000)}")
                    }
                } else {
                    holder.setVisible(R.id.progressBar, false)
                    holder.setVisible(R.id.time, false)
                    holder.setVisible(R.id.hour, true)
                    holder.setVisible(R.id.count, true)
                    holder.setText(R.id.count, "已有${t.learningCount}人已学习")
                    // A blank duration shows a fixed 00:00 instead of being parsed.
                    if (t.duration.isBlank()) holder.setText(R.id.hour, "00:00")
                    else holder.setText(R.id.hour, VideoUtil.formatTime(t.duration.toLong() * 1000))
                }
                holder.setText(R.id.title, t.title)
            }
        }
    }

    override fun initCreate() {
        title = search
        UserModule.instance.volunteerInfoBean?.let {
            volunteerId = it.volunteerId.toString()
        }
        mBinding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        // The single decoration entry under key 0 applies 16dp spacing to the two-column grid.
        val padding = dp2px(16F)
        val array = SparseArray<MyItemDecoration.ItemDecorationProps>()
        array.put(
            0,
            MyItemDecoration.ItemDecorationProps(
                padding,
                padding,
                true,
                true
            )
        )
        mBinding.recyclerView.addItemDecoration(MyItemDecoration(array))
        mBinding.recyclerView.adapter = adapter
        adapter.setOnItemListener {
            onItemClick { holder, t, position ->
                if (videoId == 0) {
                    IntentTool.internalStartActivity(
                        activity!!,
                        CollegeInfoPlayMainActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            Pair("trainingId", t.trainingId),
                            Pair("videoId", t.id)
                        ),
                        false,
                        false,
                        0,
                        0
                    )
                } else {
                    LiveDataBus.instance.post("refreshVideo", t.id)
                }
            }
        }
        // Only instances created with a non-blank search listen for search events; the others keep
        // the initial title.
        if (search.isNotBlank()) {
            LiveDataBus.instance.with("trainingSearch", SearchBus::class.java).observe(this@CollegeInfoCourseListFragment) {
                title = it.search
                // showSuccess clears any empty state from an earlier query before autoRefresh
                // reloads with the new title.
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        getData()
    }

    private fun getData() {
        // Stops the refresh or load-more indicator when a request fails, so the layout is not left
        // spinning.
        mViewModel.error.observe(this@CollegeInfoCourseListFragment) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.trainingVideoCourseList().observe(this@CollegeInfoCourseListFragment) {
            // An empty first page shows the empty state, and its empty list still goes to the
            // adapter so old rows are cleared.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            if (it.refresh) {
                // The count is posted only on a refresh, so loading more pages never resends it.
                LiveDataBus.instance.post("collegeInfo", it.count)
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // trainingId and personalId are fixed once here, while title is written inside the loader
        // so every refresh or page uses the current search text.
        val map = mutableMapOf<String, String>()
        map["trainingId"] = trainingId
        map["personalId"] = volunteerId
        mBinding.refreshLayout.loadPage {
            map["title"] = title
            mViewModel.volunteerTrainingCourseVideoList(map, it)
        }
    }

    companion object {
        /**
         * Only the training id is required; the defaults give a list with no search and
         * tap-to-open behaviour that shows learner counts.
         */
        fun newInstance(id: String, search: String = "", videoId: Int = 0, volunteerTag: Boolean = false): CollegeInfoCourseListFragment {
            val fragment = CollegeInfoCourseListFragment()
            val bundle = Bundle()
            bundle.putString("trainingId", id)
            bundle.putString("search", search)
            bundle.putInt("videoId", videoId)
            bundle.putBoolean("volunteerTag", volunteerTag)
            fragment.arguments = bundle
            return fragment
        }
    }
}
