/*
 * Carries one content record as an immutable value. It has no behaviour of its own, so code that
 * builds it must supply every field and readers use its properties directly.
 */
package com.bravinex.volunteer.response.business.cms

/**
 * Every property is a non-null val with no default, so Kotlin callers must pass all of them and
 * cannot pass null. As a data class it gets value-based equals, hashCode, toString and copy. The
 * is-prefixed flags are Int and the times are String, so callers must read their meaning
 * themselves.
 */
data class ContentBean(val id: Int,
                       val categoryId: Int,
                       val categoryName: String,
                       val title: String,
                       val subTitle: String,
                       val author: String,
                       val contentType: String,
                       val content: String,
                       val status: Int,
                       val sortNum: Long,
                       val likeNum: Int,
                       val collectionNum: Int,
                       val visitNum: Int,
                       val listPoster: String,
                       val contentPoster: String,
                       val videoPath: String,
                       val ext1: String,
                       val ext2: String,
                       val ext3: String,
                       val ext4: String,
                       val regionId: Int,
                       val publishTime: String,
                       val createTime: String,
                       val updateTime: String,
                       val publishBy: String,
                       val isStb: Int,
                       val isMobile: Int,
                       val isLike: Int,
                       val isCollection: Int)
