/*
 * Immutable holder for a version check's five fields, all non-null strings.
 */
package com.bravinex.volunteer.response.business.menu

data class CheckVersionBean(
    val createTime: String,
    val downLink: String,
    val instruction: String,
    val product: String,
    val version: String
)
