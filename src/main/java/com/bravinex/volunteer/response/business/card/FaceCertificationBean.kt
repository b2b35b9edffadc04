/*
 * Holds one face certification result as an immutable data value, compared by all five fields.
 */
package com.bravinex.volunteer.response.business.card

data class FaceCertificationBean(
    /**
     * 结果
     */
    val code: Int,
    val type: Int,
    val msg: String,
    /**
     * 是否成功
     */
    val success: Boolean,
    val exceptionType: String
)
