package com.bravinex.volunteer.response.business.trainingVideo

//学习数据
data class LearningData(
    //城市排名
    val cityRank: Int,
    //学习时长
    val learningHourCount: Int,
    //学习时长
    val learningTimeCount: String,
    //学习课次数
    val learningTrainingCount: Int,
    //省份排名
    val provinceRank: Int
)
