/*
 * Shows one training-video theme: its title, introduction and poster, a summary tag, and a list
 * where each course name is a header row followed by its video rows. initCreate sets up the
 * toolbar and list, attaches an observer to the view model's theme LiveData, and only then
 * requests the theme detail for the intent's id. Each emission rebuilds the whole row list and
 * re-attaches the row click handler. Tapping a video row opens CollegeInfoMainActivity with that
 * video's bean.
 */
package com.bravinex.volunteer.ui.activity.college

import android.widget.FrameLayout
import androidx.lifecycle.Observer
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.getStatusHeight
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeType
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.CollegeMultiItemAdapter
import com.bravinex.volunteer.databinding.ActivityCollegeSubjectMainBinding
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.viewModel.TrainingVideoViewModel

/**
 * @Description 志愿帮主题课程
 */
class CollegeSubjectMainActivity : BaseVMActivity<TrainingVideoViewModel, ActivityCollegeSubjectMainBinding>() {

    /**
     * Theme id read from the launch intent under key "id"; 0 is the default given to Extras and is
     * passed to the request unchanged.
     */
    private val id: Int by Extras("id", 0)

    private val multiAdapter: CollegeMultiItemAdapter by lazy { CollegeMultiItemAdapter(arrayListOf()) }

    /**
     * Hides the base toolbar and makes the status bar translucent without fitting system windows,
     * so content draws under the status bar; the margin set in initCreate depends on this.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setToolbar(false)
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        initLoading(mBinding.listLayout)
        /*------------------------toolbar---------------------------*/
        mBinding.btnBk.setOnClickListener { finish() }
        /*------------------------toolbar---------------------------*/
        val layoutParams: FrameLayout.LayoutParams = mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams
        // Pushes the custom toolbar down by the status bar height so it is not covered by the
        // translucent status bar.
        layoutParams.setMargins(0, getStatusHeight(), 0, 0)
        /*------------------------recyclerView---------------------------*/
        mBinding.recyclerView.adapter = multiAdapter
        /*------------------------recyclerView---------------------------*/
        mBinding.btnAll.setOnClickListener {

        }

        /*---------------------------------数据获取--------------------------*/
        mViewModel.trainingVideoThemeInfo().observe(this, Observer {
            mBinding.title.text = it.theme.title
            mBinding.content.text = it.theme.introduce
            mBinding.icon.loadRoundCornerImage(this, it.theme.poster.toAppNetUrl(), 4f, R.mipmap.college_null, R.mipmap.college_null)
            // Running totals for the summary tag, accumulated while flattening the course map.
            var videoNumber = 0
            var timeNumber = 0.0
            val list: MutableList<TrainingVideoThemeType> = mutableListOf()
            // Flattens the course-name to video-list map into one adapter list. For example, {"A":
            // [hour 1.5, hour 2.0], "B": [hour 0.5]} becomes header A, video, video, header B,
            // video, and the tag reads 2 courses, 3 videos, 4.0 hours.
            it.training.forEach { (k: String, v: List<TrainingVideoInfoBean>) ->
                videoNumber += v.size
                // group header row
                list.add(
                    TrainingVideoThemeType(1, k, null)
                )
                v.forEach { bean: TrainingVideoInfoBean ->
                    timeNumber+=bean.hour
                    // video row
                    list.add(TrainingVideoThemeType(2, item = bean))
                }
            }
            // The course count is the number of map keys, including keys whose video list is
            // empty; hours print as a Double, so whole numbers show a trailing ".0".
            mBinding.tag.text = "共${it.training.size}个课程，${videoNumber}个视频，${timeNumber}课时"
            multiAdapter.setList(list)
            // Looks up the tapped row in the adapter's data by position; header rows (type 1) are
            // ignored and only video rows (type 2) navigate.
            multiAdapter.setOnItemClickListener { p0, p1, p2 ->
                val type: TrainingVideoThemeType = p0.data[p2] as TrainingVideoThemeType
                if (type.itemType == 2){
                    IntentTool.internalStartActivity(
                        this,
                        CollegeInfoMainActivity::class.java,
                        arrayOf(
                            "bean" to type.item
                        ),
                        false,
                        false,
                        0,
                        0
                    )
                }
            }
        })
        // The request is issued after the observer is attached, so its result is shown by the
        // handler above.
        mViewModel.volunteerTrainingVideoThemeDetail(id)

    }
}
