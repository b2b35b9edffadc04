/*
 * Declares the Retrofit endpoint contract for the app's server, one interface method per HTTP
 * call, grouped by feature: login and registration, teams, activities, shares and demands, wishes,
 * training, coupons, articles, system services, messages, training videos and regional management.
 * Retrofit builds the implementation at runtime. Each suspend method sends its request and returns
 * the body decoded into a ResultData wrapper, with paged lists nested as PageResultData. Paths
 * have no leading slash, so they resolve against the base URL of the Retrofit instance. Most calls
 * pass scalars as query parameters, while the regional management calls post bodies through the
 * configured converter and add a fixed managementTag header.
 */
package com.bravinex.volunteer.apiInterface

import com.bravinex.volunteer.response.PageResultData
import com.bravinex.volunteer.response.ResultData
import com.bravinex.volunteer.response.business.ServiceHourBean
import com.bravinex.volunteer.response.business.activity.ActivityAdd
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.response.business.activity.ActivityRecruitRecordBean
import com.bravinex.volunteer.response.business.cms.ContentBean
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsClassificationBean
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsInfoBean
import com.bravinex.volunteer.response.business.coupons.PreferentialMerchantsInfoBean
import com.bravinex.volunteer.response.business.coupons.PreferentialMerchantsRegister
import com.bravinex.volunteer.response.business.coupons.PreferentialRecommendBean
import com.bravinex.volunteer.response.business.management.ActivityAppBean
import com.bravinex.volunteer.response.business.management.RegionalManagementStatisticalBean
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.management.SelectAdditionalBean
import com.bravinex.volunteer.response.business.management.TeamByAppBean
import com.bravinex.volunteer.response.business.management.TeamByAppInfoBean
import com.bravinex.volunteer.response.business.management.WishAppBean
import com.bravinex.volunteer.response.business.message.MessageBean
import com.bravinex.volunteer.response.business.share.DemandInfoBean
import com.bravinex.volunteer.response.business.share.ShareInfoBean
import com.bravinex.volunteer.response.business.share.ShareOrderInfoBean
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.team.TeamRegisterBean
import com.bravinex.volunteer.response.business.team.tree.TeamTreeBean
import com.bravinex.volunteer.response.business.training.TrainingInfoBean
import com.bravinex.volunteer.response.business.training.TrainingSaveBean
import com.bravinex.volunteer.response.business.trainingVideo.LearningData
import com.bravinex.volunteer.response.business.trainingVideo.TrainingCourseVideoInfoBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingRankingBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoCertificateBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoChapterBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoInfoBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeBean
import com.bravinex.volunteer.response.business.trainingVideo.TrainingVideoThemeInfoBean
import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave
import com.bravinex.volunteer.response.business.volunteer.InvitationBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerRegisterBean
import com.bravinex.volunteer.response.business.wish.UpdateBean
import com.bravinex.volunteer.response.business.wish.WishInfoBean
import com.bravinex.volunteer.response.business.wish.WishStatisticalBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.db.RegionBean

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every method except getCaptcha is a suspend function, so it must be called from a coroutine.
 * Retrofit resumes with the decoded body, or throws when the call fails or the HTTP status is not
 * successful. Kotlin default arguments such as pageSize = 10 or userType = "volunteer" apply only
 * when a Kotlin caller leaves the argument out; Retrofit sends whatever value arrives.
 */
interface ApiService {
    /**
     *发送验证码
     */
    @POST("api/v1/interface/system/verificationCode")
    suspend fun verificationCode(@Query("phone") phone: String, @Query("type") type: Int): ResultData<String>

    /**
     *验证码验证
     */
    @POST("api/v1/interface/system/verificationCode/check")
    suspend fun verificationCodeCheck(
        @Query("phone") phone: String,
        @Query("verificationCode") verificationCode: String,
        @Query("type") type: Int
    ): ResultData<String>

    /**
     *志愿者登录注册相关
     */
    @POST("api/v1/interface/volunteer/phone/login")
    suspend fun loginPhoneVolunteer(
        @Query("phone") phone: String,
        @Query("verificationCode") verificationCode: String
    ): ResultData<VolunteerInfoBean>

    /**
     * Account login sends loginName and password as URL query parameters of a bodyless POST. The
     * reply has the same VolunteerInfoBean shape as the phone login above, so both paths can feed
     * one session model.
     */
    @POST("api/v1/interface/volunteer/login")
    suspend fun loginVolunteer(
        @Query("loginName") loginName: String,
        @Query("password") password: String
    ): ResultData<VolunteerInfoBean>

    /**
     * The Kotlin parameter userName is sent under the query key accountOrCertificateNo; the reply
     * decodes as a VolunteerInfoBean.
     */
    @POST("api/v1/interface/volunteer/checkAccountOrCertificateNo")
    suspend fun checkAccountOrCertificateNo(@Query("accountOrCertificateNo") userName: String): ResultData<VolunteerInfoBean>

    /**
     * Team counterpart of checkAccountOrCertificateNo: it uses the same query key on the team path
     * and decodes the reply as TeamInfoBean.
     */
    @POST("api/v1/interface/team/checkAccountOrCertificateNo")
    suspend fun checkTeamAccountOrCertificateNo(@Query("accountOrCertificateNo") accountOrCertificateNo: String): ResultData<TeamInfoBean>

    /**
     * Volunteer password reset is a PUT on the bare volunteer path. The id, the verification code
     * with its type, and the new password all travel as query parameters, so the verification code
     * is part of this request itself.
     */
    @PUT("api/v1/interface/volunteer")
    suspend fun volunteerRetrievePassWord(
        @Query("id") id: Int,
        @Query("verificationCodeType") verificationCodeType: Int,
        @Query("verificationCode") verificationCode: String,
        @Query("password") password: String
    ): ResultData<String>

    /**
     * Binds the account named by loginName and passWord to a unionId. The query key here is
     * passWord with a capital W, while the login calls use password. Retrofit sends keys exactly
     * as written, so the spelling matters.
     */
    @POST("api/v1/interface/volunteer/bind")
    suspend fun volunteerWxBind(
        @Query("unionId") unionId: String,
        @Query("loginName") loginName: String,
        @Query("passWord") passWord: String
    ): ResultData<VolunteerInfoBean>

    /**
     * Registration sends the whole VolunteerRegisterBean as the request body, serialized by the
     * converter installed on the Retrofit instance. The reply payload is a plain String.
     */
    @POST("api/v1/interface/volunteer/registeredApp")
    suspend fun volunteerRegister(@Body volunteerInfoBean: VolunteerRegisterBean): ResultData<String>

    /**
     * unionId is substituted into the URL path, and Retrofit percent-encodes characters that
     * cannot appear in a path segment. The reply decodes as VolunteerInfoBean, the same type as
     * the other volunteer logins.
     */
    @POST("api/v1/interface/volunteer/wx/login/{unionId}")
    suspend fun loginWxVolunteer(@Path("unionId") unionId: String): ResultData<VolunteerInfoBean>

    /**
     * Uses the same path shape as loginWxVolunteer, with unBind in place of login. Only a String
     * payload comes back.
     */
    @POST("api/v1/interface/volunteer/wx/unBind/{unionId}")
    suspend fun volunteerWxUnBind(@Path("unionId") unionId: String): ResultData<String>


    /**
     *团体相关
     */
    @POST("api/v1/interface/team/bind")
    suspend fun teamWxBind(
        @Query("unionId") unionId: String,
        @Query("loginName") loginName: String,
        @Query("passWord") passWord: String
    ): ResultData<TeamInfoBean>

    /**
     * Team variant of loginWxVolunteer: the path layout is identical under team, and the reply
     * decodes as TeamInfoBean.
     */
    @POST("api/v1/interface/team/wx/login/{unionId}")
    suspend fun loginWxTeam(@Path("unionId") unionId: String): ResultData<TeamInfoBean>

    /**
     * Team variant of volunteerWxUnBind, with unionId in the path and a String payload.
     */
    @POST("api/v1/interface/team/wx/unBind/{unionId}")
    suspend fun teamWxUnBind(@Path("unionId") unionId: String): ResultData<String>

    /**
     * Mirrors loginPhoneVolunteer, sending phone and verificationCode as query parameters, but
     * decodes the reply as TeamInfoBean.
     */
    @POST("api/v1/interface/team/phone/login")
    suspend fun loginPhoneTeam(
        @Query("phone") phone: String,
        @Query("verificationCode") verificationCode: String
    ): ResultData<TeamInfoBean>

    /**
     * Uses the same parameter names as loginVolunteer, but the reply is a TeamInfoBean.
     */
    @POST("api/v1/interface/team/login")
    suspend fun loginTeam(
        @Query("loginName") loginName: String,
        @Query("password") password: String
    ): ResultData<TeamInfoBean>

    /**
     * Management login shares the team path prefix but decodes into RegionalManagementUserBean,
     * the same type that managementInfo returns.
     */
    @POST("api/v1/interface/team/managementLogin")
    suspend fun loginManage(
        @Query("loginName") loginName: String,
        @Query("password") password: String
    ): ResultData<RegionalManagementUserBean>

    /**
     * Team password reset takes the same four values as volunteerRetrievePassWord, declared in a
     * different order. Retrofit appends query parameters in declaration order, so the URL order
     * differs while the keys match.
     */
    @PUT("api/v1/interface/team")
    suspend fun retrievePassWord(
        @Query("id") id: Int,
        @Query("password") password: String,
        @Query("verificationCode") verificationCode: String,
        @Query("verificationCodeType") verificationCodeType: Int
    ): ResultData<String>

    /**
     * GET check keyed only by loginName. The reply carries just a String payload inside
     * ResultData.
     */
    @GET("api/v1/interface/team/check")
    suspend fun checkTeamLogin(@Query("loginName") loginName: String): ResultData<String>

    /**
     * All three parameters are non-null, so a caller must supply refuseReason for every status
     * value, not only when rejecting.
     */
    @POST("api/v1/interface/team/teamAudit")
    suspend fun teamAudit(
        @Query("id") id: Int,
        @Query("status") status: Int,
        @Query("refuseReason") refuseReason: String
    ): ResultData<String>

    /**
     * The management user id goes in the path. The reply has the same type that loginManage
     * returns, so a profile can be refreshed after login.
     */
    @GET("api/v1/interface/team/managementInfo/{id}")
    suspend fun managementInfo(@Path("id") id: Int): ResultData<RegionalManagementUserBean>

    /**
     * The whole TeamRegisterBean is posted as the body, and the reply is a String.
     */
    @POST("api/v1/interface/team/registeredApp")
    suspend fun registeredTeam(@Body teamBean: TeamRegisterBean): ResultData<String>

    /**
     * Paged list from the audits path, filtered by pid, status and name. pageSize defaults to 10
     * when a Kotlin caller omits it.
     */
    @GET("api/v1/interface/team/audits")
    suspend fun auditList(
        @Query("pid") pid: Int,
        @Query("status") status: Int,
        @Query("name") name: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<TeamInfoBean>>>

    /*修改团队密码*/
    @PUT("api/v1/interface/team/updatePassWord/{id}")
    suspend fun updatePassWord(
        @Path("id") id: Int,
        @Query("oldPassword") oldPassword: String,
        @Query("password") password: String
    ): ResultData<String>

    /*团体主页*/
    @GET("api/v1/interface/team/{id}")
    suspend fun teamInfo(@Path("id") id: Int, @Query("volunteerId") volunteerId: String): ResultData<TeamInfoBean>

    /*团体搜索列表*/
    @GET("api/v1/interface/team/all")
    suspend fun teamAll(
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<TeamInfoBean>>>



    /*已加入团体*/
    @GET("api/v1/interface/volunteer/teams")
    suspend fun volunteerTeamList(
        @Query("volunteerId") volunteerId: Int,
        @Query("teamJoinStatus") teamJoinStatus: Int,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<TeamInfoBean>>>

    /*团队活动列表*/
    @GET("api/v1/interface/team/activityList/{teamId}")
    suspend fun teamActivityList(
        @Path("teamId") teamId: Int,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ServiceHourBean>>>

    /*团队历史活动*/
    @GET("api/v1/interface/team/activityHourList/{teamId}")
    suspend fun teamHourList(
        @Path("teamId") teamId: Int,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ServiceHourBean>>>

    /*团队服务时长列表*/
    @GET("api/v1/interface/activity/historyHour")
    suspend fun historyHour(
        @Query("teamId") teamId: String,
        @Query("volunteerId") volunteerId: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ServiceHourBean>>>



    /*团队管理志愿者列表*/
    @GET("api/v1/interface/team/volunteers")
    suspend fun teamVolunteerList(
        @Query("teamId") teamId: Int,
        @Query("teamJoinStatus") teamJoinStatus: Int,
        @Query("name") name: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<MutableList<VolunteerInfoBean>>>

    /*  2志愿者单个操作  */
    @POST("api/v1/interface/team/volunteer/operation")
    suspend fun operation(@QueryMap options: Map<String, String>): ResultData<String>

    /*  志愿者单个操作（按参数）  */
    @POST("api/v1/interface/team/volunteer/operation")
    suspend fun teamVolunteerOperation(
        @Query("teamId") teamId: Int,
        @Query("volunteerId") volunteerId: Int,
        @Query("operationType") operationType: Int,
        @Query("refuseReason") refuseReason: String
    ): ResultData<String>

    /*  3志愿者批量操作  */
    @POST("api/v1/interface/team/teamJoinAuditList")
    suspend fun teamJoinAuditList(
        @Query("teamId") teamId: Int,
        @Query("status") status: Int,
        @Query("relIdList") relIdList: String,
        @Query("volunteerIdList") volunteerIdList: String,
        @Query("refuseReason") refuseReason: String
    ): ResultData<String>

    /*  批量修改志愿者团队状态  */
    @POST("api/v1/interface/team/delTeamJoinList")
    suspend fun delTeamJoinList(
        @Query("teamId") teamId: Int,
        @Query("relIdList") relIdList: String,
        @Query("volunteerIdList") volunteerIdList: String
    ): ResultData<String>

    /*  添加好友团队  */
    @POST("api/v1/interface/team/addTeam")
    suspend fun addTeam(
        @Query("teamId") teamId: Int,
        @Query("volunteerId") volunteerId: Int
    ): ResultData<String>

    /**
     *历史活动相关
     */
    @GET("api/v1/interface/activity/history")
    suspend fun historyActivityList(
        @Query("teamId") teamId: String,
        @Query("volunteerId") volunteerId: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ServiceHourBean>>>

    /**
     * The history detail takes its id in the path and returns the same ActivityInfoBean type as
     * activityInfo, so both screens can share one model.
     */
    @GET("api/v1/interface/activity/history/info/{id}")
    suspend fun activityHistoryInfo(@Path("id") id: Int): ResultData<ActivityInfoBean>

    /**
     * Filter entries from options are emitted before pageNo and pageSize, and Retrofit does not
     * de-duplicate keys: if options also holds pageNo, both values are sent. For example, options
     * {"title" to "run"} with pageNo 2 gives ?title=run&pageNo=2&pageSize=10.
     */
    @GET("api/v1/interface/activity")
    suspend fun activityList(
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ActivityInfoBean>>>

    /**
     * userId and userType are Strings here, unlike the Int ids used elsewhere, so callers convert
     * before calling. userType has no default, unlike in signupStatus.
     */
    @GET("api/v1/interface/activity/info")
    suspend fun activityInfo(
        @Query("id") id: Int,
        @Query("userId") userId: String,
        @Query("userType") userType: String
    ): ResultData<ActivityInfoBean>

    /**
     * One endpoint serves both sign-in and sign-out. Latitude and longitude are Strings, so the
     * caller decides their formatting. activityId is a String here, while isSignInOrSignOut takes
     * an Int.
     */
    @POST("api/v1/interface/activity/volunteer/signInOrSignOut")
    suspend fun signInOrSignOut(
        @Query("activityId") activityId: String,
        @Query("volunteerId") volunteerId: Int,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): ResultData<ActivityRecruitBean>

    /**
     * Both ids fill path segments in the order activityId, then volunteerId. Both are Int, so the
     * compiler cannot catch swapped arguments, and a swap would query a different record.
     */
    @GET("api/v1/interface/activity/volunteer/isSignInOrSignOut/{activityId}/{volunteerId}")
    suspend fun isSignInOrSignOut(
        @Path("activityId") activityId: Int,
        @Path("volunteerId") volunteerId: Int
    ): ResultData<Int>

    /**
     * Posts an ActivityAdditionalSave as the body on the team additional path. The reply is a
     * String.
     */
    @POST("api/v1/interface/activity/team/additionalActivityApp")
    suspend fun additionalActivityApp(@Body activityAdditionalSave: ActivityAdditionalSave): ResultData<String>

    /**
     * Unpaged: options are the only query parameters, and the payload is a plain mutable list
     * rather than a PageResultData.
     */
    @GET("api/v1/interface/activity/location")
    suspend fun activityLocationList(@QueryMap options: Map<String, String>): ResultData<MutableList<ActivityInfoBean>>

    /**
     * Both id and status are path segments of a PUT. For example, id 12 and status 1 produce
     * invitation/12/1.
     */
    @PUT("api/v1/interface/volunteer/invitation/{id}/{status}")
    suspend fun invitation(@Path("id") id: Int, @Path("status") status: Int): ResultData<String>

    /**
     * Paged invitations for one volunteer, filtered by status. The items decode as InvitationBean.
     */
    @GET("api/v1/interface/volunteer/invitation")
    suspend fun volunteerInvitationList(
        @Query("volunteerId") volunteerId: Int,
        @Query("status") status: Int,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<InvitationBean>>>

    /**
     * Creates an activity from an ActivityAdd body. Only a String payload comes back.
     */
    @POST("api/v1/interface/activity/saveActivityApp")
    suspend fun saveActivityApp(@Body activityAdd: ActivityAdd): ResultData<String>

    /**
     * userType is nullable with a default of "volunteer". Omitting it sends userType=volunteer,
     * while passing null explicitly makes Retrofit drop the key from the URL entirely.
     */
    @POST("api/v1/interface/activity/signupStatus")
    suspend fun signupStatus(
        @Query("activityId") activityId: Int,
        @Query("userId") userId: Int,
        @Query("status") status: Int,
        @Query("userType") userType: String? = "volunteer"
    ): ResultData<String>

    /**
     * Paged recruits for one activity id, filtered by status and name.
     */
    @GET("api/v1/interface/activity/volunteer")
    suspend fun activityRecruitVolunteerList(
        @Query("id") id: Int,
        @Query("status") status: Int,
        @Query("name") name: String, @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ActivityRecruitBean>>>

    /**
     * Returns a single ActivityRecruitRecordBean for the activity and volunteer pair, not a list.
     */
    @GET("api/v1/interface/activity/getVolunteerActivityRecruitRecord")
    suspend fun activityRecruitRecordList(
        @Query("activityId") activityId: Int,
        @Query("volunteerId") volunteerId: Int
    ): ResultData<ActivityRecruitRecordBean>

    /**
     * DELETE with query parameters and no body; the recruit is identified by activityId plus
     * volunteerId.
     */
    @DELETE("api/v1/interface/activity/deleteActivityRecruit")
    suspend fun deleteActivityRecruit(
        @Query("activityId") activityId: Int,
        @Query("volunteerId") volunteerId: Int
    ): ResultData<String>

    /**
     * The Kotlin parameter named status is sent under the query key summary, so summary text goes
     * in that slot. fileNames is a single String value.
     */
    @POST("api/v1/interface/activity/team/report")
    suspend fun activityReport(
        @Query("id") id: Int,
        @Query("audienceNumber") audienceNumber: Int,
        @Query("summary") status: String,
        @Query("fileNames") fileNames: String
    ): ResultData<String>

    /**
     * Paged activities from the allowAdditional path, filtered by teamId and title.
     */
    @GET("api/v1/interface/activity/team/allowAdditional")
    suspend fun teamAllowAdditionalList(
        @Query("teamId") teamId: Int,
        @Query("title") title: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ActivityInfoBean>>>

    /**
     * Every field comes from options as query parameters on a bodyless POST; no fixed parameters
     * are declared.
     */
    @POST("api/v1/interface/activity/volunteer/additionalTime")
    suspend fun additionalTime(@QueryMap options: Map<String, String>): ResultData<String>

    /**
     * Paged recruits on the team additionalTime path, filtered by additionalStatus and
     * volunteerName.
     */
    @GET("api/v1/interface/activity/team/additionalTime")
    suspend fun teamAdditionalTimeList(
        @Query("teamId") teamId: Int,
        @Query("additionalStatus") additionalStatus: Int,
        @Query("volunteerName") volunteerName: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ActivityRecruitBean>>>

    /**
     * Same shape as signupStatus plus refuseReason. userType defaults to "volunteer", and an
     * explicit null drops the key.
     */
    @POST("api/v1/interface/activity/team/auditUser")
    suspend fun activityRecruitAudit(
        @Query("activityId") activityId: Int,
        @Query("userId") userId: Int,
        @Query("status") status: Int,
        @Query("refuseReason") refuseReason: String,
        @Query("userType") userType: String? = "volunteer"
    ): ResultData<String>

    /**
     * isReject is an Int flag passed through unchanged. refuseReason is non-null, so some value is
     * required on every call.
     */
    @POST("api/v1/interface/activity/team/auditActivity")
    suspend fun auditActivity(
        @Query("activityId") activityId: Int,
        @Query("isReject") isReject: Int,
        @Query("refuseReason") refuseReason: String
    ): ResultData<String>

    /**
     * teamId goes in the path, while name and certificateCode are query parameters. The reply is
     * the matching VolunteerInfoBean.
     */
    @GET("api/v1/interface/volunteer/additionalTeamByVolunteerCheck/{teamId}")
    suspend fun additionalCheck(
        @Path("teamId") teamId: Int,
        @Query("name") name: String,
        @Query("certificateCode") certificateCode: String
    ): ResultData<VolunteerInfoBean>

    /**
     *个人相关
     */
    @GET("api/v1/interface/volunteer/isTeam/{volunteerId}")
    suspend fun isTeam(@Path("volunteerId") volunteerId: Int): ResultData<Boolean>

    /**
     * Paged list keyed by volunteerId in the path, with pageSize defaulting to 10.
     */
    @GET("api/v1/interface/volunteer/activityList/{volunteerId}")
    suspend fun volunteerActivityList(
        @Path("volunteerId") volunteerId: Int,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ServiceHourBean>>>

    /**
     * Takes the same id parameter and returns the same type as volunteerInfo2; the two differ only
     * in path, infoDesensitization versus info. The id is a String here, although most volunteer
     * ids in this interface are Int.
     */
    @POST("api/v1/interface/volunteer/infoDesensitization")
    suspend fun volunteerInfo(@Query("id") id: String): ResultData<VolunteerInfoBean>

    /**
     * Same signature as volunteerInfo, but posted to the info path.
     */
    @POST("api/v1/interface/volunteer/info")
    suspend fun volunteerInfo2(@Query("id") id: String): ResultData<VolunteerInfoBean>

    /**
     * Paged hour list keyed by volunteerId in the path, the same shape as volunteerActivityList.
     */
    @GET("api/v1/interface/volunteer/activityHourList/{volunteerId}")
    suspend fun volunteerHourList(
        @Path("volunteerId") volunteerId: Int,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ServiceHourBean>>>

    /**
     * PUT with the id in the path. oldPhone, the new phone and verificationCode go as query
     * parameters.
     */
    @PUT("api/v1/interface/volunteer/updatePhone/{id}")
    suspend fun updateVolunteerPhone(
        @Path("id") id: Int,
        @Query("oldPhone") oldPhone: String,
        @Query("phone") phone: String,
        @Query("verificationCode") verificationCode: String
    ): ResultData<String>


    /**
     * Both id and status are query parameters here, unlike invitation, which puts them in the
     * path.
     */
    @PUT("api/v1/interface/volunteer/updateCard")
    suspend fun updateCard(@Query("id") id: Int, @Query("status") status: Int): ResultData<String>

    /**
     * Same shape as the team updatePassWord, but on the volunteer path.
     */
    @PUT("api/v1/interface/volunteer/updatePassWord/{id}")
    suspend fun updateVolunteerPassWord(
        @Path("id") id: Int,
        @Query("oldPassword") oldPassword: String,
        @Query("password") password: String
    ): ResultData<String>


    /**
     * PUT with the id in the path and each changed field taken from options as a query parameter.
     * There is no body, so Retrofit URL-encodes every value.
     */
    @PUT("api/v1/interface/volunteer/{id}")
    suspend fun updateVolunteerInfo(
        @Path("id") id: Int,
        @QueryMap options:Map<String, String>
    ): ResultData<String>

    /**
     *广场相关
     */
    @GET("api/v1/interface/share")
    suspend fun shareList(
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ShareInfoBean>>>

    /**
     * Detail lookup by id in the path; it returns the same item type as shareList.
     */
    @GET("api/v1/interface/share/{id}")
    suspend fun shareInfo(@Path("id") id: Int): ResultData<ShareInfoBean>

    /**
     * PATCH with no body; the id in the path alone identifies the share.
     */
    @PATCH("api/v1/interface/share/crowd/share/{id}")
    suspend fun cancelShare(@Path("id") id: Int): ResultData<String>

    /**
     * Entries from options come first in the URL, then the page keys, then userType, which
     * defaults to 1. The items decode as ShareOrderInfoBean, not ShareInfoBean.
     */
    @GET("api/v1/interface/share/crowd/share/{userId}")
    suspend fun volunteerShareList(
        @Path("userId") userId: Int,
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10, @Query("userType") userType: Int = 1
    ): ResultData<PageResultData<List<ShareOrderInfoBean>>>

    /**
     * status is a String here, while the similar lists take an Int. userType defaults to 1.
     */
    @GET("api/v1/interface/share/crowd/demand/{userId}")
    suspend fun volunteerDemandList(
        @Path("userId") userId: Int,
        @Query("status") status: String,
        @Query("serviceDescribe") serviceDescribe: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10, @Query("userType") userType: Int = 1
    ): ResultData<PageResultData<List<DemandInfoBean>>>

    /**
     * Demand counterpart of cancelShare: a bodyless PATCH keyed by id.
     */
    @PATCH("api/v1/interface/share/crowd/demand/{id}")
    suspend fun cancelDemand(@Path("id") id: Int): ResultData<String>

    /**
     * Demand detail by id. This path lacks the crowd segment that cancelDemand uses.
     */
    @GET("api/v1/interface/share/demand/{id}")
    suspend fun demandInfo(@Path("id") id: Int): ResultData<DemandInfoBean>

    /**
     * Eight query parameters on a bodyless POST. Only userType has a default (1); the caller
     * supplies every other value.
     */
    @POST("api/v1/interface/share/subscribe")
    suspend fun volunteerSubscribe(
        @Query("shareId") shareId: Int,
        @Query("userId") userId: Int,
        @Query("serviceTime") serviceTime: String,
        @Query("serviceAddress") serviceAddress: String,
        @Query("serviceDescribe") serviceDescribe: String,
        @Query("userName") userName: String,
        @Query("phoneNumber") phoneNumber: String,
        @Query("userType") userType: Int = 1
    ): ResultData<String>

    /**
     * Order detail by id; it returns the same type as the volunteerShareList items.
     */
    @GET("api/v1/interface/share/subscribe/info/{id}")
    suspend fun shareOrderInfo(@Path("id") id: Int): ResultData<ShareOrderInfoBean>

    /**
     * Paged received orders for a userId in the path, filtered by status and search.
     */
    @GET("api/v1/interface/share/receive/{userId}")
    suspend fun volunteerReceiveList(
        @Path("userId") userId: Int,
        @Query("status") status: Int,
        @Query("search") search: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ShareOrderInfoBean>>>

    /**
     * Creates a share from options sent as query parameters, not a body. A GET on the same path is
     * shareList.
     */
    @POST("api/v1/interface/share")
    suspend fun saveShare(@QueryMap options: Map<String, String>): ResultData<String>

    /**
     * Paged demands on the team receive path, filtered by search.
     */
    @GET("api/v1/interface/share/demand/receive/{teamId}")
    suspend fun teamDemandList(
        @Path("teamId") teamId: Int,
        @Query("search") search: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<DemandInfoBean>>>

    /**
     * Both ids are path segments, in the order demandId, then teamId; both are Int, so a swap
     * compiles unnoticed.
     */
    @PATCH("api/v1/interface/share/demand/receive/{demandId}/{teamId}")
    suspend fun teamDemandReceive(@Path("demandId") demandId: Int, @Path("teamId") teamId: Int): ResultData<String>

    /**
     * shareOrderId goes in the path; orderTeamId, volunteerTime and volunteerId are query
     * parameters. volunteerId is a String here.
     */
    @PATCH("api/v1/interface/share/subscribe/{shareOrderId}")
    suspend fun teamShareSubscribeReceive(
        @Path("shareOrderId") shareOrderId: Int,
        @Query("orderTeamId") orderTeamId: Int,
        @Query("volunteerTime") volunteerTime: String,
        @Query("volunteerId") volunteerId: String
    ): ResultData<String>

    @PATCH("api/v1/interface/share/demand/specified/complete/{demandId}")
    suspend fun teamDemandComplete(
        @Path("demandId") demandId: Int,
        @Query("teamPersonnel") teamPersonnel: String,
        @Query("teamTime") teamTime: String,
        @Query("teamResults") teamResults: String,
        @Query("imageList") imageList: MutableList<String>
    ): ResultData<String>

    /**
     * Paged demands on the team specified path, filtered by status and search.
     */
    @GET("api/v1/interface/share/demand/specified/{teamId}")
    suspend fun teamSpecifiedDemandList(
        @Path("teamId") teamId: Int,
        @Query("status") status: Int,
        @Query("search") search: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<DemandInfoBean>>>

    /**
     * Paged share orders for a team, filtered by status and search.
     */
    @GET("api/v1/interface/share/subscribe/{teamId}")
    suspend fun teamShareOrderList(
        @Path("teamId") teamId: Int,
        @Query("status") status: Int,
        @Query("search") search: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ShareOrderInfoBean>>>

    /**
     * score and evaluation are query parameters on a PATCH keyed by id. The share and wish
     * evaluations below use the same shape.
     */
    @PATCH("api/v1/interface/share/crowd/demand/evaluation/{id}")
    suspend fun evaluationDemand(
        @Path("id") id: Int,
        @Query("score") score: Int,
        @Query("evaluation") evaluation: String
    ): ResultData<String>

    /**
     * Share counterpart of evaluationDemand.
     */
    @PATCH("api/v1/interface/share/crowd/share/evaluation/{id}")
    suspend fun evaluationShare(
        @Path("id") id: Int,
        @Query("score") score: Int,
        @Query("evaluation") evaluation: String
    ): ResultData<String>


    /**
     *源头需求相关
     */
    @GET("api/v1/interface/wish")
    suspend fun wishList(
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<WishInfoBean>>>

    /**
     * Wish detail by id in the path.
     */
    @GET("api/v1/interface/wish/{id}")
    suspend fun wishInfo(@Path("id") id: Int): ResultData<WishInfoBean>

    /**
     * DELETE keyed only by the id in the path.
     */
    @DELETE("api/v1/interface/wish/{id}")
    suspend fun deleteWish(@Path("id") id: Int): ResultData<String>

    /**
     * wishId goes in the path and teamId as a query parameter, unlike teamDemandReceive, which
     * puts both in the path.
     */
    @PATCH("api/v1/interface/wish/receive/{wishId}")
    suspend fun receiveWishTeam(@Path("wishId") wishId: Int, @Query("teamId") teamId: Int): ResultData<String>

    /**
     * A POST on the same path that wishList reads with GET. The fields come from options as query
     * parameters.
     */
    @POST("api/v1/interface/wish")
    suspend fun wishSave(@QueryMap options: Map<String, String>): ResultData<String>


    /**
     * Returns one WishStatisticalBean for a single userId.
     */
    @GET("api/v1/interface/wish/statusStatistical")
    suspend fun wishStatistical(@Query("userId") userId: Int): ResultData<WishStatisticalBean>

    /**
     * Same parameters as teamDemandComplete; imageList repeats its key once per element.
     */
    @PATCH("api/v1/interface/wish/submit/{wishId}")
    suspend fun wishTeamSubmit(
        @Path("wishId") wishId: Int,
        @Query("teamPersonnel") teamPersonnel: String,
        @Query("teamTime") teamTime: String,
        @Query("teamResults") teamResults: String,
        @Query("imageList") imageList: MutableList<String>
    ): ResultData<String>

    /**
     * Wish counterpart of evaluationDemand.
     */
    @PATCH("api/v1/interface/wish/evaluation/{id}")
    suspend fun evaluationWish(
        @Path("id") id: Int,
        @Query("score") score: Int,
        @Query("evaluation") evaluation: String
    ): ResultData<String>

    /**
     *培训相关
     */
    @GET("api/v1/interface/training/volunteer")
    suspend fun trainingList(
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<TrainingInfoBean>>>

    /**
     * volunteerId is a String here, although signUpTraining takes an Int.
     */
    @GET("api/v1/interface/training/trainingDetails")
    suspend fun trainingInfo(@Query("id") id: Int, @Query("volunteerId") volunteerId: String): ResultData<TrainingInfoBean>

    /**
     * The query key trainningId is spelled with a double n. Retrofit sends the name exactly as
     * written, so the key must keep that spelling.
     */
    @POST("api/v1/interface/training/volunteer/signUp")
    suspend fun signUpTraining(
        @Query("trainningId") trainningId: Int,
        @Query("volunteerId") volunteerId: Int
    ): ResultData<String>

    /**
     * Uses the same trainningId spelling as signUpTraining, and passes coordinates as Strings, as
     * signInOrSignOut does.
     */
    @POST("api/v1/interface/training/signIn")
    suspend fun signTraining(
        @Query("trainningId") trainningId: Int,
        @Query("volunteerId") volunteerId: Int,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String
    ): ResultData<String>

    /**
     * judge is passed as an Int alongside teamId and title on a paged list.
     */
    @GET("api/v1/interface/training")
    suspend fun trainingTeamList(
        @Query("teamId") teamId: Int,
        @Query("judge") judge: Int,
        @Query("title") title: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<TrainingInfoBean>>>

    /**
     * Unlike most save calls, this returns the saved TrainingInfoBean rather than a String.
     */
    @POST("api/v1/interface/training/releaseApp")
    suspend fun releaseApp(@Body bean:TrainingSaveBean): ResultData<TrainingInfoBean>

    /**
     * summary and fileNames are nullable, and Retrofit leaves a null query value out of the URL.
     * status defaults to "noaudits". For example, trainingReport(5, null, "a.jpg") sends
     * id=5&fileNames=a.jpg&status=noaudits.
     */
    @POST("api/v1/interface/training/report")
    suspend fun trainingReport(@Query("id") id:Int,
                               @Query("summary") summary:String?,
                               @Query("fileNames") fileNames:String?,
                               @Query("status") status:String? = "noaudits"
    ): ResultData<String>

    /**
     * refuseReason is nullable, so passing null omits the key entirely.
     */
    @POST("api/v1/interface/training/examine")
    suspend fun examineTraining(@Query("id") id:Int,@Query("isReject") isReject:Int,@Query("refuseReason") refuseReason:String?): ResultData<String>

    /**
     *时间银行相关
     */
    @POST("api/v1/interface/preferential/saveMerchantsApp")
    suspend fun merchantsRegister(@Body preferentialMerchantsRegister: PreferentialMerchantsRegister): ResultData<String>

    /**
     * Takes no parameters and returns an unpaged mutable list.
     */
    @GET("api/v1/interface/preferential/couponsClassification")
    suspend fun couponsClassificationList(): ResultData<MutableList<PreferentialCouponsClassificationBean>>

    /**
     * Takes no parameters and returns an unpaged list of PreferentialRecommendBean.
     */
    @GET("api/v1/interface/preferential/couponsRecommend")
    suspend fun couponsRecommendList(): ResultData<MutableList<PreferentialRecommendBean>>

    /**
     * Paged coupons; the filter keys come from options and precede the page keys.
     */
    @GET("api/v1/interface/preferential/coupons")
    suspend fun couponsList(
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<PreferentialCouponsInfoBean>>>

    /**
     * Merchant detail by id in the path.
     */
    @GET("api/v1/interface/preferential/merchants/{id}")
    suspend fun merchantsInfo(@Path("id") id: Int): ResultData<PreferentialMerchantsInfoBean>

    /**
     * The lookup is driven only by options; no fixed parameters are declared.
     */
    @GET("api/v1/interface/preferential/couponsInfo")
    suspend fun couponsInfo(@QueryMap options: Map<String, String>): ResultData<PreferentialCouponsInfoBean>

    /**
     * userId is a String, while couponsId is an Int.
     */
    @POST("api/v1/interface/preferential/saveCouponsReceive")
    suspend fun saveCouponsReceive(@Query("couponsId") couponsId: Int, @Query("userId") userId: String): ResultData<String>

    /**
     * Records a behavior for a coupon and user, with type selecting the kind of behavior.
     */
    @POST("api/v1/interface/preferential/saveCouponsBehavior")
    suspend fun saveCouponsBehavior(
        @Query("couponsId") couponsId: Int,
        @Query("userId") userId: String,
        @Query("type") type: Int
    ): ResultData<String>

    /**
     * Same query shape as couponsList, on the couponsUser path.
     */
    @GET("api/v1/interface/preferential/couponsUser")
    suspend fun volunteerCouponsList(
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<PreferentialCouponsInfoBean>>>

    /**
     * The items decode as PreferentialCouponsInfoBean, even though the path lists merchants.
     */
    @GET("api/v1/interface/preferential/merchantsList")
    suspend fun merchantsList(
        @QueryMap options: Map<String, String>,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<PreferentialCouponsInfoBean>>>


    /**
     *文章相关
     */
    @GET("api/v1/interface/cms/content")
    suspend fun cmsContentList(
        @Query("categoryId") categoryId: String,
        @Query("title") title: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10, @Query("regionId") regionId: Int = 2
    ): ResultData<PageResultData<List<ContentBean>>>

    /**
     * Detail lookup by the contentId query, returning a single ContentBean.
     */
    @GET("api/v1/interface/cms/content/info")
    suspend fun cmsContentInfo(
        @Query("contentId") contentId: Int
    ): ResultData<ContentBean>

    /**
     *系统相关
     */
    //解析区域列表
    @GET("api/v1/interface/system/region/{regionCode}")
    @Headers("maxAge:3600", "maxStale:3600")
    suspend fun regionList(@Path("regionCode") regionCode: String = "45"): ResultData<MutableList<RegionBean>>

    //区域详情
    @GET("api/v1/interface/system/region/info/{regionId}")
    suspend fun regionInfo(@Path("regionId") regionId: Int): ResultData<RegionBean>

    /**
     * Like regionList, this adds the literal headers maxAge and maxStale, each with the value
     * 3600; nothing in this interface reads them. The regionId is a String path segment.
     */
    @GET("api/v1/interface/system/region/navList/{regionId}")
    @Headers("maxAge:3600", "maxStale:3600")
    suspend fun regionInfoListByRegionId(@Path("regionId") regionId: String): ResultData<MutableList<RegionBean>>

    @POST("api/v1/interface/system/uploadImage")
    @Multipart
    suspend fun uploadImage(@Query("type") type: Int, @Part file: MultipartBody.Part): ResultData<String>


    /**
     * Not suspend: this returns a Call that the caller must execute or enqueue. The raw
     * ResponseBody bypasses the converter and must be closed by the caller to release the
     * connection.
     */
    @GET("api/v1/interface/system/getCaptcha")
    fun getCaptcha(): Call<ResponseBody>

    /**
     * Sends a code to the account identified by id and userType rather than to a phone number,
     * unlike verificationCode.
     */
    @POST("api/v1/interface/system/sendVerificationCode")
    suspend fun sendVerificationCode(
        @Query("id") id: Int,
        @Query("verificationCodeType") verificationCodeType: Int,
        @Query("userType") userType: Int,
        @Query("type") type: Int
    ): ResultData<String>

    /**
     * Check counterpart of sendVerificationCode: the same four identifying parameters plus the
     * code entered.
     */
    @POST("api/v1/interface/system/sendVerificationCode/check")
    suspend fun sendVerificationCodeCheck(
        @Query("id") id: Int,
        @Query("verificationCodeType") verificationCodeType: Int,
        @Query("userType") userType: Int,
        @Query("type") type: Int,
        @Query("verificationCode") verificationCode: String
    ): ResultData<String>

    /**
     * One type string yields one unpaged list of DictBean.
     */
    @GET("api/v1/interface/system/dict")
    suspend fun dict(@Query("type") type: String): ResultData<MutableList<DictBean>>

    /**
     * Returns a map from String keys to lists of DictBean, unlike dict's single list.
     */
    @GET("api/v1/interface/system/dictList")
    suspend fun dictList(@Query("type") type: String): ResultData<MutableMap<String, MutableList<DictBean>>>

    /**
     * Only the complaint text is sent, as a query parameter.
     */
    @POST("api/v1/interface/system/appComplaints")
    suspend fun appComplaints(@Query("complaintsContent") complaintsContent: String): ResultData<String>

    /**
     *消息相关
     */
    @GET("api/v1/interface/message/list/{id}")
    suspend fun messageList(
        @Path("id") id: Int,
        @Query("userType") userType: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<MessageBean>>>

    /**
     * ids is a single String placed in one path segment of a PUT.
     */
    @PUT("api/v1/interface/message/{ids}")
    suspend fun updateMsg(@Path("ids") ids: String): ResultData<String>

    /**
     * The path order is userType, then id, which matches the argument order here but not that of
     * messageList.
     */
    @GET("api/v1/interface/message/count/{userType}/{id}")
    suspend fun messageCount(@Path("userType") userType: String, @Path("id") id: Int): ResultData<Int>

    /**
     * POST with userType, then id, in the path, like messageCount.
     */
    @POST("api/v1/interface/message/updateAll/{userType}/{id}")
    suspend fun updateAll(@Path("userType") userType: String, @Path("id") id: Int,): ResultData<String>

    /**
     * DELETE on the same path that updateMsg sends with PUT.
     */
    @DELETE("api/v1/interface/message/{ids}")
    suspend fun deleteMsg(@Path("ids") ids: String): ResultData<String>

    //团队归属树
    @GET("api/v1/interface/team/attribution")
    suspend fun attribution(@QueryMap options:Map<String, String>): ResultData<MutableList<TeamTreeBean>>

    //搜索团队树
    @GET("api/v1/interface/team/searchTeamTree")
    suspend fun searchTeamTree(@QueryMap options:Map<String, String>): ResultData<MutableList<TeamTreeBean>>


    //培训视频相关
    //学习数据
    @GET("api/v1/interface/trainingVideo/learningData")
    suspend fun learningData(@Query("personalId") personalId: Int): ResultData<LearningData>

    //排行榜
    @GET("api/v1/interface/trainingVideo/ranking")
    suspend fun volunteerTrainingVideoRanking(@Query("number") number: Int): ResultData<MutableList<TrainingRankingBean>>

    //专题列表
    @GET("api/v1/interface/trainingVideo/getTheme")
    suspend fun volunteerTrainingVideoTheme(): ResultData<MutableList<TrainingVideoThemeBean>>

    //专题详情
    @GET("api/v1/interface/trainingVideo/themeDetail")
    suspend fun volunteerTrainingVideoThemeDetail(@Query("theme") theme: Int): ResultData<TrainingVideoThemeInfoBean>

    //视频类别课程列表
    @GET("api/v1/interface/trainingVideo/trainingVideoList")
    suspend fun trainingVideoList(@QueryMap map: Map<String, String>): ResultData<PageResultData<MutableList<TrainingVideoInfoBean>>>

    //邀请注册课程
    @GET("api/v1/interface/trainingVideo/invitationList")
    suspend fun invitationList(@QueryMap map: Map<String, String>): ResultData<PageResultData<MutableList<TrainingVideoInfoBean>>>

    /**
     * trainingId is an Int and personalId a String; the reply decodes as TrainingVideoChapterBean.
     */
    @GET("api/v1/interface/trainingVideo/trainingDetail")
    suspend fun volunteerTrainingVideoDetail(@Query("trainingId") trainingId: Int,@Query("personalId") personalId: String): ResultData<TrainingVideoChapterBean>

    //应用于培训专题下列表查询，根据专题ID查看以下所有课程
    @GET("api/v1/interface/trainingVideo/trainingList")
    suspend fun volunteerTrainingVideoList(@QueryMap map: Map<String, String>): ResultData<PageResultData<MutableList<TrainingVideoInfoBean>>>

    ///我的专题列表
    @GET("api/v1/interface/trainingVideo/appTrainingHourList")
    suspend fun appTrainingHourList(@Query("personalId") personalId:Int,@Query("searchType") searchType:Int,@Query("title") title:String,@Query("pageNo") pageNo:Int, @Query("pageSize") pageSize: Int = 10): ResultData<PageResultData<MutableList<TrainingVideoInfoBean>>>

    //取得专题id接口(取得专题课程详情接口)
    @GET("api/v1/interface/trainingVideo/appGetTrainingDetail")
    suspend fun trainingDetail(
        @Query("trainingId") trainingId: Int
    ): ResultData<TrainingVideoInfoBean>

    //课程视频列表接口
    @GET("api/v1/interface/trainingVideo/videoList")
    suspend fun volunteerTrainingCourseVideoList(@QueryMap map: Map<String, String>,@Query("pageNo") pageNo:Int, @Query("pageSize") pageSize: Int = 10): ResultData<PageResultData<MutableList<TrainingCourseVideoInfoBean>>>

    //视频详情接口
    @GET("api/v1/interface/trainingVideo/appVideoDetail")
    suspend fun appVideoDetail(@Query("videoId") videoId: Int,@Query("personalId") personalId: String): ResultData<TrainingCourseVideoInfoBean>;


    //保存观看时长
    @POST("api/v1/interface/trainingVideo/saveDuration")
    suspend fun saveDuration(@Query("trainingId") trainingId: Int,
                                @Query("personalId") personalId: String,
                                @Query("videoId") videoId: Int,
                                @Query("type") type: Int,
                                @Query("time") time: Long,
                                 @Query("totalDuration") totalDuration: Long,
                                 @Query("duration") duration: Long): ResultData<String>

    //记录观看视频的记录
    @POST("api/v1/interface/trainingVideo/watchingRecord")
    suspend fun watchingRecord(@Query("trainingId") trainingId: Int,
                               @Query("personalId") personalId:String,
                               @Query("videoId") videoId: Int,
                               @Query("type") type: Int,): ResultData<String>


    //我的证书列表
    @GET("api/v1/interface/trainingVideo/certificateList")
    suspend fun volunteerTrainingCertificateList(
        @Query("personalId") personalId: Int,
        @Query("status") status: Int,
        @Query("title") title: String,
        @Query("pageNo") pageNo: Int, @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<MutableList<TrainingVideoCertificateBean>>>

    //下载证书
    @GET("api/v1/interface/trainingVideo/downCertificate")
    suspend fun downCertificate(@Query("certificateId") certificateId: Int): ResultData<String>


    //模板相关
    @GET("api/v1/interface/template/serviceCertificate/{volunteerId}")
    suspend fun serviceCertificate(@Path("volunteerId") volunteerId: Int): ResultData<String>

    /**
     * Same shape as serviceCertificate: volunteerId in the path and a String payload.
     */
    @GET("api/v1/interface/template/serviceTimeList/{volunteerId}")
    suspend fun serviceTimeList(@Path("volunteerId") volunteerId: Int): ResultData<String>

    /**
     *区域管理相关
     */
    @POST("api/v1/volunteerTeam/findTeamByApp")
    @Headers("managementTag:management")
    suspend fun findTeamByApp(@Body teamByAppBean: TeamByAppBean): ResultData<PageResultData<MutableList<TeamInfoBean>>>

    @POST("api/v1/volunteerRegionalManagementUser/update")
    @Headers("managementTag:management")
    suspend fun updateManagement(@Body options: Map<String, String>): ResultData<String>

    /**
     * Same page shape as findTeamByApp, built from a TeamByAppInfoBean body.
     */
    @POST("api/v1/volunteerTeam/findAuthTeam")
    @Headers("managementTag:management")
    suspend fun findAuthTeam(@Body teamByAppBean: TeamByAppInfoBean): ResultData<PageResultData<MutableList<TeamInfoBean>>>

    /**
     * The body map holds Int values, unlike the String-valued maps used by the other management
     * calls.
     */
    @POST("api/v1/volunteerTeam/teamAudit")
    @Headers("managementTag:management")
    suspend fun managementTeamAudit(@Body options: MutableMap<String, Int>): ResultData<String>

    /**
     * GET detail by id in the path, sent with the management header.
     */
    @GET("api/v1/volunteerTeam/authDetail/{id}")
    @Headers("managementTag:management")
    suspend fun managementTeamDetail(@Path("id") id: Int): ResultData<TeamInfoBean>

    /**
     * Posts a String map body to teamAuthAudit.
     */
    @POST("api/v1/volunteerTeam/teamAuthAudit")
    @Headers("managementTag:management")
    suspend fun managementTeamAuditInfo(@Body options: Map<String, String>): ResultData<String>

    @HTTP(method = "DELETE", path = "api/v1/volunteerTeam/rejectTeam", hasBody = true)
    @Headers("managementTag:management")
    suspend fun managementTeamReject(@Body options: Map<String, String>): ResultData<String>

    /**
     * Paged wishes selected by a WishAppBean body.
     */
    @POST("api/v1/volunteerServiceWish/select")
    @Headers("managementTag:management")
    suspend fun managementWish(@Body wishAppBean: WishAppBean): ResultData<PageResultData<MutableList<WishInfoBean>>>

    /**
     * Shares its path with managementWishUpdateImage; the two differ only in body type, a map here
     * and an UpdateBean there.
     */
    @POST("api/v1/volunteerServiceWish/update")
    @Headers("managementTag:management")
    suspend fun managementWishUpdate(@Body map: Map<String, String>): ResultData<String>

    /**
     * Same endpoint as managementWishUpdate, but the body is an UpdateBean.
     */
    @POST("api/v1/volunteerServiceWish/update")
    @Headers("managementTag:management")
    suspend fun managementWishUpdateImage(@Body updateBean: UpdateBean): ResultData<String>

    /**
     * Plain DELETE with the id in the path and no body.
     */
    @DELETE("api/v1/volunteerServiceWish/{id}")
    @Headers("managementTag:management")
    suspend fun deleteManagementWish(@Path("id") id: Int): ResultData<String>


    /**
     * Paged activities selected by an ActivityAppBean body.
     */
    @POST("api/v1/volunteerActivity/findActivityByRegionCodeAuditApp")
    @Headers("managementTag:management")
    suspend fun manageActivityList(@Body activityAppBean: ActivityAppBean): ResultData<PageResultData<MutableList<ActivityInfoBean>>>


    /**
     * GET of one additional record by id, decoded as ActivityRecruitBean.
     */
    @GET("api/v1/volunteerActivityRecruit/additional/{id}")
    @Headers("managementTag:management")
    suspend fun additionalInfo(@Path("id") id: Int): ResultData<ActivityRecruitBean>

    /**
     * Posts a String map body on the recruit revoke path.
     */
    @POST("api/v1/volunteerActivityRecruit/revokeVolunteer")
    @Headers("managementTag:management")
    suspend fun revokeVolunteer(@Body map: Map<String, String>): ResultData<String>

    /**
     * Batch audit driven by a String map body.
     */
    @POST("api/v1/volunteerActivityRecruit/additionalBatchAudit")
    @Headers("managementTag:management")
    suspend fun additionalBatchAudit(@Body map: Map<String, String>): ResultData<String>

    /**
     * Single audit driven by a String map body on the neighboring path.
     */
    @POST("api/v1/volunteerActivityRecruit/additionalAudit")
    @Headers("managementTag:management")
    suspend fun additionalAudit(@Body map: Map<String, String>): ResultData<String>

    /**
     * Posts a String map body on the activity revokeAdditional path.
     */
    @POST("api/v1/volunteerActivity/revokeAdditional")
    @Headers("managementTag:management")
    suspend fun revokeAdditional(@Body map: Map<String, String>): ResultData<String>

    /**
     * Posts a String map body to the activity audit path.
     */
    @POST("api/v1/volunteerActivity/audit")
    @Headers("managementTag:management")
    suspend fun additionalActivityAudit(@Body map: Map<String, String>): ResultData<String>

    /**
     * DELETE with the id in the path and no body.
     */
    @DELETE("api/v1/volunteerActivity/deleteActivityAllInfo/{id}")
    @Headers("managementTag:management")
    suspend fun deleteActivityAllInfo(@Path("id") id: Int): ResultData<String>

    /**
     * Paged recruits from a String map body, so the page keys travel inside the map rather than as
     * query parameters.
     */
    @POST("api/v1/volunteerActivityRecruit/getFindPage")
    @Headers("managementTag:management")
    suspend fun getFindPage(@Body map: Map<String, String>): ResultData<PageResultData<MutableList<ActivityRecruitBean>>>


    /**
     * Mixes a query parameter and a body: activityId goes in the URL, and the SelectAdditionalBean
     * goes in the body.
     */
    @POST("api/v1/volunteerActivityRecruit/selectAdditional")
    @Headers("managementTag:management")
    suspend fun selectAdditional(@Query("activityId") activityId: Int,@Body selectAdditionalBean: SelectAdditionalBean): ResultData<PageResultData<MutableList<ActivityRecruitBean>>>

    /**
     * Takes no parameters; the counts come back as a single bean.
     */
    @GET("api/v1/statisticalAnalysis/statisticalRegionAuditCount")
    @Headers("managementTag:management")
    suspend fun statisticalRegionAuditCount(): ResultData<RegionalManagementStatisticalBean>

    /**
     * Returns the same RegionalManagementStatisticalBean type as statisticalRegionAuditCount, from
     * a different path.
     */
    @GET("api/v1/statisticalAnalysis/statisticalRegionCount")
    @Headers("managementTag:management")
    suspend fun statisticalRegionCount(): ResultData<RegionalManagementStatisticalBean>



}
