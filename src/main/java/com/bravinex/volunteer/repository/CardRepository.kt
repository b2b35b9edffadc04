/*
 * Wraps the volunteer app's card-related endpoints in executeHttp so that every call returns a
 * ChsResponse. The two dictionary lookups check a local cache first. On a miss they fetch
 * remotely, tag each returned row and store it with LitePal, so the next identical query can be
 * answered from the cache. The apply and image-upload requests carry an MD5 signature built from
 * some request fields plus AESSecretUtil.key. The joint-card apply and ID-card OCR flows hand the
 * work to extension functions on CardViewModel.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.httpData.HttpManager
import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.util.AESSecretUtil
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.card.BranchBean
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.business.card.CardListBean
import com.bravinex.volunteer.response.business.card.OcrInfoBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.util.CacheToolModule
import com.bravinex.volunteer.viewModel.CardViewModel
import com.bravinex.volunteer.viewModel.ocrIdCard
import com.bravinex.volunteer.viewModel.submitCardApply
import com.google.gson.Gson
import java.io.File
import java.security.MessageDigest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import org.litepal.LitePal

class CardRepository : ChsBaseRepository() {

    /**
     * 申请银行卡
     */
    suspend fun applyCard(cardApplyInfoBean: CardApplyInfoBean): ChsResponse<String> {
        return executeHttp {
            // The signature input joins bankCode, cardType, volunteerId and the key in that order
            // with no separator, so reordering or adding a field changes the digest. The JSON body
            // itself is not part of what is signed.
            HttpModule.instance.apiCardService.apply(
                cardApplyInfoBean.bankCode,
                cardApplyInfoBean.cardType,
                HttpManager.instance.getRequestStringBody(
                    Gson().toJson(cardApplyInfoBean)
                ),
                // 签名：MD5 小写十六进制
                MessageDigest.getInstance("MD5")
                    .digest(
                        (cardApplyInfoBean.bankCode + cardApplyInfoBean.cardType + cardApplyInfoBean.volunteerId + AESSecretUtil.key)
                            .toByteArray(Charsets.UTF_8)
                    )
                    .let { bytes ->
                        var sign = ""
                        // Masking with 0xff turns a signed byte into 0..255, so negative bytes do
                        // not become sign-extended hex. For example, byte -1 becomes 255 and then
                        // "ff". A single digit gets a leading zero, so 10 becomes "0a". The result
                        // is always 32 lowercase hex characters.
                        for (b in bytes) {
                            val hex = Integer.toHexString(b.toInt() and 0xff)
                            if (hex.length == 1) {
                                sign += "0"
                            }
                            sign += hex
                        }
                        sign
                    }
            )
        }
    }

    /**
     * 获取银行卡类型列表
     */
    suspend fun cardDictList(label: String): ChsResponse<List<DictBean>> {
        return executeHttp {
            HttpModule.instance.apiCardService.cardDictList(label)
        }
    }

    suspend fun uploadImage(
        volunteerId: String,
        certiNo: String,
        remark: String,
        path: String
    ): ChsResponse<String> {
        return executeHttp {
            // Only remark and volunteerId, followed by the key, are signed here. certiNo and the
            // multipart file are sent but are not part of the digest.
            HttpModule.instance.apiCardService.uploadImage(
                volunteerId,
                certiNo,
                remark,
                // 签名：MD5 小写十六进制
                MessageDigest.getInstance("MD5")
                    .digest((remark + volunteerId + AESSecretUtil.key).toByteArray(Charsets.UTF_8))
                    .let { bytes ->
                        var sign = ""
                        for (b in bytes) {
                            val hex = Integer.toHexString(b.toInt() and 0xff)
                            if (hex.length == 1) {
                                sign += "0"
                            }
                            sign += hex
                        }
                        sign
                    },
                HttpManager.instance.getMultipartBody("file", File(path))
            )
        }
    }

    /**
     * 获取绑卡支行信息
     */
    suspend fun branchList(
        bankCode: String,
        areaCode: String,
        cardType: String
    ): ChsResponse<List<BranchBean>> {
        return executeHttp {
            HttpModule.instance.apiCardService.branchList(bankCode, areaCode, cardType)
        }
    }

    /**
     * 获取绑卡列表
     */
    suspend fun cardList(volunteerId: String): ChsResponse<List<CardListBean>> {
        return executeHttp {
            HttpModule.instance.apiCardService.cardList(volunteerId)
        }
    }

    /**
     * 获取银行数据列表
     */
    suspend fun bankCodeList(
        type: String,
        parent: String,
        bankCode: Int
    ): ChsResponse<List<DictBean>> {
        // The cache is queried by type, parent and the bankCode as a string. The remote call below
        // receives bankCode as an Int.
        val bankCodeList = CacheToolModule.instance.getCardDictList(
            type,
            parent,
            bankCode.toString()
        )
        // An empty cached list counts as a miss, just like null, so the server is asked again.
        if (!bankCodeList.isNullOrEmpty()) {
            return ChsResponse.success(bankCodeList.toMutableList())
        }
        val validIds = executeHttp {
            HttpModule.instance.apiCardService.bankCodeList(type, parent, bankCode)
        }
        // A failed response is returned as is, and nothing is written to the local store.
        if (!ChsResponse.isSuccess(validIds.status)) {
            return validIds
        }
        validIds.data?.let {
            // Each row is stamped with the requested type and with bankCode in sort before saving,
            // so the stored rows record which query produced them. If data is null, nothing is
            // saved, but the successful response is still returned.
            for (bean in it) {
                bean.type = type
                bean.sort = bankCode
            }
            LitePal.saveAll(it)
        }
        return validIds
    }

    /**
     * 获取全国城市列表接口
     */
    suspend fun regionNationwideByCodeList(regionCode: String): ChsResponse<List<DictBean>> {
        val modeList =
            CacheToolModule.instance.getRegionNationwideByCodeList("CACode", regionCode)
        // As in bankCodeList, both a null and an empty cached list fall through to the network
        // call.
        if (!modeList.isNullOrEmpty()) {
            return ChsResponse.success(modeList.toMutableList())
        }
        val data =
            executeHttp { HttpModule.instance.apiCardService.cardRegionList("CACode", regionCode) }
        if (!ChsResponse.isSuccess(data.status)) {
            return data
        }
        data.data?.let {
            for (bean in it) {
                // The same "CACode" constant is used for the cache lookup and for the remote call,
                // so saved rows share the type under which they were requested.
                bean.type = "CACode"
            }

            LitePal.saveAll(it)
        }
        return data
    }

    /**
     * 获取token
     */
    suspend fun getToken(): ChsResponse<String> {
        return executeHttp {
            HttpModule.instance.apiCardService.getToken()
        }
    }

    /**
     * This call goes through apiCardOcrService rather than apiCardService. The map is forwarded
     * unchanged as the request parameters.
     */
    suspend fun baiDuOcRCard(accessToken: String, map: Map<String, String>): ChsResponse<OcrInfoBean> {
        return executeHttp {
            HttpModule.instance.apiCardOcrService.baiDuOcRCard(accessToken, map)
        }
    }

    /**
     * 联名卡申请：上传证件照、签名照后提交申请；结果提示与弹窗见 submitCardApply；返回申请结果，失败为 null
     */
    suspend fun cardApplyInfo(cardApplyInfoBean: CardApplyInfoBean, model: CardViewModel) =
        coroutineScope { submitCardApply(cardApplyInfoBean, model) }

    /**
     * 身份证图片识别（side 0 正面，其他反面）：取 token 后调用 ocr，结果发到 model 的正/反面识别事件；返回所用 token
     */
    suspend fun cardImage(imagePath: String, side: Int, model: CardViewModel): String {
        // The mutable holder lets ocrIdCard write the token it obtains back into this call. It
        // starts as "", so "" is returned if ocrIdCard never assigns it. The value is read only
        // after ocrIdCard has returned.
        val token = Ref.ObjectRef<String>()
        token.element = ""
        model.ocrIdCard(token, model, imagePath, side)
        return token.element
    }
}
