/*
 * Declares two Retrofit identity-check calls that both send the full name and ID card number as
 * query parameters. One checks those details only, and the other also uploads a face image as a
 * multipart part. Both return a FaceCertificationBean inside ResultData.
 */
package com.bravinex.volunteer.apiInterface

import com.bravinex.volunteer.response.ResultData
import com.bravinex.volunteer.response.business.card.FaceCertificationBean

import okhttp3.MultipartBody

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface AppCertificationApiService {

    /**
     * 身份认证
     */
    @POST("api/v1/interface/authentication/identityAuth")
    suspend fun identityAuth(
        @Query("fullName") fullName: String,
        @Query("IDCard") idCard: String
    ): ResultData<FaceCertificationBean>

    /**
     * 人脸认证
     */
    @Multipart
    @POST("api/v1/interface/authentication/faceAuth")
    suspend fun faceAuth(
        @Query("fullName") fullName: String,
        @Query("IDCard") idCard: String,
        @Part file: MultipartBody.Part
    ): ResultData<FaceCertificationBean>
}
