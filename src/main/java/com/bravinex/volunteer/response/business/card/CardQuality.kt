package com.bravinex.volunteer.response.business.card

/**
 * 文件质量---是否合格
 *
 */
data class CardQuality(
    val IsClear: Float,
    val IsClear_propobility: Float,
    val IsComplete_propobility: Float,
    val IsComplete: Float,
    val IsNoCover: Float,
    val IsNoCover_propobility: Float
)
