package com.bravinex.volunteer.response.business.card

/**
 * 申请的个人信息
 */
class CardApplyPersonalInfoBean {
    /**
     * 申请人名字
     */
    var custName = ""

    //英语 姓
    var familyName = ""

    //英语 名
    var givenName = ""


    /**
     * 性别
     */
    var sex = ""

    /**
     * Preset to "01", unlike the neighbouring fields, which start empty.
     */
    var certiType = "01"

    /**
     * 证件号
     */
    var certiNo = ""

    /**
     * 发证日期
     */
    var issueDate = ""

    /**
     * 证件失效日期
     */
    var invalidDate = ""

    /**
     * 别名
     */
    var cAName = ""

    //户籍地址
    var hjAddr1 = ""
    /**
     * The registered address is split over four fields, each empty by default.
     */
    var hjAddr2 = ""
    var hjAddr3 = ""
    var hjAddr4 = ""

    //户籍邮编
    var hjPostCode = ""

    //户籍类型
    var hjTag = "0"


    //通讯地址
    var conAddr1 = ""
    /**
     * The contact address uses the same four-part split as the registered address.
     */
    var conAddr2 = ""
    var conAddr3 = ""
    var conAddr4 = ""

    //通讯-邮编
    var conPostCode = ""

    //移动电话
    var telPhone = ""

    //住宅电话区号
    var telPhoneCode = ""

    //住宅电话
    var telPhone2 = ""


    //email
    var email = ""

    //qrCode
    var qrCode = ""

    //注册地
    var regPlace = ""

    //衣服尺码
    var dressSize = ""

    //身份证图片  前
    var certiPic1 = ""

    //身份证图片  后
    var certiPic2 = ""

    //脸部（人脸）
    var facePic3 = ""
}
