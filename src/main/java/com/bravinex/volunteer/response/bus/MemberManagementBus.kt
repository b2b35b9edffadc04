/*
 * Event payload carrying a type and two flags, which default to zero and false.
 */
package com.bravinex.volunteer.response.bus

data class MemberManagementBus(
    val type :Int =0 ,
    val selectTag :Boolean =false,
    val allTag :Boolean =false
)
