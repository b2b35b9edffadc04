package com.bravinex.volunteer.response.business.management

/**
 * 志愿者团体请求参数
 * @param regionId 所属区域id
 * @param name 名字
 * @param contactPerson 联系人
 * @param contactMobile 联系人电话
 * @param certificateCode 信用代码
 * @param regionCode 区域编码
 * @param startTime 创建开始时间
 * @param endTime 创建结束时间
 * @param type 类型
 * @param serviceStartHour 总服务时间-开始时间
 * @param serviceEndHour 总服务时间-结束时间
 * @param thisServiceStartHour 本月服务时间-开始时间
 * @param thisServiceEndHour 本月服务时间-结束时间
 * @param status 状态
 * @param isRegistered 是否注册
 * @param viewType 可渲染数据类型
 */
data class TeamByAppBean(
    var status: Int = 0,
    var viewType: Int = 1,
    var sqlType: Int = 0,
    var isRegistered: Int = 1,
    var regionId: Int = 2,
    var regionCode: String = "45",
    var contactMobile: String = "",
    var contactPerson: String = "",
    var certificateCode: String = "",
    var startTime: String = "",
    var endTime: String = "",
    var serviceStartHour: String = "",
    var serviceEndHour: String = "",
    var thisServiceStartHour: String = "",
    var thisServiceEndHour: String = "",
    var loginName: String = "",
    var name: String = "",
    var type: String = "",
    var pageNo: Int = 1,
    var pageSize: Int = 20
)
