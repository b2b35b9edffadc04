/*
 * Describes a menu module with its child entries and related data list, using the same fields as
 * MenuBean, but it does not extend LitePalSupport.
 */
package com.bravinex.volunteer.response.business.menu

import org.litepal.annotation.Column

/**
 * LitePal's Column annotation marks appModuleDataList to be ignored, and the list defaults to
 * empty when the constructor is called without it.
 */
data class MenuModuleBean(
    val children: ArrayList<MenuModuleChildrenBean>,
    val ext1: String,
    val ext2: String,
    val id: Long,
    val linkUrl: String,
    @Column(ignore = true)
    val appModuleDataList: ArrayList<MenuModuleDataBean> = arrayListOf(),
    val moduleType: Int,
    val pName: String,
    val parentId: Long,
    val parentIds: String,
    val poster1: String,
    val poster2: String,
    val sort: Int,
    val spread: Boolean,
    val status: Int,
    val tag: String,
    val title: String,
    val version: String
)
