package com.bravinex.volunteer.response.business.trainingVideo.chapterTree

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

/***
 * 节点文件
 *
 * 父层类型
 */
class ChapterTitleBean(
    val name: String, override var childNode: MutableList<BaseNode>? = null) : BaseExpandNode()
