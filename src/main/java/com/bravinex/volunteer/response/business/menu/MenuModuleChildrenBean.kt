/*
 * Holds one child entry of a menu module, read from JSON by Gson, storable by LitePal and shown
 * through a multi-type list adapter via itemType; spanSize and itemType are kept out of the table
 * by @Column(ignore = true).
 */
package com.bravinex.volunteer.response.business.menu

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

/**
 * The JSON "id" goes into infoId, so it never collides with the LitePal row key.
 */
data class MenuModuleChildrenBean(

    @Column(ignore = true)   var spanSize: Int = 1,
    @Column(ignore = true)   override var itemType: Int=0,

    val ext1: String="",
    val ext2: String="",
    var appModuleDataList: ArrayList<MenuModuleDataBean> = ArrayList(),
    val linkUrl: String="",
    val moduleType: Int = 0,
    val pName: String="",
    val parentId: Long = 0,
    val parentIds: String="",
    val poster1: String="",
    val poster2: String="",
    val sort: Int = 0,
    val spread: Boolean = false,
    val status: Int = 0,
    val tag: String="",
    val title: String="",
    val version: String="",

    @SerializedName("id")
    val infoId: Long = 0): LitePalSupport(),MultiItemEntity{
        /**
         * Gson writes this row key as "litePalId"; its setter is private, so outside code cannot
         * change it.
         */
        @SerializedName("litePalId")
        var id:Long = 0
            private set
    }
