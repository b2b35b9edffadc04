package com.bravinex.volunteer.response.business.team.tree

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.google.gson.annotations.SerializedName

/**
 * @description 团队树节点实现类
 */
class TeamTreeBean(
    val name: String,//节点名称  目前展示使用name字段
    val treeType: Int = 2,//树节点类型
    @SerializedName(value = "id")
    val teamId: Int,//团队id
    val regionId: Int = 0,//区域id
    val children: List<TeamTreeBean>? = null,//子节点
    override var childNode: MutableList<BaseNode>? = null,//基类扩展字段  实现者做类型转化
    var status: Int = 0,//状态标识
    var select: Boolean = false, // 自定义扩展字段  是否选中
    val level: Int = 0 //树节点层级
) : BaseExpandNode()
