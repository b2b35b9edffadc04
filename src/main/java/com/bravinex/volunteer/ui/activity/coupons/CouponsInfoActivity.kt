/*
 * Shows the details of one coupon. It reads id, couponsType and couponsReceiveId from the
 * launching intent, takes the volunteer id from UserModule when one exists, and asks
 * CouponsViewModel for the coupon. When the coupon LiveData emits, its observer fills the views,
 * decides whether the receive and go buttons show, builds a QR code, loads the HTML details into
 * the web view after a short delay, and then requests the merchant, filling that section when it
 * arrives. A successful receive hides the receive button and shows the go button.
 */
package com.bravinex.volunteer.ui.activity.coupons

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bravinex.library.ui.base.ChsApplication
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadImage
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ActivityCouponsInfoBinding
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.volunteer.coupons.VolunteerCouponsListActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.CouponsViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 优惠券详情
 * */
class CouponsInfoActivity : BaseVMActivity<CouponsViewModel, ActivityCouponsInfoBinding>() {

    private val id: String by Extras("id", "")
    /**
     * Defaults to -1 when the extra is absent. With -1 the go button opens the volunteer coupon
     * list and the receive button may show, with 0 the go button opens the coupon's own URL, and
     * with 1 the code section is hidden.
     */
    private val couponsType: Int by Extras("couponsType", -1)
    private val couponsReceiveId: String by Extras("couponsReceiveId", "")

    /**
     * Stays blank unless volunteerInfoBean is present. A blank value blocks receiving and keeps
     * the receive button hidden.
     */
    private var userId = ""

    /**
     * Set only when couponsType is 0 and the server sends a non-blank URL. Otherwise the web view
     * is opened with an empty URL.
     */
    private var couponsUrl = ""

    override fun initCreate() {
        setTitle("优惠券详情")
        // Opens the merchant screen without a merchantsId. The coupon observer later replaces this
        // listener with one that passes the id.
        mBinding.merchantInfo.setOnClickListener {
            IntentTool.internalStartActivity(this, CouponsMerchantInfoActivity::class.java)
        }

        mViewModel.mDialog.observe(this, {
            ShowDialogUtils.instance.dialog(it, this)
        })

        // Emitted after saveCouponsReceive succeeds. The go button revealed here then follows the
        // couponsType rules of its own listener.
        mViewModel.success.observe(this, {
            toast("领取成功")
            mBinding.btnReceive.visibility = View.GONE
            mBinding.btnGo.visibility = View.VISIBLE
        })

        mBinding.btnGo.setOnClickListener {
            if (couponsType == -1) {
                IntentTool.internalStartActivity(
                    this,
                    VolunteerCouponsListActivity::class.java
                )
            } else {
                IntentTool.internalStartActivity(
                    this,
                    WebViewActivity::class.java,
                    "webUrl" to couponsUrl
                )
            }
        }
        mBinding.btnReceive.setOnClickListener {
            if (userId.isBlank()) {
                toast("仅志愿者可以领取")
                return@setOnClickListener
            } else {
                // id must be a numeric string, since toInt() throws on anything else, including
                // the empty default.
                mViewModel.saveCouponsReceive(id.toInt(), userId, 0)
            }

        }
        // Query for getCouponsInfo. userId is added only for a volunteer, while id and
        // couponsReceiveId are always sent, even when empty.
        val map = LinkedHashMap<String, String>()
        val data = UserModule.instance.volunteerInfoBean
        data?.let {
            userId = it.volunteerId.toString()
            map["userId"] = it.volunteerId.toString()
            // Called once per creation, and only when volunteer info is present, before the coupon
            // is requested.
            mViewModel.saveCouponsBehavior(id.toInt(), it.volunteerId.toString(), 0)
        }
        map["id"] = id
        map["couponsReceiveId"] = couponsReceiveId
        val couponsInfo = mViewModel.getCouponsInfo(map)
        couponsInfo.observe(this, {
            if (couponsType == -1) {
                // For example, isReceive 0 with userId "12" makes the button visible. isReceive 1
                // or a blank userId hides it.
                mBinding.btnReceive.visibility = if (it.isReceive == 0 && userId.isNotBlank()) {
                    View.VISIBLE

                } else {
                    View.GONE
                }
            } else if (couponsType == 0) {
                if (it.couponsUrl.isNotBlank()) {
                    mBinding.btnGo.visibility = View.VISIBLE
                    couponsUrl = it.couponsUrl
                }

            }


            mBinding.image.loadImage(this, it.couponsImage.toNetUrl())

            mBinding.title.text = it.couponsTitle
            mBinding.time.text = "优惠有效期：${it.couponsStartTime} 至 ${it.couponsEndTime}"
            mBinding.couponsClassification.text = it.couponsClassification

            mBinding.receiveConditions.visibility =
                if (it.receiveConditions == 1) View.VISIBLE else View.GONE
            // With couponsType 1 the code layout is hidden even when a code exists.
            if (it.couponsCode.isNotBlank() && couponsType != 1) {
                mBinding.couponsCode.text = it.couponsCode
                // Renders a 184 by 184 QR code. If createQRCode returns null, codeImage stays as
                // it was, but the text code still shows.
                UserModule.instance.createQRCode(it.couponsCode, 184, 184)?.let {
                    mBinding.codeImage.loadImage(this,it)
                }

                // The click parameter is named _ so that it refers to the coupon bean of the outer
                // observer.
                mBinding.textCopy.setOnClickListener { _ ->
                    val couponsCode = it.couponsCode
                    val clipboard = ChsApplication.instance.getSystemService("clipboard") as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("", couponsCode))
                    toast("已复制到系统剪切板")
                }
            } else {
                mBinding.codeLayout.visibility = View.GONE
            }

            // Loading is deferred by 600 ms. The coroutine is tied to the activity lifecycle, so
            // it does not run if the activity is destroyed first. The null base URL leaves
            // relative links in couponsDetails without a base.
            lifecycleScope.launch {
                delay(600)
                logCatE("dddd=${it.couponsDetails}")
                mBinding.webView.loadDataWithBaseURL(
                    null,
                    it.couponsDetails,
                    "text/html",
                    "UTF-8",
                    null
                )

            }

            mBinding.merchantInfo.setOnClickListener { _ ->
                IntentTool.internalStartActivity(
                    this,
                    CouponsMerchantInfoActivity::class.java,
                    "merchantsId" to it.merchantsId
                )
            }

            // Every emission of coupon info calls merchantsInfo again and attaches another
            // observer.
            mViewModel.merchantsInfo(it.merchantsId).observe(this, { bean ->

                mBinding.merchantIcon.loadImage(this, bean.logo.toNetUrl())
                mBinding.merchantAddress.text = bean.address
                mBinding.merchantTitle.text = bean.name
                mBinding.merchantPhone.text = bean.contactPhone
                mBinding.merchantContent.text = bean.introduction

            })

        })


    }


}
