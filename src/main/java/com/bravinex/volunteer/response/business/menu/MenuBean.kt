/*
 * Holds one menu entry that Gson can fill from JSON and that LitePal can save as a table row,
 * since the class extends LitePalSupport.
 */
package com.bravinex.volunteer.response.business.menu

import com.google.gson.annotations.SerializedName
import org.litepal.crud.LitePalSupport

/**
 * The JSON key id is read into moduleId.
 */
data class MenuBean(
    val ext1: String,
    val ext2: String,
    @SerializedName("id")
    val moduleId: Long,
    val linkUrl: String,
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
):LitePalSupport()
