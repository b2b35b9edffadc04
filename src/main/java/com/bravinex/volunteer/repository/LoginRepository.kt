/*
 * Exposes the login and WeChat-binding calls for volunteers, service teams and regional managers.
 * Each wraps one API service call in executeHttp, so callers get a ChsResponse. Password-based
 * calls pass the password through getMd5Value first, while phone-captcha and unionId calls send
 * their values unchanged. The repository keeps no state of its own, so the calls need no
 * particular order.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.util.isMD5
import java.security.MessageDigest

/**
 * 登录相关接口（志愿者、服务队、区域管理员）
 * 密码与修改/找回密码接口一致，以 MD5 小写十六进制发送
 */
class LoginRepository : ChsBaseRepository() {

    /**
     * 志愿者账号+密码登录
     */
    suspend fun loginVolunteer(account: String, pwd: String): ChsResponse<VolunteerInfoBean> =
        executeHttp { HttpModule.instance.apiPcService.loginVolunteer(account, getMd5Value(pwd)) }

    /**
     * 志愿者手机号+验证码登录
     */
    suspend fun loginPhoneVolunteer(phone: String, captcha: String): ChsResponse<VolunteerInfoBean> =
        executeHttp { HttpModule.instance.apiPcService.loginPhoneVolunteer(phone, captcha) }

    /**
     * 志愿者微信直接登录
     */
    suspend fun loginWxVolunteer(unionId: String): ChsResponse<VolunteerInfoBean> =
        executeHttp { HttpModule.instance.apiPcService.loginWxVolunteer(unionId) }

    /**
     * 志愿者账号+密码绑定微信并登录
     */
    suspend fun volunteerWxBind(unionId: String, loginName: String, password: String): ChsResponse<VolunteerInfoBean> =
        executeHttp { HttpModule.instance.apiPcService.volunteerWxBind(unionId, loginName, getMd5Value(password)) }

    /**
     * 服务队账号+密码登录
     */
    suspend fun loginTeam(account: String, pwd: String): ChsResponse<TeamInfoBean> =
        executeHttp { HttpModule.instance.apiPcService.loginTeam(account, getMd5Value(pwd)) }

    /**
     * 服务队手机号+验证码登录
     */
    suspend fun loginPhoneTeam(phone: String, captcha: String): ChsResponse<TeamInfoBean> =
        executeHttp { HttpModule.instance.apiPcService.loginPhoneTeam(phone, captcha) }

    /**
     * 服务队微信直接登录
     */
    suspend fun loginWxTeam(unionId: String): ChsResponse<TeamInfoBean> =
        executeHttp { HttpModule.instance.apiPcService.loginWxTeam(unionId) }

    /**
     * 服务队账号+密码绑定微信并登录
     */
    suspend fun teamWxBind(unionId: String, loginName: String, password: String): ChsResponse<TeamInfoBean> =
        executeHttp { HttpModule.instance.apiPcService.teamWxBind(unionId, loginName, getMd5Value(password)) }

    /**
     * 区域管理员登录
     */
    suspend fun loginManage(loginName: String, password: String): ChsResponse<RegionalManagementUserBean> =
        executeHttp { HttpModule.instance.apiPcService.loginManage(loginName, getMd5Value(password)) }

    /**
     * MD5 of the UTF-8 bytes as lowercase hex; a value that already is an MD5 is sent unchanged.
     */
    private fun getMd5Value(value: String): String {
        // An input that passes isMD5 is returned as is, so a plain password that happens to look
        // like a digest is not hashed.
        if (value.isMD5()) return value
        // Fixing UTF-8 keeps the digest independent of the platform's default charset. MD5 gives
        // 16 bytes, so the result is 32 hex characters.
        val digest = MessageDigest.getInstance("MD5").digest(value.toByteArray(Charsets.UTF_8))
        var result = ""
        for (b in digest) {
            // Masking with 0xff maps a signed byte into 0..255. For example, -1 becomes 255 and
            // prints as ff rather than ffffffff.
            val hex = Integer.toHexString(b.toInt() and 0xff)
            // toHexString drops leading zeros, so 0x0a prints as a. The added 0 keeps every byte
            // at exactly two characters.
            if (hex.length == 1) {
                result += "0"
            }
            result += hex
        }
        return result
    }
}
