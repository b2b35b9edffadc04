/*
 * Wraps the backend calls behind volunteer activities as suspending functions: applying for and
 * deleting activities, signing in and out, requesting, revoking and auditing added volunteer
 * hours, managing sign-ups, submitting reports and fetching lists and records. Each method makes
 * one call inside a block passed to the inherited executeHttp, or to executePageHttp with a page
 * number for paged lists, and returns the resulting ChsResponse. Most blocks call
 * HttpModule.instance.apiPcService directly; a few go through package-level functions or request
 * objects invoked as functions. The class keeps no fields, so calls need no set order.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.activity.ActivityAdd
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.response.business.activity.ActivityRecruitRecordBean
import com.bravinex.volunteer.response.business.management.ActivityAppBean
import com.bravinex.volunteer.response.business.management.SelectAdditionalBean
import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave

/**
 * describe 志愿活动
 */
class ActivityRepository :ChsBaseRepository(){


    //活动申请 志愿时长活动申请-保存草稿/提交
    suspend fun saveActivityApp(activityAdd: ActivityAdd): ChsResponse<String> = executeHttp {
        HttpModule.instance.apiPcService.saveActivityApp(activityAdd)
    }

    //获取当前用户签到签退状态
    suspend fun isSignInOrSignOut(activityId: Int, volunteerId: Int): ChsResponse<Int> = executeHttp {
        HttpModule.instance.apiPcService.isSignInOrSignOut(activityId, volunteerId)
    }

    //当前用户签到签退
    suspend fun signInOrSignOut(
        activityId: String,
        volunteerId: Int,
        latitude: String,
        longitude: String,

    ): ChsResponse<ActivityRecruitBean> = executeHttp {
        // activityId is a String here though the status check takes an Int, and the coordinates
        // are passed on as strings unchanged.
        HttpModule.instance.apiPcService.signInOrSignOut(activityId, volunteerId, latitude, longitude)
    }

    //追加活动时长审核-保存草稿/提交
    suspend fun additionalActivityApp(
        activityAdditionalSave: ActivityAdditionalSave,
    ): ChsResponse<String> = executeHttp {
        HttpModule.instance.apiPcService.additionalActivityApp(activityAdditionalSave)
    }

    //追加志愿时长
    suspend fun additionalTime(options:Map<String, String>): ChsResponse<String> = executeHttp {
        HttpModule.instance.apiPcService.additionalTime(options)
    }
    //查询活动列表
    suspend fun activityList(options:Map<String, String>,pageNo:Int): ChsResponse<PageData<List<ActivityInfoBean>>> = executePageHttp(pageNo) {
        // The same pageNo goes both to executePageHttp and to the service query, so the page
        // requested and the page passed to executePageHttp cannot drift apart.
        HttpModule.instance.apiPcService.activityList(options,pageNo)
    }

    //审核中的管理中活动列表 志愿者活动申请-活动申请,草稿,审核不通过
    suspend fun manageActivityList(activityAppBean: ActivityAppBean): ChsResponse<PageData<List<ActivityInfoBean>>> = executePageHttp(activityAppBean.pageNo) {
        // The page number comes from the bean itself, so callers set activityAppBean.pageNo before
        // calling rather than passing a separate page argument.
        HttpModule.instance.apiPcService.manageActivityList(activityAppBean)
    }

    //获取审核队列, 审核-分页查询队员追加列表
    suspend fun selectAdditional(
        activityId: Int, selectAdditionalBean: SelectAdditionalBean
    ): ChsResponse<PageData<List<ActivityRecruitBean>>> = executePageHttp(selectAdditionalBean.pageNo) {
        // As with the management list, the page passed to executePageHttp is read from
        // selectAdditionalBean.pageNo while the whole bean is sent with activityId.
        HttpModule.instance.apiPcService.selectAdditional(activityId, selectAdditionalBean)
    }

    //获取动态队列 队员动态-分页查询队员追加列表
    suspend fun getFindPage(activityId:Int,pageNo:Int): ChsResponse<PageData<List<ActivityRecruitBean>>> = executePageHttp(pageNo){
        // The fully qualified name makes this call the package-level getFindPage; an unqualified
        // call with the same (Int, Int) arguments would resolve to this member function and
        // recurse.
        com.bravinex.volunteer.repository.getFindPage(activityId, pageNo)
    }

    //队员动态-队员追加信息
    suspend fun additionalInfo(id:Int): ChsResponse<ActivityRecruitBean> = executeHttp {
        HttpModule.instance.apiPcService.additionalInfo(id)
    }
    //队员动态-撤销追加时长申请
    suspend fun revokeVolunteer(id: Int, rejectedContent: String): ChsResponse<String> = executeHttp {
        // Qualified for the same reason as getFindPage: the package-level function has the same
        // (Int, String) parameters as this member.
        com.bravinex.volunteer.repository.revokeVolunteer(id, rejectedContent)
    }

    //审核-审核志愿者追加时长
    suspend fun additionalAudit(id:Int,additionalStatus:Int,additionalRefuseReason:String): ChsResponse<String> = executeHttp {
        // The request object is built from the arguments and then called through its invoke
        // operator inside the executeHttp block.
        AdditionalAuditRequest(id, additionalStatus, additionalRefuseReason)()
    }

    //审核-分组审核追加志愿时长
    suspend fun additionalBatchAudit(recruitIds:String,additionalStatus:Int,additionalRefuseReason:String): ChsResponse<String> = executeHttp {
        // recruitIds is one String rather than a list, so several recruit ids travel in a single
        // value to the batch request.
        AdditionalBatchAuditRequest(recruitIds, additionalStatus, additionalRefuseReason)()
    }

    //审核-队员追加时长审核
    suspend fun additionalActivityAudit(id:Int,status: String, isReject: Int, refuseReason: String): ChsResponse<String> = executeHttp {
       // The request receives isReject before status, the reverse of this method's parameter
       // order, so keep the two in step when changing either signature.
       AdditionalActivityAuditRequest(id, isReject, status, refuseReason)()
    }


    //删除活动
    suspend fun deleteActivityAllInfo(id: Int): ChsResponse<String> = executeHttp {
        HttpModule.instance.apiPcService.deleteActivityAllInfo(id)
    }

    //队员-撤销追加时长申请
    suspend fun revokeAdditional(id: Int, rejectedContent: String): ChsResponse<String> = executeHttp {
        // Qualified like revokeVolunteer, because the package-level revokeAdditional shares this
        // member's (Int, String) parameters.
        com.bravinex.volunteer.repository.revokeAdditional(id, rejectedContent)
    }

    //查询活动列表(地图)
    suspend fun activityLocationList(options:Map<String, String>): ChsResponse<List<ActivityInfoBean>> = executeHttp {
        // Unlike activityList, this takes no page number and uses executeHttp, so the response
        // carries a plain list for the map rather than PageData.
        HttpModule.instance.apiPcService.activityLocationList(options)
    }

    //队员追加时长列表
    suspend fun teamAdditionalTimeList(
        teamId: Int,
        additionalStatus: Int,
        volunteerName: String,
        pageNo: Int
    ): ChsResponse<PageData<List<ActivityRecruitBean>>> = executePageHttp(pageNo) {
        // volunteerName and additionalStatus are forwarded as given, with pageNo shared between
        // the service call and executePageHttp.
        HttpModule.instance.apiPcService.teamAdditionalTimeList(teamId, additionalStatus, volunteerName, pageNo)
    }

    //队员-允许追加的活动列表
    suspend fun teamAllowAdditionalList(teamId: Int, title: String, pageNo: Int): ChsResponse<PageData<List<ActivityInfoBean>>> = executePageHttp(pageNo) {
        HttpModule.instance.apiPcService.teamAllowAdditionalList(teamId, title, pageNo)
    }

    //活动报名-分页查询报名人员
    suspend fun activityRecruitVolunteerList(
        id: Int,
        status: Int,
        name: String,
        pageNo: Int
    ): ChsResponse<PageData<List<ActivityRecruitBean>>> = executePageHttp(pageNo) {
        // id, status and name are forwarded unchanged to the service as the filters for the
        // sign-up list.
        HttpModule.instance.apiPcService.activityRecruitVolunteerList(id, status, name, pageNo)
    }

    //活动报名-删除报名
    suspend fun deleteActivityRecruit(activityId: Int, volunteerId: Int): ChsResponse<String> = executeHttp {
        HttpModule.instance.apiPcService.deleteActivityRecruit(activityId, volunteerId)
    }

    //活动报名-修改报名状态（审核）
    suspend fun signupStatus(activityId: Int, volunteerId: Int, status: Int): ChsResponse<String> = executeHttp {
        HttpModule.instance.apiPcService.signupStatus(activityId, volunteerId, status)
    }

    //根据id查询活动
    suspend fun activityInfo(id: Int, userId: String, userType: String): ChsResponse<ActivityInfoBean> = executeHttp {
        // userId and userType are sent as strings with the activity id.
        HttpModule.instance.apiPcService.activityInfo(id, userId, userType)
    }

    //同意或者拒绝
    suspend fun auditActivity(activityId: Int, isReject: Int,refuseReason: String): ChsResponse<String> = executeHttp {
        // isReject is an Int sent as given with refuseReason.
        HttpModule.instance.apiPcService.auditActivity(activityId, isReject, refuseReason)
    }

    //活动历史记录
    suspend fun activityHistoryInfo(id: Int): ChsResponse<ActivityInfoBean> = executeHttp {
        HttpModule.instance.apiPcService.activityHistoryInfo(id)
    }

    //提交活动报告
    suspend fun activityReport(
        id: Int,
        audienceNumber: Int,
        summary: String,
        fileNames: String
    ): ChsResponse<String> = executeHttp {
        // fileNames is one String, so several attached files travel in a single value.
        HttpModule.instance.apiPcService.activityReport(id, audienceNumber, summary, fileNames)
    }

    //人员审核
    suspend fun activityRecruitAudit(
        activityId: Int,
        userId: Int,
        status: Int,
        refuseReason: String
    ): ChsResponse<String> = executeHttp {
        // Unlike signupStatus, this audit also sends refuseReason.
        HttpModule.instance.apiPcService.activityRecruitAudit(activityId, userId, status, refuseReason)
    }

   //活动签到记录
    suspend fun activityRecruitRecordList(activityId: Int, volunteerId: Int): ChsResponse<ActivityRecruitRecordBean> = executeHttp {
        // The return type is a single ActivityRecruitRecordBean, not a list or PageData, despite
        // the List in the service call's name.
        HttpModule.instance.apiPcService.activityRecruitRecordList(activityId, volunteerId)
    }

}
