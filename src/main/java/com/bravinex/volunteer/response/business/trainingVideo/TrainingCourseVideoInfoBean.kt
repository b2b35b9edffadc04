package com.bravinex.volunteer.response.business.trainingVideo

import java.io.Serializable

//视频播放信息Bean
data class TrainingCourseVideoInfoBean(
    //章节组id
    val chapterId: Int,
    //章节组名称
    val chapterName: String,
    //视频总时长
    val duration: String,
    //课程的id
    val id: Int,
    //课程的资料包
    val materialId: String,
    val personalId: Int,
    //课程图片封面
    val poster: String,
    //已经播放完成的进度
    val progress: Int,
    /**
     * 课程被学习的次数
     */
    val learningCount: Int,
    val sort: Int,
    /**
     * 播放进度
     */
    var schedule: Float,
    val time: Int,
    //课程标题
    val title: String,
    //课程所属主题id
    val trainingId: Int,
    val type: Int,
    //课程视频播放地址
    val videoUrl: String
) : Serializable
