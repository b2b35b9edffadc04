/*
 * Holds one region as a LitePal row.
 */
package com.bravinex.volunteer.response.db

import com.google.gson.annotations.SerializedName
import org.litepal.crud.LitePalSupport

data class RegionBean(
    @SerializedName("id")
    val regionId: Int,
    val regionCode: String  = "",
    val regionName: String  = "",
    val isAbled: String  = "",
    val regionParentCode: String  = "",
    val regionParentCodes: String  = "",
    val regionParentName: String  = "",
) : LitePalSupport()
