/*
 * Holds one data item of a menu module, parsed from JSON by Gson and stored by LitePal, with the
 * JSON "id" kept in infoId and id left for the local row key. An empty image list is filled from
 * stored image rows by this bean's id.
 */
package com.bravinex.volunteer.response.business.menu

import com.google.gson.annotations.SerializedName
import org.litepal.LitePal
import org.litepal.crud.LitePalSupport

open class MenuModuleDataBean(
     var contentId: Long = 0,
     var contentType: String = "",
     var ext1: String = "",
     var ext2: String = "",
    var linkContent: String = "",
     var linkUrl: String = "",
     var moduleId: Long = 0,
     var moduleTitle: String = "",
     var poster: String = "",
     var procedureId: String = "",
     var procedureUrl: String = "",
     var regionId: Int=0,
     var regionName: String = "",
     var remark: String = "",
     var sortNum: Int=0,
     var tag: String = "",
     var title: String = "",
     @SerializedName("id")
    val infoId: Long = 0,

     var type: Int=0,
     var version: String = "") : LitePalSupport(){
    /**
     * Must be the saved row's id before imageList is read, since the image query filters on it.
     */
    @SerializedName("litePalId")
    var id: Long = 0

    // When empty, the images are loaded from the database rows linked to this bean
    var imageList: ArrayList<MenuModuleImageBean> = ArrayList()
        get() =
            if (field.isEmpty())
                /**
                 * The query result is not stored back into the field, so each read of an empty
                 * list queries again; with id 5 it matches rows whose menumoduledatabean_id is
                 * "5".
                 */
                LitePal.where("menumoduledatabean_id = ?", "${id}")
                    .find(MenuModuleImageBean::class.java) as ArrayList<MenuModuleImageBean>
            else
                field

}
