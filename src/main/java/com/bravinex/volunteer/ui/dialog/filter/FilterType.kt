package com.bravinex.volunteer.ui.dialog.filter

/**
 * 筛选 类型
 */
enum class FilterType {
    //纯文本列表
    LIST,

    //网格文本列表 （可多选）
    GRID_LIST,

    //多列表 可多选
    MULTIPLE_GRID_LIST,

    //默认省市县
    REGION,

    //通街道
    REGION_LIST
}
