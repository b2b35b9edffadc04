package com.bravinex.volunteer.response.business.card

/**
 * 信用卡申请提交
 */
class CardApplyInfoBean {

    /**
     * Nullable sections stay null until assigned; read them with null checks.
     */
    var personalInfo: CardApplyPersonalInfoBean? = null
//银行代码
    var bankCode: String = ""

    //卡片类型
    var cardType = ""

    //用户id
    var volunteerId = ""

    //信息
    var companyInfo: CardApplyCompanyInfoBean? = null
    var creditInfo: CardApplyCreditInfoBean? = null
    /**
     * Defaults to 0 when never set.
     */
    var ids: Int = 0

    //制卡类型，默认 1
    var makeCardType = 1

    //支行代码  选的支行
    var cardDeliAddr = ""

    //国家
    var countyCode = "CHN"

    //地区代码
    var areaCode = ""

    //开户机构号
    var openBrhId = ""
}
