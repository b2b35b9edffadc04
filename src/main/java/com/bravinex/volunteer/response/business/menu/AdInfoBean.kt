/*
 * Models one ad entry with its media, link and timing fields; extending LitePalSupport lets
 * LitePal save it to and query it from a local database.
 */
package com.bravinex.volunteer.response.business.menu

import org.litepal.crud.LitePalSupport

/**
 * Equality, hashCode and copy cover all fifteen non-null vals, and the times stay as plain
 * strings.
 */
data class AdInfoBean(val contentKey: Long,
                      val contentType: Int,
                      val createTime: String,
                      val deviceType: Int,
                      val endTime: String,
                      val linkContent: String,
                      val linkUrl: String,
                      val mediaUrl: String,
                      val playTime: Int,
                      val procedureId: String,
                      val procedureUrl: String,
                      val skip: Int,
                      val startTime: String,
                      val tag: String,
                      val title: String) : LitePalSupport()
