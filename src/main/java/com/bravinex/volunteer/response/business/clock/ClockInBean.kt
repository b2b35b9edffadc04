/*
 * Describes a clock-in post for an activity, with author details and images; id, likeNum, status
 * and imageList take defaults when omitted at construction.
 */
package com.bravinex.volunteer.response.business.clock

import com.bravinex.volunteer.response.business.ImageInfoBean

data class ClockInBean(
    val activityId: Int,
    val activityTitle: String,
    val content: String,
    val createTime: String,
    val headUrl: String,
    val userId: Int,
    val userName: String,
    val userType: Int,
    val id: Long = 0L,
    val likeNum: Int = 0,
    val status: Int = 0,
    val imageList: MutableList<ImageInfoBean> = mutableListOf()
)
