package com.bravinex.volunteer.response.business.menu

import com.google.gson.annotations.SerializedName

import org.litepal.crud.LitePalSupport

//菜单模块图片
data class MenuModuleImageBean(val contentKey: String,
                               val contentType: Int,//模块对应type
                               val createTime: String,
                               @SerializedName("id")
                               val imageId: Long,
                               val fileName: String,
                               val path: String,
                               val sortNum: Int,
                               val title: String,
                               val url: String):LitePalSupport()
