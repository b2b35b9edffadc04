/*
 * Carries one activity record as plain mutable fields, each defaulting to zero or an empty string,
 * so an instance can be built empty and filled in field by field.
 */
package com.bravinex.volunteer.response.business.volunteer

/**
 * Times, coordinates, volunteer ids and service hours are held as strings with no format checks;
 * equals, hashCode and copy cover every field.
 */
data class ActivityAdditionalSave(
    var teamId: Int = 0,
    var regionId: Int = 0,
    var regionLabel: String = "",
    var title: String = "",
    var cover: String = "",
    var startTime: String = "",
    var endTime: String = "",
    var activityHour: String = "", // 活动时长 起 + 止
    var type: String = "", // 活动类型
    var serviceObject: String = "", // 服务对象
    var volunteerSupport: String = "", // 需要志愿者支援的工作
    var contactPerson: String = "", // 活动联系人
    var contactMobile: String = "", // 活动联系人手机
    var contactEmail: String = "",
    var address: String = "",
    var addressContent: String = "",
    var longitude: String = "",
    var latitude: String = "",
    var detail: String = "",
    var volunteerIds: String = "", // 活动参与志愿者
    var volunteerServiceHours: String = "", // 各志愿者服务时长
    var additionalRecordingReason: String = "", // 补录原因
    var summary: String = "", // 活动总结
    var fileNames: String = "" ,
    var audienceNumber: Int = 0,
)
