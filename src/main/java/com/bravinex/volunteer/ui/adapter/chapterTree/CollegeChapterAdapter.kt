/*
 * Chapter tree adapter: title nodes become expandable headers and video nodes sit beneath them,
 * with the video id and volunteer flag passed on to the video provider.
 */
package com.bravinex.volunteer.ui.adapter.chapterTree

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.bravinex.volunteer.response.business.trainingVideo.chapterTree.ChapterTitleBean
import com.bravinex.volunteer.response.business.trainingVideo.chapterTree.ChapterVideoBean

class CollegeChapterAdapter(videoId: Int, volunteerTag: Boolean) : BaseNodeAdapter() {

    init {
        addNodeProvider(CollegeChapterTitleAdapter())
        addNodeProvider(CollegeChapterVideoAdapter(videoId,volunteerTag))
    }
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val item = data[position]
        // 1 and 2 must match the providers' itemViewType values; any other node yields -1, which
        // has no provider.
        return if (item is ChapterTitleBean) 1 else if (item is ChapterVideoBean) 2 else -1
    }
}
