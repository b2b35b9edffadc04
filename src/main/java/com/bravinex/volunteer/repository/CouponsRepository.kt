/*
 * Gives the coupon and merchant screens suspend calls that each forward their arguments to one
 * HttpModule.instance.apiPcService endpoint, run inside a wrapper inherited from
 * ChsBaseRepository. Paged lists use executePageHttp, which also receives the page number, and
 * single results use executeHttp. Each call stands alone: the class keeps no state between calls
 * and needs no particular call order.
 */
package com.bravinex.volunteer.repository

import com.bravinex.library.ui.base.repository.ChsBaseRepository
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.result.PageData
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsClassificationBean
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsInfoBean
import com.bravinex.volunteer.response.business.coupons.PreferentialMerchantsInfoBean
import com.bravinex.volunteer.response.business.coupons.PreferentialMerchantsRegister
import com.bravinex.volunteer.response.business.coupons.PreferentialRecommendBean

class CouponsRepository : ChsBaseRepository() {

    /**
     * The same pageNo goes to both executePageHttp and the service call, so the wrapper and the
     * request always refer to the same page.
     */
    suspend fun volunteerCouponsList(
        options: Map<String, String>,
        pageNo: Int
    ): ChsResponse<PageData<List<PreferentialCouponsInfoBean>>> = executePageHttp(pageNo) {
        HttpModule.instance.apiPcService.volunteerCouponsList(options, pageNo)
    }

    suspend fun merchantsRegister(preferentialMerchantsRegister: PreferentialMerchantsRegister): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.merchantsRegister(preferentialMerchantsRegister)
        }

    suspend fun couponsRecommendList(): ChsResponse<MutableList<PreferentialRecommendBean>> = executeHttp {
        HttpModule.instance.apiPcService.couponsRecommendList()
    }

    suspend fun couponsClassificationList(): ChsResponse<MutableList<PreferentialCouponsClassificationBean>> = executeHttp {
        HttpModule.instance.apiPcService.couponsClassificationList()
    }

    /**
     * Only couponsType 0 requests the coupon list. Any other value, including negatives, requests
     * the merchant list. Both branches share the PreferentialCouponsInfoBean page result type.
     */
    suspend fun couponsList(
        options: Map<String, String>,
        couponsType: Int,
        pageNo: Int
    ): ChsResponse<PageData<List<PreferentialCouponsInfoBean>>> = executePageHttp(pageNo) {
        //优惠券列表分页
        if (couponsType == 0) {
            HttpModule.instance.apiPcService.couponsList(options, pageNo)
        } else {//商家列表分页
            HttpModule.instance.apiPcService.merchantsList(options, pageNo)
        }
    }

    /**
     * The options map is forwarded unchanged, so the caller builds every query key.
     */
    suspend fun couponsInfo(options: Map<String, String>): ChsResponse<PreferentialCouponsInfoBean> = executeHttp {
        HttpModule.instance.apiPcService.couponsInfo(options)
    }

    suspend fun merchantsInfo(id: Int): ChsResponse<PreferentialMerchantsInfoBean> = executeHttp {
        HttpModule.instance.apiPcService.merchantsInfo(id)
    }

    suspend fun saveCouponsReceive(couponsId: Int, userId: String): ChsResponse<String> = executeHttp {
        HttpModule.instance.apiPcService.saveCouponsReceive(couponsId, userId)
    }

    /**
     * The type value is forwarded without any check here. Its accepted values are whatever the
     * endpoint defines.
     */
    suspend fun saveCouponsBehavior(couponsId: Int, userId: String, type: Int): ChsResponse<String> =
        executeHttp {
            HttpModule.instance.apiPcService.saveCouponsBehavior(couponsId, userId, type)
        }
}
