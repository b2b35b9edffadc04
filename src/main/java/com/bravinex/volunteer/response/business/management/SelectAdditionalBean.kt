/*
 * Pairs a volunteer record with a status and paging values, defaulting to status 0, page 1, size
 * 20.
 */
package com.bravinex.volunteer.response.business.management

data class SelectAdditionalBean(
     var  additionalStatus:Int=0,
     var volunteerPersonal:VolunteerPersonalVO,
     var  pageNo:Int=1,
     var pageSize:Int=20,
)
