package com.bravinex.volunteer.response.business.wish

import com.bravinex.volunteer.response.business.ImageInfoBean

/**
 * One progress entry: status, teamTime and teamResults are read according to type, 1 handling or 2
 * feedback.
 */
data class UpdateBean(
    val id:Int,
    val type: Int, //1 办理 2 反馈
    val status : Int, // type=1 3.正在处理 （ 22 开始履约），4.实施中 （ 5 违规），12实施完成 4.办理成功 5.违规处理中 6.已撤单  type=2，7.好评 8.中评 9.差评  10.已违规 11.待履约
    val teamPersonnel : String, // 小队人员
    val teamTime : String, // 处理时间，type=2时，为反馈时间
    val teamResults : String, // 处理结果，type=1时为处理进度说明，否则为评论内容
    var imageList :  List<ImageInfoBean> = arrayListOf(),
)
