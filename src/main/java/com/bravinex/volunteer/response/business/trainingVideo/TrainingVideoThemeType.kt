/*
 * Represents one row of a multi-item list with an optional video; LitePal does not store itemType
 * or spanSize as columns.
 */
package com.bravinex.volunteer.response.business.trainingVideo

import com.chad.library.adapter.base.entity.MultiItemEntity
import org.litepal.annotation.Column

data class TrainingVideoThemeType(
    @Column(ignore = true)
    override var itemType: Int,
    val title: String = "",
    val item: TrainingVideoInfoBean?,
    @Column(ignore = true)
    var spanSize: Int = 1
) : MultiItemEntity
