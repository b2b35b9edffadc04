package com.bravinex.volunteer.response.business.team

/**
 * Every field has a default, so on the JVM Kotlin also generates a no-argument constructor, and
 * the vars let the form be filled in step by step. Empty strings mark unset text, and flags such
 * as isRegistered are held as strings. Coordinates default to 0f, which cannot be told apart from
 * a real zero value.
 */
data class TeamRegisterBean(
        var loginName: String = "", //用户登录名
        var password: String = "", //用户密码
        var verificationCodeAdmin: String = "",
        var verificationCodeContact: String = "",
/*基本信息*/
        var name: String = "",//团体名称
        var address: String = "",//团体地址
        var addressContent: String = "",
        var headUrl: String = "",//团体头像
        var remark: String = "",//团体简介
        var isRegistered: String = "",
        var passwordLevel: String = "",//密码 复杂度
//注册信息
        var registerOrganName: String = "",//注册单位名称
        var registerOrganCode: String = "",//注册单位 登记证号
        var creditCode: String = "",//统一信用代码
        var registerCertificatePhoto: String = "",//注册登记证证书
        var attachmentName: String = "",//附件名称
        var attachmentTeamId: String = "",//上传附件
//系统信息
        var affiliationTeamId: String = "",//所属团队 id
        var establishDate: String = "",//成立时间
        var category: String = "",//所属种类 id
        var serviceCategory: String = "",//服务类别 id
        var regionId: String = "",//区域 id
        var regionLabel: String = "",//区域标签
        var genre: String = "",//团队种类 id
        var masterOrganName: String = "",//业务主管单位名称
        var agreeSetupCode: String = "",//同意成立文件编号
        var agreeSetupName: String = "",//同意成立
        var longitude: Float = 0f,
        var latitude: Float = 0f,
        var registerOrgan: String = "",
/*联系人信息*/
        var isContactOrgan: String = "",
        var contactPerson: String = "",//联系人
        var contactMobile: String = "",//联系人手机号码
        var contactPhone: String = "",//联系人办公电话
        var contactEmail: String = "",//联系人邮箱
        var contactQq: String = "",//联系人QQ
        var administratorName: String = "",//管理员帐号
        var administratorPhoneNumber: String = "",//管理员手机号码
        var administratorEmail: String = "",//管理员邮箱
        var administratorCertificateCode: String = "",//管理员证件号码
        var administratorCertificatePhoto: String = ""//管理员证件照片
)
