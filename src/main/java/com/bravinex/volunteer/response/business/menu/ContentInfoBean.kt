/*
 * Holds one content record with text, counters, images and video fields, and implements
 * MultiItemEntity so a multi-type list adapter can choose a layout from itemType.
 */
package com.bravinex.volunteer.response.business.menu

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType is the only var and the only field with a default (0), so it can be set after
 * construction; every other field must be supplied.
 */
data class ContentInfoBean(
    override var itemType: Int = 0,
    val author: String,
    val categoryId: Long,
    val categoryName: String,
    val collectionNum: Int,
    val content: String,
    val contentType: String,
    val coverType: String,
    val createTime: String,
    val publishTime: String,
    val id: Long,
    val imageList: List<MenuModuleImageBean>,
    val isCollection: Int,
    val isLike: Int,
    val likeNum: Int,
    val publishBy: String,
    val regionId: Int,
    val sortNum: Int,
    val status: Int,
    val visitNum: Int,
    val videoId: Long,
    val videoName: String,
    val videoPath: String,
    val videoPoster: String,
    val title: String,
    val subTitle: String,
    val ext1: String,
    val ext2: String,
    val ext3: String,
    val ext4: String
) : MultiItemEntity {

}
