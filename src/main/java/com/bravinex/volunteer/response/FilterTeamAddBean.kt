package com.bravinex.volunteer.response

/**
 * @describe  筛选列表：添加时间  ， 发布队伍    数据实体
 */
data class FilterTeamAddBean(
    val fId: Int, //筛选项子选项Id
    val name: String, //筛选项子选项名称
    //筛选项子选项是否选中,0代表未选中，1代表选中
    var selected: Int,
)
