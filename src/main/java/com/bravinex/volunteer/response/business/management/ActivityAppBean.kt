/*
 * Holds the filter and paging fields of an activity query. Every field has a default, so a bare
 * ActivityAppBean() asks for page 1 with 20 items.
 */
package com.bravinex.volunteer.response.business.management

data class ActivityAppBean(
    var title: String = "",
    var teamName: String = "",
    var contactPerson: String = "",
    var regionName: String = "",
    var status: String = "",
    var responsibilityNameSearch: String = "",//我的责任人
    var approverName: String = "",//我审核的
    var volunteerActivityRecruitCount: Int = 1,
    var regionId: Int = 2,
    var sqlType: Int = 0,
    var isAdditional: Int = 0,
    var isAuditHtml: Int = 1,
    var pageNo: Int = 1,
    var pageSize: Int = 20,
)
