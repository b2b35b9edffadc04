package com.bravinex.volunteer.response.business.trainingVideo.chapterTree

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/***
 * 子层类型
 */
class ChapterVideoBean(
    val title: String,//视频总标题
    val videoUrl: String,//播放的url地址
    val chapterName:String,//第几章
    var chapterId: Int,
    var trainingId: Int, var id: Int,
    var materialId: String, var duration: String,
    var progress: Int, var time: Int,
    var number: Int,
    var count: Int, var schedule: Float,
    override var childNode: MutableList<BaseNode>? = null) : BaseExpandNode()
