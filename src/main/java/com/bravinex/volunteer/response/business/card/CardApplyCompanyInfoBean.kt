package com.bravinex.volunteer.response.business.card

/**
 * Every field starts as an empty string, never null. Keeping compPostCode and compPhone as strings
 * preserves leading zeros.
 */
class CardApplyCompanyInfoBean {
        var jobCode: String = ""//职业
        var compName: String = ""//公司名
        var compAddr1: String = ""  //公司地址
        var compAddr2: String = ""  //公司地址街道
        var compAddr3: String = ""  //公司地址市
        var compAddr4: String = ""  //公司地址国家
        var compPostCode: String = ""//邮政编码
        var compKind: String = ""//公司性质
        var compKindLabel: String = ""//公司性质标签
        var compType: String = ""//公司行业
        var compPhone: String = ""//公司电话
        var compDuty: String = ""  //任职部门
        var compDutyLabel: String = ""  //任职部门标签
        var compPosition: String = ""//公司职位
        var compPositionLabel: String = ""//公司职位标签
    }
