/*
 * Pairs a theme with its training videos, grouped by string key.
 */
package com.bravinex.volunteer.response.business.trainingVideo

data class TrainingVideoThemeInfoBean(
    val theme: ThemeBean,
    val training: Map<String, List<TrainingVideoInfoBean>>
)
