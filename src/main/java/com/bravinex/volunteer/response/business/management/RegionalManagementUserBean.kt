/*
 * Describes a regional management account with its region, contact details and token; as a
 * LitePalSupport subclass, an instance can be stored and queried through LitePal.
 */
package com.bravinex.volunteer.response.business.management

import com.google.gson.annotations.SerializedName
import org.litepal.crud.LitePalSupport

/**
 * The JSON key id is read into managementId; only managementId and the contact fields are var, so
 * those can change after parsing.
 */
data class RegionalManagementUserBean (
    @SerializedName(value="id")
    var managementId:Int,
    val isTraining:Int,
    val loginName:String,
    val password:String,
    val regionName:String,
    val regionName1:String,
    val code:String,
    val name:String,
    val regionCode:String,
    val regionCodes:String,
    val regionId:Int,
    val status:Int,
    val userType:Int,
    var contact:String,
    var phone:String,
    var telephone:String,
    var email:String,
    var address:String,
    val type:Int,
    val newTime:String,
    val oldTime:String,
    val token:String):LitePalSupport(){
    //manageId   id重复需要重新参数
    //继承于LitePalSupport，可操做数据库
}
