/*
 * Shows a paged, pull-to-refresh list of the logged-in volunteer's coupons for one tab, picked by
 * the "couponsType" argument. initCreate subscribes to the "volunteerCoupons" bus for search text,
 * builds the adapter with click handlers that open coupon or merchant screens, attaches it, and
 * then calls getData. getData observes the view model's error and list streams and registers a
 * page loader whose requests carry userId, status and the current couponsTitle. couponsTitle is
 * the shared state here: bus events write it and every page request reads it.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.coupons

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.coupons.PreferentialCouponsInfoBean
import com.bravinex.volunteer.ui.activity.coupons.CouponsInfoActivity
import com.bravinex.volunteer.ui.activity.coupons.CouponsMerchantInfoActivity
import com.bravinex.volunteer.ui.view.loading.CouponsCallback
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.CouponsViewModel

/**
 * 使用 优惠劵列表
 */
class VolunteerCouponsListFragment : ChsVMBaseFragment<CouponsViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    private lateinit var adapter: CommonRecyclerAdapter<PreferentialCouponsInfoBean>

    companion object {
        // The type is stored under "couponsType", the same key the couponsType delegate reads,
        // which falls back to 0 when the argument is absent.
        fun newInstance(type: Int): VolunteerCouponsListFragment {
            val fragment = VolunteerCouponsListFragment()
            val bundle = Bundle()
            bundle.putInt("couponsType", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val couponsType by Extras("couponsType", 0)

    /**
     * Starts empty, so the first requests are unfiltered; a later value is only sent once a
     * refresh runs.
     */
    var couponsTitle: String = ""

    override fun initCreate() {
        LiveDataBus.instance.with("volunteerCoupons", SearchBus::class.java).observe(this) {
            // Every tab hears each event, but only the tab whose couponsType equals the event
            // position reacts, so a search with position 1 reloads only tab 1; showSuccess
            // replaces any empty-list placeholder before the refresh starts.
            if (it.position == couponsType) {
                couponsTitle = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        adapter = CommonRecyclerAdapter<PreferentialCouponsInfoBean>(requireContext(), R.layout.view_module_recycler_item_coupons, {
            // Child views must be registered here, or taps on merchantInfo and btnToUse never
            // reach onItemChildClick.
            createHolder { holder, ad -> ad.addOnChildClickListener(holder, R.id.merchantInfo).addOnChildClickListener(holder, R.id.btnToUse) }
            bindHolder { holder, bean, _ ->
                holder.setVisible(R.id.GqTag, couponsType == 1)
                holder.setVisible(R.id.btnCouponsInfo, false)
                holder.setVisible(R.id.btnCouponsReceive, false)
                holder.setVisible(R.id.couponsCount, false)
                holder.setVisible(R.id.btnToUse, couponsType == 0)
                holder.setText(R.id.couponsType, bean.couponsClassification)
                holder.setText(R.id.merchantTitle, bean.merchantsName)
                holder.setImageUrl(R.id.icon, bean.merchantsLogo.toNetUrl())
                holder.setImageUrl(R.id.couponsIcon, bean.couponsImage.toNetUrl())
                holder.setText(R.id.couponsTitle, bean.couponsTitle)
                // Remaining count is size minus received, e.g. 10 - 3 gives "仅剩7份"; the view is
                // hidden by the earlier line.
                holder.setText(R.id.couponsCount, "仅剩${bean.couponsSize - bean.couponsReceivedCount}份")
                holder.setText(R.id.couponsClassification, bean.couponsClassification)
                holder.setText(R.id.browseCount, "点击热度${bean.browseCount}")
                holder.setText(R.id.couponsReceivedCount, "领取次数${bean.couponsReceivedCount}")
                holder.setVisible(R.id.receiveConditions, bean.receiveConditions == 1)
                holder.setText(R.id.time, "限时使用：${bean.couponsStartTime} 至 ${bean.couponsEndTime}")
            }
        }).apply {
            setOnItemListener {
                // Ids are passed as strings, together with the tab type, the same as the btnToUse
                // path below.
                onItemClick { _, bean, _ -> IntentTool.internalStartActivity(activity!!, CouponsInfoActivity::class.java, arrayOf<Pair<String, Any?>>("id" to "${bean.id}", "couponsType" to couponsType, "couponsReceiveId" to "${bean.couponsReceiveId}"), false, false, 0, 0) }
                onItemChildClick { _, childView, bean, _ ->
                    when (childView.id) {
                        R.id.btnToUse -> {
                            IntentTool.internalStartActivity(activity!!, CouponsInfoActivity::class.java, arrayOf<Pair<String, Any?>>("id" to "${bean.id}", "couponsType" to couponsType, "couponsReceiveId" to "${bean.couponsReceiveId}"), false, false, 0, 0)
                        }
                        R.id.merchantInfo -> {
                            IntentTool.internalStartActivity(activity!!, CouponsMerchantInfoActivity::class.java, arrayOf<Pair<String, Any?>>("merchantsId" to bean.merchantsId), false, false, 0, 0)
                        }
                    }
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        // This must run after the adapter is assigned, because the list observer calls
        // adapter.showData.
        getData()
    }

    private fun getData() {
        // With no volunteer info, no observers or loader are set, so the list never loads.
        UserModule.instance.volunteerInfoBean?.let { volunteer ->
            mViewModel.error.observe(this) {
                mBinding.refreshLayout.finish()
            }
            mViewModel.couponsList().observe(this) {
                // Only an empty first page shows the coupons placeholder; an empty later page just
                // appends nothing.
                if (it.refresh && it.list.isEmpty()) {
                    mLoadService.showCallback(CouponsCallback::class.java)
                }
                adapter.showData(it.refresh, it.list)
                // The loadMore flag from the result is handed to finish, so paging state follows
                // the server response.
                mBinding.refreshLayout.finish(it.loadMore)
            }
            // Each page or refresh builds a fresh map, so the latest couponsTitle is always used.
            mBinding.refreshLayout.loadPage { net ->
                val map = mutableMapOf<String, String>()
                map["userId"] = "${volunteer.volunteerId}"
                map["status"] = "$couponsType"
                map["couponsTitle"] = couponsTitle
                mViewModel.getVolunteerCouponsList(map, net)
            }
        }
    }


}
