package com.bravinex.volunteer.response.business.team

/**
 * Desc: 成员管理条目
 */
data class MemberManagementBean(val title: String, var check: Boolean)
