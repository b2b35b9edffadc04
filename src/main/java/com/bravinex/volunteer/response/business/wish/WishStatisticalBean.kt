/*
 * Holds five integer counts summarising wishes across processing states.
 */
package com.bravinex.volunteer.response.business.wish

data class WishStatisticalBean(
    val notAudit: Int,
    val untreatedSum: Int,
    val implementationSum: Int,
    val violationsSum: Int,
    val ongoingSum: Int
)
