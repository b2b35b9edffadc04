/*
 * itemType, required by MultiItemEntity, selects each entry's view type; itemList can nest child
 * entries of this same type.
 */
package com.bravinex.volunteer.response

import com.chad.library.adapter.base.entity.MultiItemEntity

data class MainHomeItemBean(
    val spanSize:Int=1,
    override val itemType: Int=1,
    val title:String="",
    val icon:Int=0,
    val url :String="",
    val contentType:String="",
    val itemList: MutableList<MainHomeItemBean> =ArrayList(),
): MultiItemEntity
