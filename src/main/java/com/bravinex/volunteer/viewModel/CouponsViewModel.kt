/*
 * A view model for coupon screens that loads coupon lists, coupon and merchant details,
 * recommendations and categories into LiveData holders, and records when a user receives a coupon
 * or acts on it. Most loaders pass a repository call to httpCallResponse with start, success,
 * error and end callbacks. Merchant registration is the exception: it runs its own coroutine that
 * uploads up to three images in order, hashes the password, and then submits the registration. The
 * shared mDialog, mSuccess and mError holders carry progress, success and failure signals to the
 * screen.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.util.toast
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.repository.CouponsRepository
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsClassificationBean
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsInfoBean
import com.bravinex.volunteer.response.business.coupons.PreferentialMerchantsInfoBean
import com.bravinex.volunteer.response.business.coupons.PreferentialMerchantsRegister
import com.bravinex.volunteer.response.business.coupons.PreferentialRecommendBean
import com.bravinex.volunteer.util.isMD5

import java.security.MessageDigest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CouponsViewModel(application: Application) : ChsBaseViewModel<CouponsRepository>(application) {

    /**
     * Created lazily and used only to upload the registration images.
     */
    internal val toolRepository: ToolRepository by lazy{ ToolRepository() }

    /**
     * Written by both getVolunteerCouponsList and getCouponsList, so an observer sees whichever
     * page arrived last, whatever its source.
     */
    private val couponsList by lazy { MutableLiveData<PageData<List<PreferentialCouponsInfoBean>>>() }

    private val couponsInfo by lazy { MutableLiveData<PreferentialCouponsInfoBean>() }

    private val merchantsInfo by lazy { MutableLiveData<PreferentialMerchantsInfoBean >() }

    private val couponsRecommendList by lazy { MutableLiveData<MutableList<PreferentialRecommendBean>>() }

    private val couponsClassificationList by lazy { MutableLiveData<MutableList<PreferentialCouponsClassificationBean>>() }

    /**
     * Returns the holder without starting a request. Pages arrive only after one of the two list
     * loaders is called.
     */
    fun couponsList(): MutableLiveData<PageData<List<PreferentialCouponsInfoBean>>> = couponsList

    /**
     * Mutates the passed object: each uploaded image field is replaced by the value the server
     * returns, and a plain password is replaced by its hash. If a step fails, the changes already
     * made stay on the object.
     */
    fun merchantsRegister(preferentialMerchantsRegister: PreferentialMerchantsRegister)
    {
        viewModelScope.launch {
            try {
                mDialog.value = true
                // A blank field skips its upload. Logo, business licence and commitment are
                // uploaded strictly one after another.
                if (preferentialMerchantsRegister.logo.isNotBlank()) {
                    val logoResponse = withContext(Dispatchers.Default) {
                        toolRepository.uploadImage(HttpModule.IMAGE_PREFERENTIAL, preferentialMerchantsRegister.logo)
                    }
                    if (ChsResponse.isSuccess(logoResponse.status)) {
                        val logoResponseData = logoResponse.data
                        // If the upload succeeds but returns blank data, the field keeps its local
                        // value and that value is submitted.
                        if (logoResponseData != null && logoResponseData.isNotBlank()) {
                            preferentialMerchantsRegister.logo = logoResponseData
                        }
                    } else {
                        toast(logoResponse.message)
                        mDialog.value = false
                        // Stops the whole registration, so the later uploads and the submit never
                        // run.
                        return@launch
                    }
                }
                if (preferentialMerchantsRegister.businessLicense.isNotBlank()) {
                    val businessLicenseResponse = withContext(Dispatchers.Default) {
                        toolRepository.uploadImage(HttpModule.IMAGE_PREFERENTIAL, preferentialMerchantsRegister.businessLicense)
                    }
                    if (ChsResponse.isSuccess(businessLicenseResponse.status)) {
                        val businessLicenseResult = businessLicenseResponse.data
                        if (businessLicenseResult != null && businessLicenseResult.isNotBlank()) {
                            preferentialMerchantsRegister.businessLicense = businessLicenseResult
                        }
                    } else {
                        toast(businessLicenseResponse.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                if (preferentialMerchantsRegister.commitment.isNotBlank()) {
                    val commitmentResponse = withContext(Dispatchers.Default) {
                        toolRepository.uploadImage(HttpModule.IMAGE_PREFERENTIAL, preferentialMerchantsRegister.commitment)
                    }
                    if (ChsResponse.isSuccess(commitmentResponse.status)) {
                        val commitmentResult = commitmentResponse.data
                        if (commitmentResult != null && commitmentResult.isNotBlank()) {
                            preferentialMerchantsRegister.commitment = commitmentResult
                        }
                    } else {
                        toast(commitmentResponse.message)
                        mDialog.value = false
                        return@launch
                    }
                }
                // Hashing and the register call both run on Dispatchers.Default. The result is
                // read back on the coroutine's own dispatcher.
                val response = withContext(Dispatchers.Default) {
                    // Skipping values that isMD5 accepts keeps a resubmitted object from being
                    // hashed a second time, because an earlier attempt may already have replaced
                    // its password.
                    if(!preferentialMerchantsRegister.password.isMD5()) {
                        // Hash the plain password to lowercase hex MD5 before sending
                        val digest = MessageDigest.getInstance("MD5")
                            .digest(preferentialMerchantsRegister.password.toByteArray(Charsets.UTF_8))
                        var hex = ""
                        for (b in digest) {
                            // Masking with 0xff makes a negative byte positive. For example, byte
                            // -1 becomes 255 and gives "ff", while byte 10 gives "a", which is
                            // padded to "0a". Each byte therefore always adds two characters.
                            val part = Integer.toHexString(b.toInt() and 0xff)
                            if (part.length == 1) {
                                hex += "0"
                            }
                            hex += part
                        }
                        preferentialMerchantsRegister.password = hex
                    }
                    mRepository.merchantsRegister(preferentialMerchantsRegister)
                }
                // The dialog is cleared before the result is checked, so both the success path and
                // the failure path hide it.
                mDialog.value = false
                if (ChsResponse.isSuccess(response.status)) {
                    // Posts the constant 1, whereas saveCouponsReceive posts a list position to
                    // the same mSuccess holder.
                    mSuccess.value = 1
                } else {
                    toast(response.message)
                }
            } catch (e: Exception) {
                toast("商户注册失败, 请稍后再试...")
                mDialog.value = false
            }
        }
    }

    /**
     * Returns the holder at once, and the value is filled in later. Errors are ignored, so after a
     * failure the holder keeps its previous value.
     */
    fun couponsRecommendList(): MutableLiveData<MutableList<PreferentialRecommendBean>> {
        httpCallResponse(
            start = {},
            block = { mRepository.couponsRecommendList() },
            success = { couponsRecommendList.value = it },
            error = { },
            end = {}
        )
        return couponsRecommendList
    }

    /**
     * Works the same way as couponsRecommendList: the holder is returned immediately and failures
     * leave it unchanged.
     */
    fun couponsClassificationList(): MutableLiveData<MutableList<PreferentialCouponsClassificationBean>> {
        httpCallResponse(
            start = {},
            block = { mRepository.couponsClassificationList() },
            success = { couponsClassificationList.value = it },
            error = { },
            end = {}
        )
        return couponsClassificationList
    }

    /**
     * Failures go only to mError, with no toast, unlike getCouponsList.
     */
    fun getVolunteerCouponsList(options: Map<String, String>,pageNo:Int) {
        httpCallResponse(
            start = {},
            block = { mRepository.volunteerCouponsList(options,pageNo) },
            success = { couponsList.value = it },
            error = { mError.value = it },
            end = {}
        )
    }

    /**
     * couponsType defaults to 0. Note that the repository takes couponsType before pageNo, the
     * reverse of this method's parameter order.
     */
    fun getCouponsList(options: Map<String, String>,pageNo: Int,couponsType: Int = 0) {
        httpCallResponse(
            start = {}, block = { mRepository.couponsList(options,couponsType,pageNo) },
            success = { couponsList.value = it },
            error = { toast(it)
                mError.value = it },
            end = {}
        )
    }

    /**
     * Drives the page-state helpers: showLoading on start, showError on failure and showSuccess in
     * end.
     */
    fun getCouponsInfo(options: Map<String, String>): MutableLiveData<PreferentialCouponsInfoBean > {
        httpCallResponse(start = { showLoading() }, block = { mRepository.couponsInfo(options) },
            success = { couponsInfo.value = it },
            error = { showError() },
            end = { showSuccess() })
        return couponsInfo
    }

    /**
     * Unlike getCouponsInfo, passes the error message to showError.
     */
    fun merchantsInfo(id:Int): MutableLiveData<PreferentialMerchantsInfoBean > {
        httpCallResponse(start = { showLoading() }, block = { mRepository.merchantsInfo(id) },
            success = { merchantsInfo.value = it },
            error = { showError(it) },
            end = { showSuccess() })
        return merchantsInfo
    }

    /**
     * Echoes position back through mSuccess so the caller can tell which list item was received. A
     * failure toasts the error and clears the dialog.
     */
    fun saveCouponsReceive(couponsId: Int,userId:String,position: Int) {
        httpCallResponse(
            start = {
                mDialog.value = true
            },
            block = { mRepository.saveCouponsReceive(couponsId,userId) },
            success = {
                mSuccess.value = position
            }, error = {
                toast(it)
                mDialog.value = false
        },end = { mDialog.value = false })
    }

    /**
     * 记录用户行为数据
     * @param couponsId 卡券Id
     * @param userId 用户Id
     * @param type 行为类型
     */
    fun saveCouponsBehavior(couponsId: Int,userId: String,type: Int) {
        // A blank userId records nothing and sends no request.
        if(userId.isBlank())
        {
            return
        }
        // The result and any error are ignored, so recording never affects the screen.
        httpCallResponse(
            start = {},
            block = { mRepository.saveCouponsBehavior(couponsId,userId,type) },
            success = {}, error = {

            },end = { })
    }

}
