package com.bravinex.volunteer.response.business.trainingVideo

/**
 * Data class equality compares every field, so themes differing only in createTime are unequal.
 */
data class TrainingVideoThemeBean(
    val id: Int, //id
    val title: String, //标题
    val poster: String, //封面
    val subTitle: String,
    val detailedPoster: String, //详情封面
    val personalPoster: String, //个人封面
    val introduce: String, //简介
    val regionCode: String, //区域编码
    val createTime: String,
    val status: String//状态
)
