/*
 * Holds one activity's fields as a mutable value object; every property has a default, so callers
 * can create an empty instance and set fields one by one.
 */
package com.bravinex.volunteer.response.business.activity

/**
 * The generated copy() shares the same ids list, so changing it after copying changes both
 * instances; equals and hashCode compare every property, ids included.
 */
data class ActivityAdd(
    var teamId: Int = 0,
    var regionId: Int = 0,
    var cover: String = "",
    var releaseStatus: Int = 1,
    var title: String = "",
    var startTime: String = "",
    var endTime: String = "",
    var activityHour: Float = 0f,
    var type: String = "",
    var serviceObject: String = "",
    var volunteerSupport: String = "",
    var contactPerson: String = "",
    var contactMobile: String = "",
    var contactEmail: String = "",
    var longitude: String = "",
    var latitude: String = "",
    var address: String = "",
    var detail: String = "",
    var recruitLimit: Int = 0,
    var recruitStartTime: String = "",
    var recruitEndTime: String = "",
    var recruitRequirement: String = "",
    var signupFlag: Int = 0,
    var signupLimit: Int = 0,
    var signupStartTime: String = "",
    var signupEndTime: String = "",
    var signupRequirement: String = "",
    var otherOptions: String = "",
    var isOpen: Int = 0,
    var ids: MutableList<Int> = mutableListOf()
)
