/*
 * Holds one message record's fields; every field except id is mutable.
 */
package com.bravinex.volunteer.response.business.message

data class MessageBean(val id:Int, var content:String, var userId:Int, var userType:String, var createTime:String, var status:Int, var isDelete:Int, var templateId:Int)
