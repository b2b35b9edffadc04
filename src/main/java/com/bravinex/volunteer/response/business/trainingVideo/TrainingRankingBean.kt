package com.bravinex.volunteer.response.business.trainingVideo

//学习排名的Bean
data class TrainingRankingBean(
    //学时
    val hour: Float,
    //学习的用户名称
    val name: String?,
    val headUrl: String
)
