/*
 * Holds one theme's fields as an immutable value, with id as its only numeric field and every URL,
 * code, time and status kept as a string.
 */
package com.bravinex.volunteer.response.business.trainingVideo

/**
 * Equality and hashing compare all ten fields, so two themes with the same id but a different
 * status are not equal.
 */
data class ThemeBean(
    /**
     * 主题的ID
     */
    val id: Int,
    /**
     * 主题的名称（标题）
     */
    val title: String,
    /**
     * 主题的图片海报url
     */
    val poster: String,
    /**
     * 主题的副标题
     */
    val subTitle: String,
    /**
     * (预览图)主题的详情图海报url
     */
    val detailedPoster: String,
    /**
     * (完成时候的个人海报图片)
     */
    val personalPoster: String,
    /**
     * 主题简介
     */
    val introduce: String,
    /**
     * 主题所在区域编码
     */
    val regionCode: String,
    /**
     * 创建时间
     */
    val createTime: String,
    /**
     * 状态
     */
    val status: String
)
