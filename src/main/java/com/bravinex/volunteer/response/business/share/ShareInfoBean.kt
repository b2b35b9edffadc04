/*
 * Immutable data class for one share record: team, region, service start and end times kept as
 * strings, category, detail and share count.
 */
package com.bravinex.volunteer.response.business.share

data class ShareInfoBean(
    val id: Int,
    val teamId: Int,
    val serviceStartTime: String,
    val serviceEndTime: String,
    val regionId: Int,
    val serviceCategory: String,
    val serviceDetail: String,
    val serviceCategoryLabel: String,
    val regionName: String,
    val teamName: String,
    val shareCount: Int,
    val headUrl: String
)
