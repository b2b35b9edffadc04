/*
 * Holds one dictionary entry as a LitePal row; every parameter has a default, so Kotlin also emits
 * a no-argument constructor.
 */
package com.bravinex.volunteer.response.db

import org.litepal.crud.LitePalSupport

data class DictAppBean(
    val label: String = "",
    val value: String =  "",
    val description: String = "",
    val id: Long = 0L,
    val regionId: Int = 0,
    val remark: String = "",

    var sort: Int = 0,
    var type: String = "",
    var name: String = "",
    val parent: String = "",
    var select: Boolean = false

) : LitePalSupport()
