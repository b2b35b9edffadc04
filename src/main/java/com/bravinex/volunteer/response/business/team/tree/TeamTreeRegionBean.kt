/*
 * Region node for an expandable tree list, holding a region's name, type, id and code; its
 * children are fixed when it is constructed.
 */
package com.bravinex.volunteer.response.business.team.tree

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode

class TeamTreeRegionBean(
    val name: String,//节点名称  目前展示使用name字段
    val treeType: Int,//树节点类型
    val regionId: Int,//区域id
    val regionCode: String,//区域codes
    override val childNode: MutableList<BaseNode>? = null,//基类扩展字段  实现者做类型转化
) : BaseExpandNode()
