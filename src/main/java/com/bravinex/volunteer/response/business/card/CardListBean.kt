package com.bravinex.volunteer.response.business.card

/**
 * 信用卡申请、保存 列表
 */
data class CardListBean(
    val bankName: String,
    val bankCode: Int,
    val cardType: String,
    val status: Int,
    val makeCardStat: String?
)
