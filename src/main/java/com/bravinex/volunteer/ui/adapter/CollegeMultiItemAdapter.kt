/*
 * Binds TrainingVideoThemeType items into two row layouts, a section title and a video card,
 * chosen by each item's itemType as registered in init. Title rows show only the title. Video rows
 * read the nested item and bind nothing when it is null.
 */
package com.bravinex.volunteer.ui.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeType
import com.bravinex.volunteer.util.toAppNetUrl

/**
 *
 * 功能: 视频多布局 adapter
 *
 */

class CollegeMultiItemAdapter(list: MutableList<TrainingVideoThemeType>) :
    BaseMultiItemQuickAdapter<TrainingVideoThemeType, BaseViewHolder>(list) {

    /**
     * These values must equal the itemType that items report, or the adapter finds no registered
     * layout for them.
     */
    companion object {
        //标题模板
        private const val TYPE_TITLE = 1

        //列表布局
        private const val TYPE_VIDEO = 2
    }

    init {
        addItemType(TYPE_TITLE, R.layout.view_module_recycler_item_college_title)
        addItemType(TYPE_VIDEO, R.layout.view_module_recycler_item_college)
    }

    override fun convert(holder: BaseViewHolder, item: TrainingVideoThemeType) {
        when (holder.itemViewType) {
            TYPE_TITLE -> {
                holder.setText(R.id.title, item.title)
            }
            TYPE_VIDEO -> {
                item.item?.let {
                    holder.getView<ImageView>(R.id.icon)
                        .loadRoundCornerImage(context,it.poster.toAppNetUrl(),4f,R.mipmap.college_null,R.mipmap.college_null)
                    holder.setText(R.id.type, it.videoCategoryName)
                    holder.setText(R.id.title, it.title)
                    // For example, a learningCount of 12 gives the text 已有12人学习.
                    holder.setText(R.id.count, "已有${it.learningCount}人学习")
                    holder.setText(R.id.tag, "共${it.hour}课时")
                }
            }
        }

    }


}
