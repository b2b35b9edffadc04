/*
 * Holds one wish record as a value: who raised it and where, its region, status and type, the
 * handling team, and the team's results with images.
 */
package com.bravinex.volunteer.response.business.wish

import com.bravinex.volunteer.response.business.ImageInfoBean

/**
 * Every field is non-null and has no default, so each must be supplied; only score and evaluation
 * are var and can change after construction.
 */
data class WishInfoBean(
    val id: Int,
    val userId: Int,
    val description: String,
    val address: String,
    val isPublic: Int,
    val regionId: Int,
    val status: Int,
    val userType: Int,
    val type: Int,
    val handleTeamId: Int,
    val violationReason: String,
    val regionName: String,
    val teamPersonnel: String,
    val teamTime: String, // 处理(反馈)时间
    val createTime: String, // 项目发布（申请）时间
    val teamResults: String, // 处理结果 type=1为进度，type=2为反馈内容
    val imageList: List<ImageInfoBean>,
    var score: Int, // 评分
    var evaluation: String, // 评价
    val name: String,
    val userHeadUrl: String,
    val teamHeadUrl: String,
    val teamName: String,
    val userPhone: String,
    val userAddress: String
)
