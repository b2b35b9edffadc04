package com.bravinex.volunteer.response.business.management

/**
 * 志愿组织查询实体
 */
data class TeamByAppInfoBean(
    var authStatus: Int = 0,
    var viewType: Int = 1,
    var sqlType: Int = 0,
    var regionId: Int = 2,
    var contactMobile: String = "",
    var contactPerson: String = "",
    var loginName: String = "",
    var name: String = "",
    var regionCode: String = "",
    var regionCodes: String = "",
    var pageNo: Int = 1,
    var pageSize: Int = 20
)
