/*
 * Fetches paged service-hour and activity lists for one volunteer or one team. Each of the eight
 * suspend methods passes its page number and a lambda that calls HttpModule.instance.apiPcService
 * to the inherited executePageHttp, then returns that ChsResponse of PageData unchanged. Current
 * lists use separate volunteer and team endpoints with Int ids, while history lists share one
 * endpoint per kind that takes both ids as strings.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.ServiceHourBean

class ServiceListRepository : ChsBaseRepository() {
    suspend fun getVolunteerHourList(
        volunteerId: Int, pageNo: Int
    ): ChsResponse<PageData<List<ServiceHourBean>>> {
        // pageNo goes both to executePageHttp and into the request itself, so a change to one must
        // be matched in the other.
        return executePageHttp(pageNo) { HttpModule.instance.apiPcService.volunteerHourList(volunteerId, pageNo) }
    }

    suspend fun volunteerHistoryHour(
        volunteerId: Int, pageNo: Int
    ): ChsResponse<PageData<List<ServiceHourBean>>> {
        return executePageHttp(pageNo) {
            // historyHour takes the team id first and the volunteer id second, so the volunteer id
            // fills the second slot and the first is left empty.
            HttpModule.instance.apiPcService.historyHour(
                "", volunteerId.toString(), pageNo
            )
        }
    }

    suspend fun getVolunteerActivityList(
        volunteerId: Int, pageNo: Int
    ): ChsResponse<PageData<List<ServiceHourBean>>> {
        return executePageHttp(pageNo) { HttpModule.instance.apiPcService.volunteerActivityList(volunteerId, pageNo) }
    }

    suspend fun getVolunteerHistoryActivityList(
        volunteerId: Int, pageNo: Int
    ): ChsResponse<PageData<List<ServiceHourBean>>> {
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.historyActivityList(
                "", volunteerId.toString(), pageNo
            )
        }
    }

    suspend fun getTeamHourList(
        teamId: Int, pageNo: Int
    ): ChsResponse<PageData<List<ServiceHourBean>>> {
        return executePageHttp(pageNo) { HttpModule.instance.apiPcService.teamHourList(teamId, pageNo) }
    }

    suspend fun teamHistoryHour(
        teamId: Int, pageNo: Int
    ): ChsResponse<PageData<List<ServiceHourBean>>> {
        return executePageHttp(pageNo) {
            // The team id fills the first slot of historyHour and the second is left empty, the
            // reverse of volunteerHistoryHour, so the argument order must not be swapped.
            HttpModule.instance.apiPcService.historyHour(
                teamId.toString(), "", pageNo
            )
        }
    }

    suspend fun getTeamActivityList(
        teamId: Int, pageNo: Int
    ): ChsResponse<PageData<List<ServiceHourBean>>> {
        return executePageHttp(pageNo) { HttpModule.instance.apiPcService.teamActivityList(teamId, pageNo) }
    }

    suspend fun getTeamHistoryActivityList(
        teamId: Int, pageNo: Int
    ): ChsResponse<PageData<List<ServiceHourBean>>> {
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.historyActivityList(
                teamId.toString(), "", pageNo
            )
        }
    }

}
