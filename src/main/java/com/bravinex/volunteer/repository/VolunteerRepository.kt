/*
 * Wraps the volunteer calls of HttpModule.instance.apiPcService as suspend functions. Each one
 * runs its request inside executeHttp, or inside executePageHttp for paged lists, so callers get a
 * ChsResponse instead of the raw service result. Most methods pass their arguments straight
 * through. Passwords are first turned into MD5 hex strings by getMd5Value. volunteerInfo and
 * checkAccountOrCertificateNo first AES-encrypt their identifier with AESSecretUtil.key and
 * Base64-encode it. The class keeps no state of its own, so its methods can be called in any
 * order.
 */
package com.bravinex.volunteer.repository

import android.util.Base64
import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.util.AESSecretUtil
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.volunteer.InvitationBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerRegisterBean
import java.security.MessageDigest

class VolunteerRepository : ChsBaseRepository() {

    /**
     * 志愿者附加信息校验
     */
    suspend fun additionalCheck(teamId:Int,name:String, certificateCode:String): ChsResponse<VolunteerInfoBean> =
        executeHttp {
            HttpModule.instance.apiPcService.additionalCheck(teamId,name,certificateCode)
        }

    /**
     * 志愿者微信解绑
     */
    suspend fun volunteerWxUnBind(unionId: String): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.volunteerWxUnBind(unionId)
        }

    /**
     * 修改志愿者密码
     */
    suspend fun updateVolunteerPassWord(volunteerId: Int, oldPassword: String, password: String): ChsResponse<String> =
        executeHttp {
            // Both the old and the new password are sent only as MD5 hex digests, the same form
            // volunteerRetrievePassWord uses for its new password.
            HttpModule.instance.apiPcService.updateVolunteerPassWord(volunteerId, getMd5Value(oldPassword), getMd5Value(password))
        }

    /**
     * 志愿者信息
     */
    suspend fun volunteerInfo(volunteerId: Int, encryption: Boolean = true): ChsResponse<VolunteerInfoBean> =
        executeHttp {
            // The numeric id is converted to its decimal string, AES-encrypted with the shared
            // key, and the cipher bytes are Base64-encoded. With Base64.DEFAULT the Android
            // encoder wraps long output into lines and ends it with a newline.
            val id = Base64.encodeToString(
                AESSecretUtil.encrypt(
                    volunteerId.toString(),
                    AESSecretUtil.key
                ), Base64.DEFAULT
            )
            // The Base64 text is encoded a second time, so params is Base64 of Base64.
            // checkAccountOrCertificateNo stops after the first encoding.
            val params = Base64.encodeToString(id.toByteArray(), Base64.DEFAULT)
            // The encryption flag only picks the endpoint: volunteerInfo and volunteerInfo2 both
            // receive the same doubly encoded params.
            if (encryption) HttpModule.instance.apiPcService.volunteerInfo(params)
            else HttpModule.instance.apiPcService.volunteerInfo2(params)
        }

    /**
     * 校验账号/证号
     */
    suspend fun checkAccountOrCertificateNo(userName: String): ChsResponse<VolunteerInfoBean> =
        executeHttp {
            // The user name gets a single AES plus Base64 pass, with no second encoding as in
            // volunteerInfo.
            val account = Base64.encodeToString(
                AESSecretUtil.encrypt(
                    userName,
                    AESSecretUtil.key
                ), Base64.DEFAULT
            )
            HttpModule.instance.apiPcService.checkAccountOrCertificateNo(account)
        }

    /**
     * 志愿者注册
     */
    suspend fun volunteerRegister(
        volunteerInfoBean: VolunteerRegisterBean
    ): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.volunteerRegister(volunteerInfoBean)
        }

    /**
     * 更替证件信息
     */
    suspend fun updateCard(id: Int, status: Int): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService
                .updateCard(id, status)
        }

    /**
     * 修改志愿者信息
     */
    suspend fun updateVolunteerInfo(
        volunteerId: Int,
        options: Map<String, String>
    ): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService
                .updateVolunteerInfo(volunteerId, options)
        }

    /**
     * 志愿者对应团队列表
     */
    suspend fun volunteerTeamList(
        volunteerId: Int,
        teamJoinStatus: Int,
        pageNo: Int
    ): ChsResponse<PageData<List<TeamInfoBean>>> =
        executePageHttp(pageNo) {
            // pageNo goes both to executePageHttp and to the service call, so the two must stay
            // the same value for one request.
            HttpModule.instance.apiPcService.volunteerTeamList(volunteerId, teamJoinStatus, pageNo)
        }

    /**
     * 志愿者邀请列表
     */
    suspend fun volunteerInvitationList(
        volunteerId: Int,
        status: Int,
        pageNo: Int
    ): ChsResponse<PageData<List<InvitationBean>>> =
        executePageHttp(pageNo) {
            // This follows the same paging pattern as volunteerTeamList, with the same pageNo
            // given to both executePageHttp and the service.
            HttpModule.instance.apiPcService.volunteerInvitationList(volunteerId, status, pageNo)
        }

    /**
     * 志愿者邀请
     */
    suspend fun invitation(volunteerId: Int, status: Int): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.invitation(volunteerId, status)
        }

    /**
     * 志愿者电子证书
     */
    suspend fun serviceCertificate(volunteerId: Int): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.serviceCertificate(volunteerId)
        }

    /**
     * 志愿者服务时长列表
     */
    suspend fun serviceTimeList(volunteerId: Int): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.serviceTimeList(volunteerId)
        }

    /**
     * 修改志愿者手机号
     */
    suspend fun updateVolunteerPhone(
        volunteerId: Int,
        oldPhone: String,
        phone: String,
        verificationCode: String,
    ): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.updateVolunteerPhone(
                volunteerId, oldPhone, phone, verificationCode
            )
        }

    /**
     * 加入团队/踢出团队
     */
    suspend fun teamVolunteerOperation(
        teamId: Int,
        volunteerId: Int,
        operationType: Int,
        refuseReason: String
    ): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.teamVolunteerOperation(
                teamId, volunteerId, operationType, refuseReason
            )
        }

    /**
     * 找回密码
     */
    suspend fun volunteerRetrievePassWord(id: Int, verificationCodeType: Int,
                                          verificationCode: String, password: String): ChsResponse<String> =
        executeHttp {
            // Only the new password is hashed here. The verification code and its type are sent
            // unchanged.
            HttpModule.instance.apiPcService.volunteerRetrievePassWord(id, verificationCodeType,
                verificationCode, getMd5Value(password))
        }

    /**
     * MD5 of the UTF-8 bytes as lowercase hex
     */
    private fun getMd5Value(value: String): String {
        // MD5 always yields 16 bytes, whatever the input length, including an empty string.
        val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
        var result = ""
        for (b in digest) {
            // Masking with 0xff turns a negative byte into its unsigned value, so a byte of -1
            // becomes "ff" rather than "ffffffff".
            val hex = Integer.toHexString(b.toInt() and 0xff)
            // Values below 16 give a single hex digit, for example 0x0a gives "a", which is padded
            // to "0a". This keeps the result at exactly 32 lowercase characters.
            if (hex.length == 1) {
                result += "0"
            }
            result += hex
        }
        return result
    }

}
