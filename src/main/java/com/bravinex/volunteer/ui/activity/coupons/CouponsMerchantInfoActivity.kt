/*
 * Shows one merchant's details and a paged list of its coupons, and lets a logged-in volunteer
 * open a coupon's detail screen or claim it. The merchant id comes from the launching intent, and
 * the screen is driven by the view model's LiveData streams. Merchant info fills the header and a
 * two-row info list, coupon pages feed the recycler adapter, and a success event carrying a list
 * position marks that coupon as claimed locally. userId is read from UserModule before loadPage is
 * wired up, because both the claim button's visibility and the page request use it.
 */
package com.bravinex.volunteer.ui.activity.coupons

import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityCouponsMerchantInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.CouponsViewModel

class CouponsMerchantInfoActivity : BaseVMActivity<CouponsViewModel, ActivityCouponsMerchantInfoBinding>() {
    private val adapter by lazy { ListInfoMultiItemAdapter(this) }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    /**
     * Stays empty when no volunteer is logged in; the claim buttons are then hidden and coupon
     * requests send an empty userId.
     */
    var userId = ""
    /**
     * Falls back to 0 when the intent carries no "merchantsId" extra.
     */
    private val merchantsId: Int by Extras("merchantsId", 0)

    private val recyclerAdapter by lazy {
        CommonRecyclerAdapter(this, R.layout.view_module_recycler_item_coupons_2, ArrayList<PreferentialCouponsInfoBean>()) {
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnCouponsInfo)
                    .addOnChildClickListener(holder, R.id.btnCouponsReceive)
            }
            bindHolder { holder, item, _ ->
                holder.setVisible(R.id.btnCouponsReceive, userId.isNotBlank() && item.isReceive == 0)
                holder.setImageUrl(R.id.couponsIcon, item.couponsImage.toNetUrl())
                holder.setText(R.id.couponsTitle, item.couponsTitle)
                // Remaining count is the total minus the claimed count, so size 10 with 3 claimed
                // shows 仅剩7份.
                holder.setText(R.id.couponsCount, "仅剩${item.couponsSize - item.couponsReceivedCount}份")
                holder.setText(R.id.couponsClassification, item.couponsClassification)
                holder.setText(R.id.browseCount, "点击热度${item.browseCount}")
                holder.setText(R.id.couponsReceivedCount, "领取次数${item.couponsReceivedCount}")
                // The receive-conditions marker is shown only when receiveConditions equals 1.
                holder.setVisible(R.id.receiveConditions, item.receiveConditions == 1)
                holder.setText(R.id.time, "限时使用：" + item.couponsStartTime + " 至 " + item.couponsEndTime)
            }
        }
    }

    override fun initCreate() {
        setTitle("商户详情")
        initLoading(mBinding.refreshLayout)
        mBinding.recyclerView.adapter = recyclerAdapter
        recyclerAdapter.setOnItemListener {
            onItemChildClick { _, view, item, position ->
                when (view.id) {
                    R.id.btnCouponsInfo -> {
                        IntentTool.internalStartActivity(
                            this@CouponsMerchantInfoActivity, CouponsInfoActivity::class.java,
                            arrayOf("id" to item.id.toString(), "couponsReceiveId" to item.couponsReceiveId.toString()),
                            false, false, 0, 0
                        )
                    }
                    R.id.btnCouponsReceive -> {
                        // The row position is passed along so the success observer can find and
                        // update this same row.
                        mViewModel.saveCouponsReceive(item.id, userId, position)
                    }
                }
            }
        }
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, this)
        }
        // Updates the claimed row in place instead of reloading the list. It increments the
        // claimed count and sets isReceive to 1, so on rebind the claim button hides and the
        // remaining count drops by one.
        mViewModel.success.observe(this) {
            recyclerAdapter.data[it!!]
                .let { bean ->
                    bean.couponsReceivedCount++
                    bean.isReceive = 1
                }
            recyclerAdapter.notifyItemChanged(it)
        }
        mViewModel.merchantsInfo(merchantsId).observe(this) {
            mBinding.image.loadRoundCornerImage(this, it.logo.toNetUrl(), 8F)
            mBinding.title.text = it.name
            mBinding.merchantsClassification.text = it.merchantsClassification
            val arrayList = ArrayList<ListInfoBean>()
            arrayList.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "商家联系方式", it.contactPhone,
                    false, false, R.color.mani_table_unselect, R.color.item_title
                )
            )
            arrayList.add(
                ListInfoBean(
                    Enumeration.INFO_CONTENT, "商户简介", it.introduction,
                    false, false, R.color.mani_table_unselect, R.color.item_title
                )
            )
            // The info list is rebuilt and the adapter is reattached on every merchant info
            // emission.
            adapter.setData(arrayList)
            mBinding.infoList.adapter = adapter
        }
        UserModule.instance.volunteerInfoBean?.let {
            userId = it.volunteerId.toString()
        }
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.couponsList().observe(this) {
            // An empty first page switches to the empty state; an empty later page still goes
            // through showData.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            } else {
                recyclerAdapter.showData(it.refresh, it.list)
            }
            // Ends the refresh or load indicator, passing along the response's loadMore flag.
            mBinding.refreshLayout.finish(it.loadMore)
        }
        mBinding.refreshLayout.loadPage { page ->
            val params = mutableMapOf<String, String>()
            params["userId"] = userId
            params["merchantsId"] = merchantsId.toString()
            // receive and heat are always sent as the fixed value "0" for this screen.
            params["receive"] = "0"
            params["heat"] = "0"
            mViewModel.getCouponsList(params, page)
        }
    }
}
