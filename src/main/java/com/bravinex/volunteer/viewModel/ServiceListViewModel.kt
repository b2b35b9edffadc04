/*
 * Fetches paged service-hour and activity records for a volunteer or a team through the repository
 * and publishes each page to one of two LiveData streams. Every public method passes
 * httpCallResponse a repository call, a success callback that sets the matching stream, and an
 * error callback that shows a toast and posts the message to mError. The first and end callbacks
 * are empty. Hour and activity lists, personal or team, all share serviceList, while every history
 * variant shares historyServiceList, so the last response to arrive is the value left in each
 * stream.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.util.toast
import com.bravinex.volunteer.repository.ServiceListRepository
import com.bravinex.volunteer.response.business.ServiceHourBean

/**
 * <pre>
 *     desc   : 服务
 * </pre>
 */
class ServiceListViewModel(application: Application) : ChsBaseViewModel<ServiceListRepository>(application) {

    /**
     * Created on first access and holds the latest page from any of the four non-history methods.
     */
    private val list by lazy { MutableLiveData<PageData<List<ServiceHourBean>>>() }
    /**
     * Same lazy holder, filled only by the four history methods.
     */
    private val historyList by lazy { MutableLiveData<PageData<List<ServiceHourBean>>>() }

    /**
     * Returns the same instance as list, so observers receive every page the success callbacks
     * set.
     */
    val serviceList: MutableLiveData<PageData<List<ServiceHourBean>>>
        get() = list
    /**
     * Returns the same instance as historyList.
     */
    val historyServiceList: MutableLiveData<PageData<List<ServiceHourBean>>>
        get() = historyList

    /**
     * 个人的记录服务工时
     */
    fun getVolunteerHourList(volunteerId: Int, pageNo: Int) {
        // pageNo goes straight to the repository, and success replaces the stream's value rather
        // than appending, so any accumulation of pages must happen in the observer.
        httpCallResponse(
            { },
            { mRepository.getVolunteerHourList(volunteerId, pageNo) },
            success = { serviceList.value = it },
            error = {
                toast(it)
                mError.value = it
            },
            end = { }
        )
    }

    /**
     * 个人的历史服务时间
     */
    fun getVolunteerHistoryHour(volunteerId: Int, pageNo: Int) {
        // Writes to historyServiceList, so it does not overwrite the page held in serviceList.
        httpCallResponse(
            { },
            { mRepository.volunteerHistoryHour(volunteerId, pageNo) },
            success = { historyServiceList.value = it },
            error = {
                toast(it)
                mError.value = it
            },
            end = { }
        )
    }

    /**
     * 个人的活动
     */
    fun getVolunteerActivityList(volunteerId: Int, pageNo: Int) {
        // Activity pages arrive on serviceList, the same stream used for hour records.
        httpCallResponse(
            { },
            { mRepository.getVolunteerActivityList(volunteerId, pageNo) },
            success = { serviceList.value = it },
            error = {
                toast(it)
                mError.value = it
            },
            end = { }
        )
    }

    /**
     * 个人的历史活动
     */
    fun getVolunteerHistoryActivityList(volunteerId: Int, pageNo: Int) {
        // Shares historyServiceList with the history-hour methods.
        httpCallResponse(
            { },
            { mRepository.getVolunteerHistoryActivityList(volunteerId, pageNo) },
            success = { historyServiceList.value = it },
            error = {
                toast(it)
                mError.value = it
            },
            end = { }
        )
    }

    /**
     * 团队的记录服务工时
     */
    fun geTeamHourList(volunteerId: Int, pageNo: Int) {
        // The volunteerId parameter is forwarded unchanged to getTeamHourList, and no team id is
        // resolved here.
        httpCallResponse(
            { },
            { mRepository.getTeamHourList(volunteerId, pageNo) },
            success = { serviceList.value = it },
            error = {
                toast(it)
                mError.value = it
            },
            end = { }
        )
    }

    /**
     * 团队的历史服务时间
     */
    fun getTeamHistoryHour(volunteerId: Int, pageNo: Int) {
        // Team history hours also land in historyServiceList.
        httpCallResponse(
            { },
            { mRepository.teamHistoryHour(volunteerId, pageNo) },
            success = { historyServiceList.value = it },
            error = {
                toast(it)
                mError.value = it
            },
            end = { }
        )
    }

    /**
     * 团队的活动
     */
    fun getTeamActivityList(volunteerId: Int, pageNo: Int) {
        // Team activities share serviceList with the personal lists.
        httpCallResponse(
            { },
            { mRepository.getTeamActivityList(volunteerId, pageNo) },
            success = { serviceList.value = it },
            error = {
                toast(it)
                mError.value = it
            },
            end = { }
        )
    }

    /**
     * 团队的历史活动
     */
    fun getTeamHistoryActivityList(volunteerId: Int, pageNo: Int) {
        // This is the last of the four writers to historyServiceList.
        httpCallResponse(
            { },
            { mRepository.getTeamHistoryActivityList(volunteerId, pageNo) },
            success = { historyServiceList.value = it },
            error = {
                toast(it)
                mError.value = it
            },
            end = { }
        )
    }

}
