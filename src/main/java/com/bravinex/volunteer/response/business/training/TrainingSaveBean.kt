/*
 * Holds the fields of one training entry to save: team and region ids, signup window, contacts,
 * schedule, content, status and map coordinates.
 */
package com.bravinex.volunteer.response.business.training

/**
 * Every property defaults to 0 or an empty string, so an instance can be built with no arguments;
 * dates, times and coordinates stay unparsed strings.
 */
data class TrainingSaveBean(
    var teamId: Int = 0,
    var title: String = "",
    var fileName: String = "",
    var personNumber: Int = 0,
    var signupStartTime: String = "",
    var signupEndTime: String = "",
    var contactPerson: String = "",
    var contactNumber: String = "",
    var startDate: String = "",
    var endDate: String = "",
    var trainingType: String = "",
    var trainingMethod: String = "",
    var regionId: Int = 0,
    var address: String = "",
    var content: String = "",
    var period: String = "",
    var status: String = "",
    var longitude: String = "",
    var latitude: String = "",     //地图
)
