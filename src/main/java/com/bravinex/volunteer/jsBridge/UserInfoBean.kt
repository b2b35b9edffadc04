/*
 * JSON shape that getUserInfo returns; unset fields keep their defaults.
 */
package com.bravinex.volunteer.jsBridge

data class UserInfoBean(
    var userId:Int=0,
    var phone:String="",
    var name:String="",
    var headUrl:String="",
    var loginName:String="",
    var userType:Int=0
)
