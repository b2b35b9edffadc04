/*
 * Renders a chapter title row and lets it open or close its videos. convert shows the name and
 * turns the arrow to match the node's isExpanded state; onClick asks the owning node adapter to
 * expand or collapse the row at that position, which changes isExpanded.
 */
package com.bravinex.volunteer.ui.adapter.chapterTree

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.trainingVideo.chapterTree.ChapterTitleBean

class CollegeChapterTitleAdapter : BaseNodeProvider() {
    /**
     * Must equal the 1 that CollegeChapterAdapter.getItemType returns for ChapterTitleBean.
     */
    override val itemViewType: Int
        get() = 1
    override val layoutId: Int
        get() = R.layout.view_module_recycler_item_college_info_chapter_title

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        item as ChapterTitleBean
        helper.setText(R.id.title,item.name)
        setArrowSpin(helper, item)   // 根据isExpand的状态，设置箭头旋转方向
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // getAdapter can be null when the provider is not attached, and then the click does
        // nothing.
        getAdapter()?.expandOrCollapse(position)  // 点击时，折叠或展开二级目录
    }

    /**
     * 根据isExpand的状态，设置箭头旋转方向
     *
     * @param helper  BaseViewHolder
     * @param data    一级标题的数据
     */
    private fun setArrowSpin(helper: BaseViewHolder, data: ChapterTitleBean) {
        val arrow = helper.getView<ImageView>(R.id.image2)
        // Rotation targets an absolute angle, so binding twice in the same state leaves the arrow
        // still; each change animates for 200 ms to -180 degrees when expanded or back to 0 when
        // collapsed.
        if (data.isExpanded) { // 闭合或展开
            ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(-180f)
                    .start() // 旋转
        } else {
            ViewCompat.animate(arrow)
                    .setDuration(200)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
        }
    }
}
