package com.bravinex.volunteer.ui.dialog.filter

import androidx.fragment.app.FragmentActivity

/**
 * 筛选项
 */
data class FilterInput(
    val name: String,
    val code: String,
    val type: FilterType,
    var list: List<FilterSelectBean> = ArrayList(),
    var multipleList: Map<String, List<FilterSelectBean>> = LinkedHashMap(),
    var regionMaxLevel: Int = 4,//城市最大选择层级
    val activity: FragmentActivity? = null,
    val titleColor: Int = 0,//标题颜色
    val regionId: Int = 0//默认区域id
)
