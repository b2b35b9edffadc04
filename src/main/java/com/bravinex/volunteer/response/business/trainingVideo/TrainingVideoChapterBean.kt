/*
 * Pairs a training's detail with its chapter videos, grouped into lists under string keys.
 */
package com.bravinex.volunteer.response.business.trainingVideo

import com.bravinex.volunteer.response.business.trainingVideo.chapterTree.ChapterVideoBean

data class TrainingVideoChapterBean(
    val video: Map<String, List<ChapterVideoBean>>,
    val trainingDetail: TrainingVideoInfoBean
)
