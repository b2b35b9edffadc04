/*
 * Holds one demand record as a data class: its owner, team, service details and attached images.
 * Equality, hashing and copy use every constructor property, imageList included.
 */
package com.bravinex.volunteer.response.business.share

import com.bravinex.volunteer.response.business.ImageInfoBean

/**
 * Only evaluation and score are var, so only those two can change after construction; every other
 * field stays fixed.
 */
data class DemandInfoBean(val id:Int,
                          val userId:Int,
                          val userType:Int,
                          val teamId:Int,
                          val serviceDescribe:String,
                          val regionId:Int,
                          val status:Int,
                          val serviceAddress:String,
                          val serviceTime:String,
                          val teamPersonnel:String,
                          val teamTime:String,
                          val createTime:String,
                          val teamResults:String,
                          val imageList:List<ImageInfoBean>,
                          var evaluation:String,

                          //评价
                          var score:Int,

                          val phoneNumber:String,
                          val userName:String,
                          val teamName:String)
