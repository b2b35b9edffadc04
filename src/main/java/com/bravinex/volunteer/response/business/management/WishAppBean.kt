/*
 * Mutable filter and paging fields for wish listings: string filters default empty, and paging
 * defaults to page 1, size 20.
 */
package com.bravinex.volunteer.response.business.management

data class WishAppBean(
    //意愿是否对外公开
    var isPublic: String = "",
    //意愿类型
    var type: String = "",
    var status: String = "",
    //意愿对象
    var userType: String = "",
    var regionId: Int = 2,
    var viewType: Int = 2,
    var description: String = "",
    var pageNo: Int = 1,
    var pageSize: Int = 20
)
