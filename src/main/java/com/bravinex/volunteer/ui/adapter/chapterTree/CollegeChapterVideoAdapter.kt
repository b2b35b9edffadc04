/*
 * Binds one video row of the chapter tree and handles its click. convert picks a background by the
 * video's place in its chapter, marks the row whose id equals videoId as playing, and shows watch
 * progress only for volunteers. videoId is shared by every row: a click either opens the player
 * when it is 0 or, inside the player, moves the marker and broadcasts the new id.
 */
package com.bravinex.volunteer.ui.adapter.chapterTree

import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.trainingVideo.chapterTree.ChapterVideoBean
import com.bravinex.volunteer.ui.activity.college.CollegeInfoPlayMainActivity

/**
 * videoId is mutable so a click can move the playing marker; 0 means no video is playing here.
 */
class CollegeChapterVideoAdapter(private var videoId: Int, private val volunteerTag: Boolean) : BaseNodeProvider() {
    override val itemViewType: Int
        get() = 2
    override val layoutId: Int
        get() = R.layout.view_module_recycler_item_college_info_chapter_video

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as ChapterVideoBean
        // Branches are tried in order, so with count 1 the only video matches 1, gets the
        // first-row background and keeps its line visible.
        when (item.number) {
            1 -> {
                helper.getView<ConstraintLayout>(R.id.layout).setBackgroundResource(R.drawable.college_chapter_video_1)
                helper.getView<View>(R.id.line).visibility = View.VISIBLE
            }
            item.count -> {
                helper.getView<ConstraintLayout>(R.id.layout).setBackgroundResource(R.drawable.college_chapter_video_3)
                // 最后一个不显示 line
                helper.getView<View>(R.id.line).visibility = View.GONE
            }
            else -> {
                helper.getView<ConstraintLayout>(R.id.layout).setBackgroundResource(R.drawable.college_chapter_video_2)
                helper.getView<View>(R.id.line).visibility = View.VISIBLE
            }
        }
        helper.setText(R.id.title,item.title)

        // Only the row whose id equals videoId shows the playing state and the stop icon.
        if (item.id == videoId) {// 播放中
            helper.setVisible(R.id.plays, true)
            helper.setImageResource(R.id.playStatus, R.mipmap.college_play_status_stop)
        } else {
            helper.setVisible(R.id.plays, false)
            helper.setImageResource(R.id.playStatus, R.mipmap.college_play_status_play)
        }
        // 是志愿者 根据播放时间显示
        if (volunteerTag) {
            helper.setVisible(R.id.progressBar, true)
            helper.setVisible(R.id.progress, true)
            // A finished video fills the bar to its duration, whatever its saved time.
            if (item.schedule == 1f) {// 已看完
                helper.setText(R.id.progress,"已看完")
                helper.getView<ProgressBar>(R.id.progressBar).max = item.duration.toInt()
                helper.getView<ProgressBar>(R.id.progressBar).progress = item.duration.toInt()
            } else {
                helper.getView<ProgressBar>(R.id.progressBar).max = item.duration.toInt()
                helper.getView<ProgressBar>(R.id.progressBar).progress = item.time
                // Percent text truncates, for example schedule 0.456 gives 45%.
                helper.setText(R.id.progress,"${(item.schedule * 100).toInt()}%")
            }
        } else {
            helper.setVisible(R.id.progressBar, false)
            helper.setVisible(R.id.progress, false)
        }
        // Pads single digits, so 7 shows "07" and 12 shows "12".
        helper.setText(R.id.number,if (item.number < 10) "0" + item.number else item.number.toString())
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        data as ChapterVideoBean
        // A zero videoId opens the player activity with the training, video and volunteer flag.
        if (videoId == 0) {
            IntentTool.internalStartActivity(context, CollegeInfoPlayMainActivity::class.java, arrayOf("trainingId" to data.trainingId, "videoId" to data.id, "volunteerTag" to volunteerTag), false)
        } else {
            videoId = data.id
            // Rebinding every row clears the old playing marker and sets the new one; the
            // "refreshVideo" event then carries the chosen id to its listeners.
            getAdapter()?.notifyDataSetChanged()
            LiveDataBus.instance.post("refreshVideo", data.id)
        }
    }
}
