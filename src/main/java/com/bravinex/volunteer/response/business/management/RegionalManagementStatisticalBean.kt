/*
 * Holds regional totals, four pending-review counts and total service hours; serviceHour is a
 * Double, so hours can be fractional.
 */
package com.bravinex.volunteer.response.business.management

data class RegionalManagementStatisticalBean(
    val volunteerCount: Int,
    val teamCount: Int,
    val activityCount: Int,
    val wishCount: Int,
    val demandCount: Int,
    val teamRegisterCount: Int,//待审核团队
    val teamAuthCount: Int,//待审志愿者
    val activityAuditsCount: Int,//待审活动
    val activityHourCount: Int,//待审服务时数
    val serviceHour: Double
)
