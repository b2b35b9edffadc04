package com.bravinex.volunteer.response.business.card

import android.graphics.Path

class CardApplyCreditInfoBean {
    var marriage: String = ""//婚姻状况
    var marriageLabel: String = ""//婚姻标签
    var education: String = ""//教育
    var educationLabel: String = ""//教育标签
    var liveTimeLimit: String = ""//入住期限
    var liveTimeLimitLabel: String = ""//入住期限标签
    var houseRent: String = ""//其他收入
    var coSalary: String = ""//工资
    var ot1Name: String = ""//联系人姓名
    var ot1Relation: String = ""//联系人关系
    var ot1RelationLabel: String = ""//联系人关系标签
    var ot1FaPhone: String = ""//联系人电话号码
    /**
     * The ot2 fields repeat the ot1 set for a second contact.
     */
    var ot2Name: String = ""//联系人姓名
    var ot2Relation: String = ""//联系人关系
    var ot2RelationLabel: String = ""//联系人关系标签
    var ot2FaPhone: String = ""//联系人电话号码
    var authFlag: String = ""//授权标记1同意 0 不同意
    var esignPic: String = ""//电子签名图片
    /**
     * Each instance builds its own list, so two beans never share signature strokes.
     */
    var pathList: List<Path> = ArrayList()//签字板要恢复的轨迹
}
