package com.bravinex.volunteer.ui.fragment.coupons

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.dp2px
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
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

//卖家优惠券列表
class CouponsMerchantsListFragment :
    ChsVMBaseFragment<CouponsViewModel, ViewModuleSmartRefreshRecyclerBinding>() {
    /**
     * The adapter is built lazily because requireContext() only works once the fragment is
     * attached; its first use is in initCreate, which assigns it to the RecyclerView.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<PreferentialCouponsInfoBean>(
            requireContext(), R.layout.view_module_recycler_item_coupons_merchants,
            ArrayList(), {
                // Each view ID registered here is routed to the onItemChildClick handler in
                // initCreate, so a button added to the layout needs both an entry here and a
                // matching branch there.
                createHolder { viewHolder, adapter ->
                    adapter.addOnChildClickListener(viewHolder, R.id.merchantInfo)
                        .addOnChildClickListener(viewHolder, R.id.merchantTitle)
                        .addOnChildClickListener(viewHolder, R.id.btnCouponsInfo)
                        .addOnChildClickListener(viewHolder, R.id.btnToUse)
                        .addOnChildClickListener(viewHolder, R.id.btnCouponsReceive)
                        .addOnChildClickListener(viewHolder, R.id.btnCouponsInfo2)
                        .addOnChildClickListener(viewHolder, R.id.btnCouponsInfo3)
                        .addOnChildClickListener(viewHolder, R.id.btnCouponsReceive2)
                        .addOnChildClickListener(viewHolder, R.id.btnCouponsReceive3)
                }
                // The card layout is picked from the size of merchantsCouponsList. Two or more
                // entries give the tall card with rows 2 and 3, one entry gives the short card
                // with row 2 only, and null or empty hides both rows. Only indices 0 and 1 are
                // ever read, so a list of 5 still shows two extra rows.
                bindHolder { viewHolder, bean, _ ->
                    val mainLayout: ConstraintLayout = viewHolder.getView(R.id.mainLayout)
                    if (bean.merchantsCouponsList != null && bean.merchantsCouponsList.size >= 2) {
                        //有第二项和第三项的
                        mainLayout.setBackgroundResource(R.mipmap.expired_list_bg_3)
                        // The height is set in dp and converted to pixels, so 317 dp and 280 dp
                        // must stay in step with the two background images chosen in each branch.
                        mainLayout.layoutParams.height = dp2px(317f)
                        viewHolder.setText(R.id.title2, bean.merchantsCouponsList[0].couponsTitle)
                        viewHolder.setText(R.id.title3, bean.merchantsCouponsList[1].couponsTitle)
                        viewHolder.setVisible(R.id.layout2, true)
                        viewHolder.setVisible(R.id.layout3, true)
                    } else {
                        // The else branch sets the visibility of both layout2 and layout3 on every
                        // path because holders are recycled. A holder last bound to a two-entry
                        // item would otherwise keep showing its rows.
                        mainLayout.setBackgroundResource(R.mipmap.expired_list_bg_4)
                        mainLayout.layoutParams.height = dp2px(280f)
                        // This is the single-entry case: the title of entry 0 fills row 2, and the
                        // row is hidden when the list is null or empty.
                        if (bean.merchantsCouponsList != null && !bean.merchantsCouponsList.isEmpty()) {
                            viewHolder.setVisible(R.id.layout2, true)
                            viewHolder.setText(
                                R.id.title2, bean.merchantsCouponsList[0].couponsTitle
                            )
                        } else viewHolder.setVisible(R.id.layout2, false)
                        viewHolder.setVisible(R.id.layout3, false)
                    }
                    // The extra receive buttons are outside the groups, which would show them again
                    // on attach; each shows only for a coupon not yet received, else keeps its space.
                    viewHolder.getView<View>(R.id.btnCouponsReceive2).isInvisible =
                        (bean.merchantsCouponsList?.getOrNull(0)?.isReceive ?: 1) == 1
                    viewHolder.getView<View>(R.id.btnCouponsReceive3).isInvisible =
                        (bean.merchantsCouponsList?.getOrNull(1)?.isReceive ?: 1) == 1
                    viewHolder.setText(R.id.couponsType, bean.couponsClassification)
                    //第一项
                    viewHolder.setText(R.id.merchantTitle, bean.merchantsName)
                    viewHolder.setImageUrl(R.id.icon, bean.merchantsLogo.toNetUrl())
                    viewHolder.setImageUrl(R.id.couponsIcon, bean.couponsImage.toNetUrl())
                    viewHolder.setText(R.id.couponsTitle, bean.couponsTitle)
                    // The remaining count is couponsSize minus couponsReceivedCount. For example,
                    // 50 and 12 give "仅剩38份". The success observer increments
                    // couponsReceivedCount, so this figure drops after a claim once the item is
                    // rebound.
                    viewHolder.setText(
                        R.id.couponsCount,
                        "仅剩${bean.couponsSize - bean.couponsReceivedCount}份"
                    )
                    // Only the value 1 counts as received. It shows the use button and hides
                    // receive and info; any other value shows receive and info instead.
                    if (bean.isReceive == 1) {
                        viewHolder.setVisible(R.id.btnToUse, true)
                        viewHolder.setVisible(R.id.btnCouponsReceive, false)
                        viewHolder.setVisible(R.id.btnCouponsInfo, false)
                    } else {
                        viewHolder.setVisible(R.id.btnToUse, false)
                        viewHolder.setVisible(R.id.btnCouponsReceive, true)
                        viewHolder.setVisible(R.id.btnCouponsInfo, true)
                    }
                    viewHolder.setText(R.id.couponsClassification, bean.couponsClassification)
                    viewHolder.setText(R.id.browseCount, "点击热度${bean.browseCount}")
                    viewHolder.setText(R.id.couponsReceivedCount, "领取次数${bean.couponsReceivedCount}")
                    // The receive-conditions marker shows only when the flag equals 1.
                    viewHolder.setVisible(R.id.receiveConditions, bean.receiveConditions == 1)
                    viewHolder.setText(
                        R.id.time, "限时使用：${bean.couponsStartTime} 至 ${bean.couponsEndTime}"
                    )
                }
            }
        )
    }

    //优惠券标题（搜索）
    private var couponsTitle: String = ""

    //当前志愿者ID
    var userId = ""

    //领取条件
    private var receive = ""

    //点击热度
    private var heat = ""

    //城市ID
    private var regionId = ""

    //优惠券分类
    private var couponsClassification = ""

    //商家分类
    private var merchantsClassification = ""

    //星级
    private var starLimit = ""

    //领取哪一张，-1：第一张，0：第二张，1：第三张
    var positionLimit = -1
    /**
     * Setup order: attach the adapter, read the user ID, subscribe to the search and filter
     * channels, install click handlers, and finally call getData to observe the ViewModel and
     * start paging. userId stays empty when no volunteer info is held.
     */
    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        val volunteerInfoBean = UserModule.instance.volunteerInfoBean
        if (volunteerInfoBean != null) userId = volunteerInfoBean.volunteerId.toString()
        //搜索
        LiveDataBus.instance.with("couponsSearch", SearchBus::class.java).observe(this) {
            // Only position 1 is acted on; other positions sent on this channel are ignored. A
            // search replaces just the title and keeps any filter values already set.
            when (it.position) {
                1 -> {
                    couponsTitle = it.search
                    showSuccess()
                    //开始加载数据
                    mBinding.refreshLayout.autoRefresh()
                }
            }
        }
        //筛选
        LiveDataBus.instance.with("couponsFilter", SearchBus::class.java).observe(this) {
            when (it.position) {
                1 -> {
                    // The filter event's generic ext1 to ext5 slots map, in order, to receive,
                    // heat, coupon class, star limit and merchant class. The sender must fill them
                    // in that order.
                    regionId = it.regionId
                    receive = it.ext1
                    heat = it.ext2
                    couponsClassification = it.ext3
                    starLimit = it.ext4
                    merchantsClassification = it.ext5
                    showSuccess()
                    //开始加载数据
                    mBinding.refreshLayout.autoRefresh()
                }
            }
        }
        // Tapping the card body opens the detail screen for the main coupon of the row.
        adapter.setOnItemListener {
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(
                    activity!!,
                    CouponsInfoActivity::class.java,
                    arrayOf(
                        "id" to bean.id.toString(),
                        "couponsReceiveId" to bean.couponsReceiveId.toString(),
                    ),
                    false, false, 0, 0
                )
            }
            // The adapter position is handed to saveCouponsReceive so that the success event can
            // report which row to update.
            onItemChildClick { _, view, bean, position ->
                when (view.id) {
                    R.id.btnToUse -> {
                        IntentTool.internalStartActivity(
                            activity!!,
                            VolunteerCouponsListActivity::class.java,
                            arrayOf(),
                            false, false, 0, 0
                        )
                    }
                    R.id.btnCouponsInfo -> {
                        IntentTool.internalStartActivity(
                            activity!!,
                            CouponsInfoActivity::class.java,
                            arrayOf(
                                "id" to bean.id.toString(),
                                "couponsReceiveId" to bean.couponsReceiveId.toString(),
                            ),
                            false, false, 0, 0
                        )
                    }
                    // The detail screen gets the second coupon's own id but the main bean's
                    // couponsReceiveId.
                    R.id.btnCouponsInfo2 -> {
                        // Only null is checked here; reading index 0 relies on the button being
                        // reachable just when row 2 is shown.
                        if (bean.merchantsCouponsList != null)
                            IntentTool.internalStartActivity(
                                activity!!,
                                CouponsInfoActivity::class.java,
                                arrayOf(
                                    "id" to bean.merchantsCouponsList[0].id.toString(),
                                    "couponsReceiveId" to bean.couponsReceiveId.toString(),
                                ),
                                false, false, 0, 0
                            )
                    }
                    R.id.btnCouponsInfo3 -> {
                        if (bean.merchantsCouponsList != null)
                            IntentTool.internalStartActivity(
                                activity!!,
                                CouponsInfoActivity::class.java,
                                arrayOf(
                                    "id" to bean.merchantsCouponsList[1].id.toString(),
                                    "couponsReceiveId" to bean.couponsReceiveId.toString(),
                                ),
                                false, false, 0, 0
                            )
                    }
                    R.id.btnCouponsReceive -> {
                        // positionLimit is a single shared field set before each request and read
                        // by the success observer to decide which coupon to mark. The value from
                        // the most recent tap is the one applied.
                        positionLimit = -1//第一张优惠券
                        //领取优惠券
                        mViewModel.saveCouponsReceive(bean.id, userId, position)
                    }
                    // Index 0 of merchantsCouponsList is the second coupon on the card, matching
                    // positionLimit 0.
                    R.id.btnCouponsReceive2 -> {
                        if (bean.merchantsCouponsList != null) {
                            positionLimit = 0//第二张优惠券
                            //领取优惠券
                            mViewModel.saveCouponsReceive(
                                bean.merchantsCouponsList[0].id, userId, position
                            )
                        }
                    }
                    R.id.btnCouponsReceive3 -> {
                        if (bean.merchantsCouponsList != null) {
                            positionLimit = 1//第三张优惠券
                            //领取优惠券
                            mViewModel.saveCouponsReceive(
                                bean.merchantsCouponsList[1].id, userId, position
                            )
                        }
                    }
                    // Both the merchant header area and its title open the same merchant page.
                    R.id.merchantInfo, R.id.merchantTitle -> {
                        //商户查看
                        IntentTool.internalStartActivity(
                            activity!!,
                            CouponsMerchantInfoActivity::class.java,
                            arrayOf("merchantsId" to bean.merchantsId),
                            false, false, 0, 0
                        )
                    }
                }
            }
        }
        // ViewModel observers and paging are wired only after the adapter and listeners exist,
        // since their callbacks touch both.
        getData()
    }

    private fun getData() {
        // Dialog events from the ViewModel are forwarded to the shared dialog helper.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, requireContext())
        }
        // The emitted value is the adapter position. For example, with positionLimit 0 and
        // position 3, data[3].merchantsCouponsList[0].isReceive becomes 1. couponsReceivedCount on
        // data[3] is incremented whichever coupon was claimed, and notifyItemChanged re-runs
        // bindHolder for that row.
        mViewModel.success.observe(this) {
            toast("领取成功")
            adapter.data[it!!].couponsReceivedCount++
            if (positionLimit == -1) {
                adapter.data[it].isReceive = 1
            } else {
                adapter.data[it].merchantsCouponsList?.get(positionLimit)?.isReceive = 1
            }
            adapter.notifyItemChanged(it)
        }
        // On error the refresh or load-more indicator is stopped so the list does not stay stuck
        // loading.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.couponsList().observe(this) {
            // The empty state is shown only for an empty first page. An empty later page just
            // appends nothing.
            if (it.refresh && it.list.isEmpty()) showEmpty()
            // The refresh flag lets the helper tell a first page from a follow-up page.
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // The query map is rebuilt from the current fields on every page request, so values set by
        // the search and filter channels apply from the next autoRefresh.
        mBinding.refreshLayout.loadPage { page ->
            val map = mutableMapOf(
                "userId" to userId,
                "receive" to receive,
                "regionId" to regionId,
                "heat" to heat,
                "couponsTitle" to couponsTitle,
                "couponsClassification" to couponsClassification,
                "merchantsClassification" to merchantsClassification,
                "starLimit" to starLimit,
            )
            // The map, the page number from loadPage and a fixed third argument go to the
            // ViewModel, whose couponsList LiveData delivers the result.
            mViewModel.getCouponsList(map, page, 1)
        }

    }

    //页面销毁的时候，移除LiveDataBus里的值
    override fun onDestroyView() {
        // The super call runs before the bus cleanup.
        super.onDestroyView()
        // Both keys are cleared together once the screen finishes, so the next observer of these
        // channels does not replay this screen's last search or filter.
        if (activity?.isFinishing == true) {
            // The channels are cleared only when the host activity is finishing. If the activity
            // is still running, for example during a configuration change, the last search and
            // filter values remain on the bus.
            LiveDataBus.instance.remove("couponsFilter", "couponsSearch")
        }
    }
}
