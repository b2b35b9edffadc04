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
import com.google.gson.Gson
import java.io.File
import java.security.MessageDigest
import org.litepal.LitePal

class CardRepository : ChsBaseRepository() {

    /**
     * 申请银行卡
     */
    suspend fun applyCard(cardApplyInfoBean: CardApplyInfoBean): ChsResponse<String> {
        return executeHttp {
            HttpModule.getInstance().apiCardService.apply(
                cardApplyInfoBean.bankCode,
                cardApplyInfoBean.cardType,
                HttpManager.getInstance().getRequestStringBody(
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
            HttpModule.getInstance().apiCardService.cardDictList(label)
        }
    }

    suspend fun uploadImage(
        volunteerId: String,
        certiNo: String,
        remark: String,
        path: String
    ): ChsResponse<String> {
        return executeHttp {
            HttpModule.getInstance().apiCardService.uploadImage(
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
                HttpManager.getInstance().getMultipartBody("file", File(path))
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
            HttpModule.getInstance().apiCardService.branchList(bankCode, areaCode, cardType)
        }
    }

    /**
     * 获取绑卡列表
     */
    suspend fun cardList(volunteerId: String): ChsResponse<List<CardListBean>> {
        return executeHttp {
            HttpModule.getInstance().apiCardService.cardList(volunteerId)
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
        val bankCodeList = CacheToolModule.getInstance().getCardDictList(
            type,
            parent,
            bankCode.toString()
        )
        if (!bankCodeList.isNullOrEmpty()) {
            return ChsResponse.success(bankCodeList.toMutableList())
        }
        val validIds = executeHttp {
            HttpModule.getInstance().apiCardService.bankCodeList(type, parent, bankCode)
        }
        if (!ChsResponse.isSuccess(validIds.status)) {
            return validIds
        }
        validIds.data?.let {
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
            CacheToolModule.getInstance().getRegionNationwideByCodeList("CACode", regionCode)
        if (!modeList.isNullOrEmpty()) {
            return ChsResponse.success(modeList.toMutableList())
        }
        val data =
            executeHttp { HttpModule.getInstance().apiCardService.cardRegionList("CACode", regionCode) }
        if (!ChsResponse.isSuccess(data.status)) {
            return data
        }
        data.data?.let {
            for (bean in it) {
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
            HttpModule.getInstance().apiCardService.getToken()
        }
    }

    suspend fun baiDuOcRCard(accessToken: String, map: MutableMap<String, String>): ChsResponse<OcrInfoBean> {
        return executeHttp {
            HttpModule.getInstance().apiCardOcrService.baiDuOcRCard(accessToken, map)
        }
    }
}
