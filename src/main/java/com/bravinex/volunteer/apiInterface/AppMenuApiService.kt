/*
 * Declares the Retrofit calls behind the app's menu and content screens: version check, image
 * upload, dictionary lookup, ad popups, category, topic and module listings, content details, and
 * clock-in records. Listing calls are paged with pageNo and pageSize, and their results come back
 * as PageResultData nested inside ResultData. Most arguments are query parameters, ids in detail
 * paths are filled through Path, and saveClockInfo sends its bean as the request body. Defaults
 * let callers omit some values, such as product "android" for checkVersion and pageSize 10 for
 * content and clock lists.
 */
package com.bravinex.volunteer.apiInterface

import com.bravinex.volunteer.response.PageResultData
import com.bravinex.volunteer.response.ResultData
import com.bravinex.volunteer.response.business.clock.ClockInBean
import com.bravinex.volunteer.response.business.clock.SaveClockInfoBean
import com.bravinex.volunteer.response.business.menu.AdInfoBean
import com.bravinex.volunteer.response.business.menu.CheckVersionBean
import com.bravinex.volunteer.response.business.menu.ContentInfoBean
import com.bravinex.volunteer.response.business.menu.MenuBean
import com.bravinex.volunteer.response.business.menu.MenuModuleBean
import com.bravinex.volunteer.response.db.DictAppBean

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * In getClockList, each map entry becomes an extra query parameter beside pageNo and pageSize, so
 * a map that also holds pageNo sends that name twice. In deleteClock, the ids list is expanded
 * into one ids parameter per element, so [3, 7] becomes ids=3&ids=7. getAdList asks for one ad per
 * page by default, with deviceType 0.
 */
interface AppMenuApiService {

    /**
     * 版本更新
     */
    @POST("api/v1/interface/client/checkVersion")
    suspend fun checkVersion(@Query("version") version: String, @Query("product") moduleId: String = "android")
            : ResultData<CheckVersionBean?>

    /**
     * 图片修改上传
     */
    @Multipart
    @POST("api/v1/interface/business/uploadImage")
    suspend fun uploadImage(
        @Part file: MultipartBody.Part
    ): ResultData<String>

    /**
     * 字典获取
     */
    @GET("api/v1/dict/type/{type}")
    suspend fun dictList(
        @Path("type") type: String
    ): ResultData<List<DictAppBean>>

    /**
     * 获取APP 广告弹窗
     */
    @POST("api/v1/interface/client/adList")
    suspend fun getAdList(
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 1,
        @Query("deviceType") deviceType: Int = 0
    ): ResultData<PageResultData<List<AdInfoBean>>>

    /**
     * 分类列表
     */
    @POST("api/v1/interface/categoryContent/getCategoryList")
    suspend fun getCategoryList(
        @Query("id") id: Long
    ): ResultData<PageResultData<List<ContentInfoBean>>>

    /**
     * 打卡列表
     */
    @POST("api/v1/interface/business/clockList")
    suspend fun getClockList(
        @QueryMap map: Map<String, String>,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ClockInBean>>>

    /**
     * 上传打卡信息
     */
    @POST("api/v1/interface/business/saveClockInfo")
    suspend fun saveClockInfo(
        @Body saveClockInfoBean: SaveClockInfoBean
    ): ResultData<String>

    /**
     * 分类下的内容列表
     */
    @POST("api/v1/interface/categoryContent/getContentList")
    suspend fun getContentList(
        @Query("regionId") regionId: Int,
        @Query("categoryId") categoryId: String,
        @Query("title") title: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ContentInfoBean>>>

    /**
     * 栏目下的内容列表
     */
    @POST("api/v1/interface/topic/getContentList")
    suspend fun getTopicContentList(
        @Query("regionId") regionId: Int,
        @Query("genreId") genreId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int = 10
    ): ResultData<PageResultData<List<ContentInfoBean>>>

    /**
     * 内容详情
     */
    @GET("api/v1/interface/categoryContent/content/{id}")
    suspend fun contentInfo(
        @Path("id") id: Long
    ): ResultData<ContentInfoBean>

    /**
     * 获取菜单模块
     */
    @POST("api/v1/interface/client/moduleDataList")
    suspend fun moduleDataList(
        @Query("moduleId") moduleId: Long,
        @Query("regionId") regionId: Int
    ): ResultData<List<MenuModuleBean>>

    /**
     * 一级栏目
     */
    @POST("api/v1/interface/client/moduleList")
    suspend fun moduleList(
        @Query("regionId") regionId: Int
    ): ResultData<List<MenuBean>>

    /**
     * 专栏详情
     */
    @GET("api/v1/interface/topic/content/{id}")
    suspend fun topicContentInfo(
        @Path("id") id: Long
    ): ResultData<ContentInfoBean>


    /**
     * 删除打卡
     */
    @DELETE("api/v1/interface/business/clockDelete")
    suspend fun deleteClock(@Query("userId") userId: Long, @Query("ids") ids: List<Long>): ResultData<String>

    /**
     * 后台查询活动打卡数
     */
    @GET("api/v1/interface/business/activityClockNum/{activityId}")
    suspend fun activityClockNum(@Path("activityId") activityId: Int): ResultData<Int>


}
