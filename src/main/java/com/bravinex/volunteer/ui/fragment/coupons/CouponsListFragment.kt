/*
 * Shows a paged, pull-to-refresh list of coupons and lets the user claim one, open its details or
 * open its merchant. initCreate attaches the adapter, reads the volunteer id and subscribes to two
 * bus channels whose messages overwrite the filter fields and restart loading. getData then
 * subscribes to the view model's results and registers the page loader, which sends every filter
 * field as one query map. A successful claim reports back only the item position, and that row is
 * patched in place rather than reloaded.
 */
package com.bravinex.volunteer.ui.fragment.coupons

import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsInfoBean
import com.bravinex.volunteer.ui.activity.coupons.CouponsInfoActivity
import com.bravinex.volunteer.ui.activity.coupons.CouponsMerchantInfoActivity
import com.bravinex.volunteer.ui.activity.volunteer.coupons.VolunteerCouponsListActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.CouponsViewModel
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding

class CouponsListFragment :
    ChsVMBaseFragment<CouponsViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Built lazily with requireContext, so it must first be touched while the fragment is
     * attached; initCreate is the first place that reads it.
     */
    private val adapter: CommonRecyclerAdapter<PreferentialCouponsInfoBean> by lazy {
        CommonRecyclerAdapter(
            requireContext(),
            R.layout.view_module_recycler_item_coupons,
            arrayListOf()
        ) {
            // Only these five views report child clicks; each tap is routed to the
            // onItemChildClick handler set up in initCreate.
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.merchantInfo)
                    .addOnChildClickListener(holder, R.id.merchantTitle)
                    .addOnChildClickListener(holder, R.id.btnCouponsInfo)
                    .addOnChildClickListener(holder, R.id.btnToUse)
                    .addOnChildClickListener(holder, R.id.btnCouponsReceive)
            }
            bindHolder { holder, bean, _ ->
                holder.setText(R.id.couponsType, bean.couponsClassification)
                holder.setText(R.id.merchantTitle, bean.merchantsName)
                holder.setImageUrl(R.id.icon, bean.merchantsLogo.toNetUrl())
                holder.setImageUrl(R.id.couponsIcon, bean.couponsImage.toNetUrl())
                holder.setText(R.id.couponsTitle, bean.couponsTitle)
                // Remaining stock is couponsSize minus couponsReceivedCount, so a coupon with size
                // 10 and 3 claims reads 7.
                holder.setText(
                    R.id.couponsCount,
                    "仅剩" + (bean.couponsSize - bean.couponsReceivedCount) + "份"
                )
                // An isReceive of 1 shows only the use button; any other value shows the claim
                // button, but only when a volunteer id is known. The info button is hidden in both
                // cases.
                when (bean.isReceive) {
                    1 -> {
                        holder.setVisible(R.id.btnToUse, true)
                        holder.setVisible(R.id.btnCouponsReceive, false)
                        holder.setVisible(R.id.btnCouponsInfo, false)
                    }
                    else -> {
                        holder.setVisible(R.id.btnToUse, false)
                        holder.setVisible(R.id.btnCouponsReceive, userId.isNotBlank())
                        holder.setVisible(R.id.btnCouponsInfo, false)
                    }
                }
                holder.setText(R.id.couponsClassification, bean.couponsClassification)
                holder.setText(R.id.browseCount, "点击热度" + bean.browseCount)
                holder.setText(R.id.couponsReceivedCount, "领取次数" + bean.couponsReceivedCount)
                // The conditions marker is shown only when receiveConditions equals 1; any other
                // value hides it.
                holder.setVisible(R.id.receiveConditions, bean.receiveConditions == 1)
                holder.setText(R.id.time,"限时使用："+bean.couponsStartTime+" 至 "+bean.couponsEndTime)
            }
        }
    }

    /**
     * Stays empty when UserModule has no volunteer info; it is still sent as an empty userId, and
     * it hides the claim button.
     */
    internal var userId = ""
    /**
     * Filter values start empty and are replaced only by bus messages; all of them go out with
     * every page request.
     */
    private var couponsTitle = ""
    private var receive = ""
    private var heat = ""
    private var regionId = ""
    private var couponsClassification = ""
    private var merchantsClassification = ""
    private var starLimit = ""

    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        val volunteerInfoBean = UserModule.instance.volunteerInfoBean
        volunteerInfoBean?.let { userId = it.volunteerId.toString() }

        // Only messages with position 0 are handled; others are ignored. The title is stored
        // before the refresh starts, so the new request carries it.
        LiveDataBus.instance.with("couponsSearch", SearchBus::class.java).observe(this) {
            if (it.position == 0) {
                couponsTitle = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        // The ext fields map as ext1 to receive, ext2 to heat, ext3 to couponsClassification, ext4
        // to starLimit and ext5 to merchantsClassification. Region and all five are replaced
        // together, even when the message leaves some empty.
        LiveDataBus.instance.with("couponsFilter", SearchBus::class.java).observe(this) {
            if (it.position == 0) {
                regionId = it.regionId
                receive = it.ext1
                heat = it.ext2
                couponsClassification = it.ext3
                starLimit = it.ext4
                merchantsClassification = it.ext5
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        adapter.setOnItemListener {
            // Tapping a row opens the same detail screen as the info button, with both ids passed
            // as strings.
            onItemClick { holder, bean, i ->
                IntentTool.internalStartActivity(
                    activity!!,
                    CouponsInfoActivity::class.java,
                    arrayOf(
                        "id" to bean.id.toString(),
                        "couponsReceiveId" to bean.couponsReceiveId.toString()
                    )
                )
            }
            onItemChildClick { holder, childView, bean, position ->
                when (childView.id) {
                    R.id.btnCouponsInfo -> {
                        IntentTool.internalStartActivity(
                            activity!!,
                            CouponsInfoActivity::class.java,
                            arrayOf(
                                "id" to bean.id.toString(),
                                "couponsReceiveId" to bean.couponsReceiveId.toString()
                            )
                        )
                    }
                    R.id.btnCouponsReceive -> {
                        // The adapter position is passed through so the success observer knows
                        // which row to update.
                        mViewModel.saveCouponsReceive(
                            bean.id,
                            userId,
                            position
                        )
                    }
                    R.id.btnToUse -> {
                        IntentTool.internalStartActivity(
                            activity!!,
                            VolunteerCouponsListActivity::class.java
                        )
                    }
                    R.id.merchantTitle, R.id.merchantInfo -> {
                        IntentTool.internalStartActivity(
                            activity!!,
                            CouponsMerchantInfoActivity::class.java,
                            arrayOf("merchantsId" to bean.merchantsId)
                        )
                    }
                }
            }
        }
        // Runs last, after the adapter and click handlers are in place, so loaded pages always
        // have somewhere to go.
        getData()
    }

    private fun getData() {
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, requireContext())
        }
        // The emitted value is the claimed row's position. Bumping the count and setting isReceive
        // to 1 before the rebind turns the claim button into the use button and drops the
        // remaining count by one, for example from 7 to 6.
        mViewModel.success.observe(this) {
            toast("领取成功")
            adapter.data[it].couponsReceivedCount++
            adapter.data[it].isReceive = 1
            adapter.notifyItemChanged(it)
        }
        // On failure the refresh or load-more indicator is only stopped; the list keeps its
        // current contents.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.couponsList().observe(this) {
            // The empty state is shown only for a refresh that returns nothing; an empty later
            // page just adds no rows.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        mBinding.refreshLayout.loadPage {
            // All eight keys are always sent, including empty ones; the page value from loadPage
            // is passed through unchanged.
            val map = mutableMapOf<String, String>()
            map["userId"] = userId
            map["receive"] = receive
            map["regionId"] = regionId
            map["heat"] = heat
            map["couponsTitle"] = couponsTitle
            map["couponsClassification"] = couponsClassification
            map["merchantsClassification"] = merchantsClassification
            map["starLimit"] = starLimit
            mViewModel.getCouponsList(map, it, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes both bus channels that initCreate observes, once the screen finishes.
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("couponsFilter", "couponsSearch")
        }
    }
}
