/*
 * A repository that sends identity checks, file uploads, verification codes and team-tree queries
 * to the server, each through the base executeHttp, and serves dictionary and region data from a
 * local cache first. Personal fields (name, ID number and, in verificationCode, the phone) are
 * AES-encrypted with AESSecretUtil.key and then Base64-encoded before they leave the device. The
 * dictionary and region methods ask CacheToolModule first and return a success response without
 * any network call when it has data. On a miss they call the server and save a successful result
 * with LitePal.
 */
package com.bravinex.volunteer.repository

import android.util.Base64
import com.bravinex.library.httpData.HttpManager
import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.util.AESSecretUtil
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.card.FaceCertificationBean
import com.bravinex.volunteer.response.business.team.tree.TeamTreeBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.db.RegionBean
import com.bravinex.volunteer.util.CacheToolModule
import java.io.File
import org.litepal.LitePal

/**
 * @describe 公共的的工具类接口
 */

class ToolRepository : ChsBaseRepository() {

    /**
     * 身份认证
     */
    suspend fun identityAuth(fullName: String, idCard: String): ChsResponse<FaceCertificationBean> {
        // Both fields are encrypted, then encoded with Base64.DEFAULT, which wraps long output and
        // ends it with a line break, so the server receives that exact text form.
        return executeHttp {
            HttpModule.instance.apiCertificationService.identityAuth(
                Base64.encodeToString(AESSecretUtil.encrypt(fullName, AESSecretUtil.key), Base64.DEFAULT),
                Base64.encodeToString(AESSecretUtil.encrypt(idCard, AESSecretUtil.key), Base64.DEFAULT))
        }
    }

    /**
     * 人脸认证
     */
    suspend fun faceAuth(fullName: String, idCard: String, facePath: String): ChsResponse<FaceCertificationBean> {
        return executeHttp {
            // The two identity fields use the same encryption as identityAuth, and the face image
            // at facePath goes as a multipart part named "file".
            HttpModule.instance.apiCertificationService.faceAuth(
                Base64.encodeToString(
                    AESSecretUtil.encrypt(fullName, AESSecretUtil.key),
                    Base64.DEFAULT
                ),
                Base64.encodeToString(
                    AESSecretUtil.encrypt(idCard, AESSecretUtil.key),
                    Base64.DEFAULT
                ), HttpManager.instance.getMultipartBody("file", File(facePath))
            )
        }
    }

    /**
     * 上传图片
     */
    suspend fun uploadImage(type: Int, imageSdPath: String): ChsResponse<String> {
        // The type picks the upload category, and the file at imageSdPath is sent as a multipart
        // part named "file"; the response data is the server-side file name.
        return executeHttp {
            HttpModule.instance.apiPcService.uploadImage(
                type, HttpManager.instance.getMultipartBody("file", File(imageSdPath))
            )
        }
    }

    /**
     * 上传单个文件（默认活动图片类型），返回服务端文件名
     */
    suspend fun uploadFile(path: String, type: Int = HttpModule.IMAGE_ACTIVITY): ChsResponse<String> =
        uploadImage(type, path)

    /**
     * 逐个上传逗号分隔的文件，返回上传成功的文件名（逗号拼接，保持原顺序）；有文件上传失败时返回该失败结果
     */
    suspend fun uploadFiles(paths: String, type: Int = HttpModule.IMAGE_ACTIVITY): ChsResponse<String> {
        // Accumulates the returned names in upload order. For "a.jpg,,b.jpg", split yields a blank
        // entry that the filter drops, so two uploads run and the result is "nameA,nameB". Empty
        // input returns success with "".
        var fileNames = ""
        paths.split(",").filter { it.isNotBlank() }.forEach { path ->
            val response = uploadImage(type, path)
            // A successful upload with null data adds nothing to the list, so the joined result
            // can hold fewer names than paths.
            if (ChsResponse.isSuccess(response.status)) {
                response.data?.let {
                    fileNames = if (fileNames.isNotBlank()) "$fileNames,$it" else it
                }
            } else {
                // Stops at the first failed upload and returns that failure. Files uploaded before
                // it stay on the server, but their names are not returned.
                return response
            }
        }
        return ChsResponse.success(fileNames)
    }

    /**
     * 发送验证码
     */
    suspend fun sendVerificationCode(
        id: Int, verificationCodeType: Int, userType: Int, type: Int,
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.sendVerificationCode(id, verificationCodeType, userType, type)
        }
    }

    /**
     * 发送验证码验证
     */
    suspend fun sendVerificationCodeCheck(
        id: Int, verificationCodeType: Int, userType: Int, type: Int,
        verificationCode: String,
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.sendVerificationCodeCheck(
                id, verificationCodeType, userType, type, verificationCode
            )
        }
    }

    /**
     * 发送验证码
     */
    suspend fun verificationCode(
        phone: String, type: Int,
    ): ChsResponse<String> {
        // Only here is the phone encrypted; verificationCodeCheck below passes the phone exactly
        // as given.
        return executeHttp {
            HttpModule.instance.apiPcService.verificationCode(
                Base64.encodeToString(AESSecretUtil.encrypt(phone, AESSecretUtil.key), Base64.DEFAULT),
                type
            )
        }
    }

    /**
     * 发送验证码验证
     */
    suspend fun verificationCodeCheck(
        phone: String, verificationCode: String, type: Int,
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiPcService.verificationCodeCheck(
                phone, verificationCode, type
            )
        }
    }

    /**
     * 团队树形图
     */
    suspend fun attribution(options: Map<String, String>): ChsResponse<List<TeamTreeBean>> {
        return executeHttp { HttpModule.instance.apiPcService.attribution(options) }
    }

    /**
     * 团队树形图
     */
    suspend fun searchTeamTree(options: Map<String, String>): ChsResponse<List<TeamTreeBean>> {
        return executeHttp { HttpModule.instance.apiPcService.searchTeamTree(options) }
    }

    /*****************************************数据字典start**************************************/

    /**
     * 获取区域信息
     */
    suspend fun regionInfo(regionId: Int): ChsResponse<RegionBean> {
        // A cache hit returns at once, so the server is never asked for a region the cache already
        // holds.
        CacheToolModule.instance.getRegionInfo(regionId)?.let { regionBean ->
            return ChsResponse.success(regionBean)
        }
        return executeHttp { HttpModule.instance.apiPcService.regionInfo(regionId) }.apply {
            if (ChsResponse.isSuccess(status)) {
                // Saves only a successful response with non-null data; failures come back
                // unchanged and are not saved.
                data?.save()
            }
        }
    }

    /**
     * 获取区域下的多个code名称
     */
    suspend fun regionCodeList(regionCode: String): ChsResponse<List<RegionBean>> {
        val dict: List<RegionBean> = CacheToolModule.instance.getRegionByCodeList(regionCode)
        // An empty cached list counts as a miss, so a code with no regions asks the server on
        // every call.
        if (dict.isNotEmpty()) return ChsResponse.success(dict.toMutableList())
        return executeHttp<List<RegionBean>> { HttpModule.instance.apiPcService.regionList(regionCode) }.apply {
            if (ChsResponse.isSuccess(status)) {
                data?.let {
                    LitePal.saveAll(it)
                }
            }
        }
    }

    /**
     * 获取单个code名称
     */
    suspend fun dict(type: String): ChsResponse<List<DictBean>> {
        val dict: List<DictBean> = CacheToolModule.instance.getDictList(type)
        if (dict.isNotEmpty()) return ChsResponse.success(dict.toMutableList())
        return executeHttp<List<DictBean>> { HttpModule.instance.apiPcService.dict(type) }.apply {
            if (ChsResponse.isSuccess(status)) {
                data?.let {
                    LitePal.saveAll(it)
                }
            }
        }
    }

    /**
     * 获取多个code名称
     */
    suspend fun dictList(type: String): ChsResponse<Map<String, List<DictBean>>> {
        // 未缓存的类型以逗号拼接，统一请求
        var ts = ""
        val map = mutableMapOf<String, List<DictBean>>()
        // Example with "sex,nation" where only sex is cached: map gets the sex entry, ts becomes
        // "nation", and one request fetches only the missing types.
        type.split(",").forEach {
            val dict: List<DictBean> = CacheToolModule.instance.getDictList(it)
            if (dict.isEmpty()) {
                ts = if (ts.isNotBlank()) "$ts,$it" else it
            } else {
                map[it] = dict.toMutableList()
            }
        }
        // When every type is cached, no request is made.
        if (ts.isBlank()) {
            return ChsResponse.success(map)
        }
        // The server status never reaches the caller. On failure this method still returns
        // success, holding only the cached types.
        executeHttp { HttpModule.instance.apiPcService.dictList(ts) }.apply {
            if (ChsResponse.isSuccess(status)) {
                data?.let {
                    // Each returned code's list is saved and written into the map, replacing any
                    // cached entry with the same key.
                    it.forEach { (code, list) ->
                        LitePal.saveAll(list)
                        map[code] = list
                    }
                }
            }
        }
        return ChsResponse.success(map)
    }

    /*****************************************数据字典end**************************************/
}
