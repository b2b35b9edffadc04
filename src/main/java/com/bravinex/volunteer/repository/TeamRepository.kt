/*
 * Wraps the team endpoints of `HttpModule.instance.apiPcService` in suspend functions, each
 * returning a `ChsResponse`. Paged lists go through `executePageHttp`; all other calls go through
 * `executeHttp`. Most methods forward their arguments unchanged. The exceptions are the team audit
 * and reject calls, which build a fixed request map; the account check, which AES-encrypts and
 * Base64-encodes the user name; and the two password calls, which send MD5 hex digests instead of
 * raw passwords.
 */
package com.bravinex.volunteer.repository

import android.util.Base64
import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.util.AESSecretUtil
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.business.team.TeamRegisterBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import java.security.MessageDigest
import kotlin.text.Charsets

class TeamRepository : ChsBaseRepository() {

    suspend fun teamAll(
        options: Map<String, String>,
        pageNo: Int
    ): ChsResponse<PageData<List<TeamInfoBean>>> {
        // `pageNo` goes both to `executePageHttp` and into the request itself, so both always see
        // the same page number.
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.teamAll(options, pageNo)
        }
    }

    suspend fun auditList(
        pid: Int, status: Int, name: String, pageNo: Int
    ): ChsResponse<PageData<List<TeamInfoBean>>> {
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.auditList(pid, status, name, pageNo)
        }
    }


    suspend fun teamVolunteerOperation(
        teamId: Int, volunteerId: Int, operationType: Int, refuseReason: String
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.teamVolunteerOperation(
                teamId, volunteerId, operationType, refuseReason
            )
        }
    }


    /**
     * `relIdList` and `volunteerIdList` are plain strings forwarded as given; nothing here splits
     * or checks them, so callers must format them.
     */
    suspend fun teamJoinAuditList(
        teamId: Int, status: Int, relIdList: String
        , volunteerIdList: String, refuseReason: String
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.teamJoinAuditList(
                teamId, status, relIdList, volunteerIdList, refuseReason
            )
        }
    }


    suspend fun teamAudit(
        id: Int, status: Int, refuseReason: String
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.teamAudit(
                id, status, refuseReason
            )
        }
    }

    suspend fun managementTeamAudit(id: Int): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.managementTeamAudit(
                HashMap<String, Int>().apply {
                    put("id", id)
                    put("status", 1)
                    put("auditByType", 7)
                }
            )
        }
    }

    suspend fun managementTeamReject(id: Int, refuseReason: String): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.managementTeamReject(
                HashMap<String, String>().apply {
                    // The map is typed `String` to `String`, so the integer id is sent in its
                    // decimal text form, e.g. 42 becomes "42".
                    put("id", id.toString())
                    put("refuseReason", refuseReason)
                }
            )
        }
    }

    suspend fun teamVolunteerList(
        teamId: Int, teamJoinStatus: Int, name: String, pageNo: Int
    ): ChsResponse<PageData<List<VolunteerInfoBean>>> {
        return executePageHttp(pageNo) {
            HttpModule.instance.apiPcService.teamVolunteerList(
                teamId, teamJoinStatus, name, pageNo
            )
        }
    }


    suspend fun teamWxUnBind(
        unionId: String
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.teamWxUnBind(unionId)
        }
    }


    suspend fun checkAccountOrCertificateNo(userName: String): ChsResponse<TeamInfoBean> {
        return executeHttp {
            // The user name is AES-encrypted with `AESSecretUtil.key` and then Base64-encoded.
            // `Base64.DEFAULT` wraps lines at 76 characters and appends a newline, so the sent
            // value ends with a line break.
            HttpModule.instance.apiPcService.checkTeamAccountOrCertificateNo(
                Base64.encodeToString(
                    AESSecretUtil.encrypt(userName, AESSecretUtil.key),
                    Base64.DEFAULT
                )
            )
        }
    }

    suspend fun delTeamJoinList(
        teamId: Int, relIdList: String
        , volunteerIdList: String
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.delTeamJoinList(
                teamId, relIdList, volunteerIdList
            )
        }
    }


    suspend fun checkTeamLogin(loginName: String): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.checkTeamLogin(loginName)
        }
    }


    suspend fun updatePassWord(
        id: Int, oldPassword: String, password: String
    ): ChsResponse<String> {
        return executeHttp {
            val apiPcService = HttpModule.instance.apiPcService
            // MD5 hex digest of the old password
            val oldDigest = MessageDigest.getInstance("MD5").digest(oldPassword.toByteArray(Charsets.UTF_8))
            var oldPasswordHex = ""
            for (b in oldDigest) {
                // Kotlin bytes are signed, so the mask maps them to 0..255. For example, byte -1
                // becomes 255 and then "ff"; without the mask `toHexString` would return
                // "ffffffff".
                val hex = Integer.toHexString(b.toInt() and 0xff)
                // Values below 16 give one hex digit, so a leading zero is added. For example, 10
                // becomes "a" and then "0a", which keeps every byte at two characters.
                if (hex.length == 1) {
                    oldPasswordHex += "0"
                }
                oldPasswordHex += hex
            }
            // MD5 hex digest of the new password
            val newDigest = MessageDigest.getInstance("MD5").digest(password.toByteArray(Charsets.UTF_8))
            var passwordHex = ""
            for (b in newDigest) {
                val hex = Integer.toHexString(b.toInt() and 0xff)
                if (hex.length == 1) {
                    passwordHex += "0"
                }
                passwordHex += hex
            }
            // The service receives the id, then the old digest, then the new digest.
            apiPcService.updatePassWord(
                id, oldPasswordHex, passwordHex
            )
        }
    }

    suspend fun teamRetrievePassWord(
        id: Int, verificationCodeType: Int,
        verificationCode: String, password: String
    ): ChsResponse<String> {
        return executeHttp {
            val apiPcService = HttpModule.instance.apiPcService
            // MD5 hex digest of the new password
            val digest = MessageDigest.getInstance("MD5").digest(password.toByteArray(Charsets.UTF_8))
            var passwordHex = ""
            for (b in digest) {
                val hex = Integer.toHexString(b.toInt() and 0xff)
                if (hex.length == 1) {
                    passwordHex += "0"
                }
                passwordHex += hex
            }
            // The argument order differs from this method's parameters: the digest comes before
            // `verificationCode`, and `verificationCodeType` comes last. Keep this order if either
            // signature changes.
            apiPcService.retrievePassWord(
                id, passwordHex, verificationCode, verificationCodeType
            )
        }
    }


    suspend fun teamInfo(id: Int, volunteerId: String): ChsResponse<TeamInfoBean> {
        return executeHttp {
            HttpModule.instance.apiPcService.teamInfo(id, volunteerId)
        }
    }

    suspend fun addTeam(teamId: Int, volunteerId: Int): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.addTeam(teamId, volunteerId)
        }
    }

    suspend fun registeredTeam(teamRegisterBean: TeamRegisterBean): ChsResponse<String> {
        return executeHttp {
            // The registration bean is passed through unchanged, so any field checks must happen
            // before this call.
            HttpModule.instance.apiPcService.registeredTeam(teamRegisterBean)
        }
    }


    suspend fun operation(options: Map<String, String>): ChsResponse<String> {
        return executeHttp {
            // `options` is forwarded as-is; this method adds no keys and checks none.
            HttpModule.instance.apiPcService.operation(options)
        }
    }


}
