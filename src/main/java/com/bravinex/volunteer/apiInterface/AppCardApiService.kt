/*
 * Declares the bank-card endpoints as Retrofit suspend calls: applying for a card, listing a
 * volunteer's bound cards, looking up branches, fetching dictionary data, getting a recognition
 * token, and uploading an image as multipart. Most calls pass their arguments as URL query
 * parameters, and every call except uploadImage returns a ResultCardData wrapper. The Baidu
 * identity-card OCR call works differently: it sends form-encoded fields from a map and puts the
 * access token in the query. Three dictionary methods post to the same dict/code path and differ
 * only in which query parameters they send.
 */
package com.bravinex.volunteer.apiInterface

import com.bravinex.volunteer.response.ResultCardData
import com.bravinex.volunteer.response.ResultData
import com.bravinex.volunteer.response.business.card.BranchBean
import com.bravinex.volunteer.response.business.card.CardListBean
import com.bravinex.volunteer.response.business.card.OcrInfoBean
import com.bravinex.volunteer.response.db.DictBean

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit builds the implementation of this interface. Each path is relative, so it resolves
 * against the base URL of whichever Retrofit instance creates the service, and each suspend call
 * returns the parsed response body.
 */
interface AppCardApiService {

    /**
     * 银行卡办理
     */
    @POST("bankbutt/interface/bank/apply")
    suspend fun apply(
        @Query("bankCode") bankCode: String,
        @Query("cardType") cardType: String,
        @Body content: RequestBody,
        @Query("signCode") signCode: String
    ): ResultCardData<String>

    /**
     * 百度OCR身份证识别
     */
    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/idcard")
    suspend fun baiDuOcRCard(
        @Query("access_token") accessToken: String,
        @FieldMap map: Map<String, String>
    ): ResultCardData<OcrInfoBean>


    /**
     * 根据bankCode 获取字典数据
     */
    @POST("bankbutt/interface/dict/code")
    suspend fun bankCodeList(
        @Query("label") label: String,
        @Query("parent") parent: String,
        @Query("bankCode") bankCode: Int
    ): ResultCardData<List<DictBean>>

    /**
     * 银行卡查询网点
     */
    @POST("bankbutt/interface/dict/branch")
    suspend fun branchList(
        @Query("bankCode") bankCode: String,
        @Query("areaCode") areaCode: String,
        @Query("cardType") cardType: String
    ): ResultCardData<List<BranchBean>>

    /**
     * 根据银行code 获取卡种
     */
    @POST("bankbutt/interface/dict/code")
    suspend fun cardDictList(
        @Query("label") label: String,
    ): ResultCardData<List<DictBean>>

    /**
     * 查询用户已办理绑定的银行卡信息
     */
    @POST("bankbutt/interface/bank/cardList")
    suspend fun cardList(
        @Query("volunteerId") volunteerId: String
    ): ResultCardData<List<CardListBean>>

    /**
     * 根据label和parent 获取地区字典
     */
    @POST("bankbutt/interface/dict/code")
    suspend fun cardRegionList(
        @Query("label") label: String,
        @Query("parent") parent: String,
    ): ResultCardData<List<DictBean>>

    /**
     * 获取银行 百度识别 token信息
     */
    @POST("bankbutt/interface/baiduAI/getToken")
    suspend fun getToken(
        @Query("refresh") refresh: Boolean = false
    ): ResultCardData<String>

    /**
     * 图片修改上传
     */
    @Multipart
    @POST("bankbutt/interface/file/upload")
    suspend fun uploadImage(
        @Query("volunteerId") volunteerId: String,
        @Query("certiNo") certiNo: String,
        @Query("remark") remark: String,
        @Query("signCode") signCode: String,
        @Part file: MultipartBody.Part
    ): ResultData<String>
}
