package com.bravinex.volunteer.response

import com.bravinex.library.ui.base.adapter.rv.ItemRecycler
import com.bravinex.volunteer.R

/**
 * @describe 抽屉，、、通用列表信息实体
 *
 * @param  rightTag 右侧图标, true 显示
 * @param  line 是否显示分隔线 ，true 显示
 * */

data class ListInfoBean(
    override val viewType: Int,
    val title: String = "",
    val content: String = "",
    val rightTag: Boolean = false,
    val line: Boolean = true,
    val titleColor: Int = R.color.item_title,
    val contentColor: Int = R.color.item_hint2,
    val lineHeight: Int = 1,
    val lineColors: Int = 0,
    val starCount:Int = 0,
    val layoutColor:Int =0,
    val imageUrl:String ="",
    val dictList: String = "",//活动标签
    val isOpen:Int =0,//活动状态
    val imageList: List<String> = arrayListOf(),//服务活动标签图片
    val id: String ="0",//活动id
    val imageNull:Int= R.mipmap.activity_cover_null,
    val empty: Boolean = false,
    val titleMarginTop: Boolean = true,
) : ItemRecycler
