/*
 * Holds one dictionary entry as a LitePal row; it matches DictAppBean in every field except id,
 * which is an Int here.
 */
package com.bravinex.volunteer.response.db

import org.litepal.crud.LitePalSupport

data class DictBean(
    val label: String = "",
    val value: String =  "",
    val description: String = "",
    val id: Int = 0,
    val regionId: Int = 0,
    val remark: String = "",

    var sort: Int = 0,
    var type: String = "",
    var name: String = "",
    val parent: String = "",
    var select: Boolean = false

) : LitePalSupport()
