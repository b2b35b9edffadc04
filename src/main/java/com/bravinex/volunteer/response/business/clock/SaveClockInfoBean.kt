/*
 * Shares most of ClockInBean's fields but adds regionId and lacks id, createTime and likeNum;
 * imageList is a var, so it can be replaced.
 */
package com.bravinex.volunteer.response.business.clock

import com.bravinex.volunteer.response.business.ImageInfoBean

data class SaveClockInfoBean(
    val activityId: Int,
    val activityTitle: String,
    val content: String,
    val headUrl: String,
    val regionId: Int,
    val userId: Int,
    val userName: String,
    val userType: Int,
    var imageList: MutableList<ImageInfoBean> = mutableListOf(),
    val status: Int = 0
)
