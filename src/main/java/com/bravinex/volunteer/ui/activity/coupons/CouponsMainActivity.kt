/*
 * Builds the volunteer coupons home screen: a two-page pager (coupon list, merchant list) switched
 * only by a radio group, plus a banner, a search box, a filter bar and shortcuts to other screens.
 * Search and filter choices are not passed to the fragments directly; they are posted on
 * LiveDataBus under "couponsSearch" and "couponsFilter" as SearchBus objects carrying the current
 * page index. The filter bar is filled only after the coupon classification list and the
 * merchant-type dictionary have both been delivered. initCreate attaches the adapter before
 * initView and initFilter, which read the pager's current item.
 */
package com.bravinex.volunteer.ui.activity.coupons

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityCouponsMainBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.volunteer.coupons.VolunteerCouponsListActivity
import com.bravinex.volunteer.ui.dialog.filter.FilterInput
import com.bravinex.volunteer.ui.dialog.filter.FilterSelectBean
import com.bravinex.volunteer.ui.dialog.filter.FilterType
import com.bravinex.volunteer.ui.fragment.coupons.CouponsListFragment
import com.bravinex.volunteer.ui.fragment.coupons.CouponsMerchantsListFragment
import com.bravinex.volunteer.util.showFloatingView
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.CouponsViewModel
import com.bravinex.volunteer.viewModel.DictToolViewModel
import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * 志愿礼遇首页
 */
class CouponsMainActivity : BaseVMActivity<CouponsViewModel, ActivityCouponsMainBinding>() {

    /**
     * Page order matters: index 0 is the coupon list and index 1 the merchant list, which both the
     * radio handler and the page index sent in SearchBus depend on.
     */
    private val viewPageAdapter by lazy {
        ChsBaseFragmentStateAdapter(
            this, mutableListOf<Fragment>(
                CouponsListFragment(),//优惠券
                CouponsMerchantsListFragment()//优惠券商家列表
            )
        )
    }
    /**
     * Used here only to load the "merchants_classification" dictionary for the merchant-type
     * filter.
     */
    private val dictToolViewModel: DictToolViewModel by lazy {
        getActivityViewModel(DictToolViewModel::class.java)
    }

    /**
     * Translucent status bar with the root not fitting system windows, so the header can draw
     * under the status bar; the white back arrow suits that header.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w)
    }

    override fun initCreate() {
        setTitle("志愿礼遇")
        setMyTitleColor(R.color.white)
        // The limit equals the page count (2), so neither page is dropped and rebuilt when
        // switching.
        mBinding.viewPage.offscreenPageLimit = viewPageAdapter.itemCount
        mBinding.viewPage.adapter = viewPageAdapter
        // Swiping is off; the page changes only through the radio group.
        mBinding.viewPage.isUserInputEnabled = false

        initView()
        initFilter()
        UserModule.instance.showDialogAdvList(supportFragmentManager, "Dialog_Coupons")
        mBinding.root.showFloatingView(this)//调出浮动按钮
    }

    /**
     * The filter list is built inside the inner observer, so it needs both the classification list
     * and the dictionary. Each time that observer fires, a fresh list of five filters is built and
     * passed to addFilter, in display order.
     */
    private fun initFilter() {
        (mViewModel as CouponsViewModel).couponsClassificationList()
            .observe(this) { typeList ->
                dictToolViewModel.getDictList("merchants_classification")
                    .observe(this) { localDict ->
                        val filterList: MutableList<FilterInput> = ArrayList()
                        // The first option has an empty value, meaning no classification; each
                        // other option uses the classification name as both label and value.
                        filterList.add(
                            FilterInput("全部分类",
                                "couponsClassification",
                                FilterType.GRID_LIST,
                                mutableListOf<FilterSelectBean>().apply {
                                    add(FilterSelectBean("全部分类", ""))
                                    typeList.forEach {
                                        add(FilterSelectBean(it.name, it.name))
                                    }
                                })
                        )
                        // The group key is "map", but the change callback reads "heat" and
                        // "receive", the third argument of these beans. For example, picking 由高到低
                        // under 点击热度 gives heat = "0".
                        filterList.add(
                            FilterInput(
                                "智能排序",
                                "map",
                                FilterType.MULTIPLE_GRID_LIST,
                                ArrayList(),
                                LinkedHashMap<String, List<FilterSelectBean>>().apply {
                                    // LinkedHashMap keeps insertion order, so the 点击热度 group is
                                    // shown before 领取次数.
                                    var filterValue = mutableListOf<FilterSelectBean>()
                                    filterValue.add(FilterSelectBean("全部", "", "heat"))
                                    filterValue.add(FilterSelectBean("由高到低", "0", "heat"))
                                    filterValue.add(FilterSelectBean("由低到高", "1", "heat"))
                                    put("点击热度", filterValue)

                                    filterValue = mutableListOf()
                                    filterValue.add(FilterSelectBean("全部", "", "receive"))
                                    filterValue.add(FilterSelectBean("由高到低", "0", "receive"))
                                    filterValue.add(FilterSelectBean("由低到高", "1", "receive"))
                                    put("领取次数", filterValue)
                                })
                        )
                        // Merchant types come from the dictionary's label/value pairs, after an
                        // "all" entry with an empty value.
                        var fiList = mutableListOf<FilterSelectBean>()
                        fiList.add(FilterSelectBean("全部分类", ""))
                        localDict.forEach {
                            fiList.add(FilterSelectBean(it.label, it.value))
                        }
                        filterList.add(
                            FilterInput(
                                "商家类型",
                                "merchantsClassification",
                                FilterType.GRID_LIST,
                                fiList
                            )
                        )

                        // Values "0" to "5" are sent as starLimit; "0" means no star requirement,
                        // and the empty value means no filter.
                        fiList = mutableListOf(
                            FilterSelectBean("全部", ""),
                            FilterSelectBean("无星级要求", "0"),
                            FilterSelectBean("1星", "1"),
                            FilterSelectBean("2星", "2"),
                            FilterSelectBean("3星", "3"),
                            FilterSelectBean("4星", "4"),
                            FilterSelectBean("5星", "5")
                        )
                        filterList.add(
                            FilterInput(
                                "星级选择",
                                "starLimit",
                                FilterType.GRID_LIST,
                                fiList
                            )
                        )
                        filterList.add(FilterInput("区域选择", "regionId", FilterType.REGION, ArrayList(), LinkedHashMap(), 2))
                        mBinding.filterLayout.addFilter(filterList)
                    }
            }
        // Each value is read with toString on a nullable lookup, so a key absent from the map
        // arrives as the string "null", not as an empty string. The search text is always "" here;
        // the page index lets listeners tell which page the filter is for.
        mBinding.filterLayout.setFilterChanged {
            LiveDataBus.instance.post(
                "couponsFilter",
                SearchBus(
                    "",
                    mBinding.viewPage.currentItem,
                    it["regionId"].toString(),
                    it["receive"].toString(),
                    it["heat"].toString(),
                    it["couponsClassification"].toString(),
                    it["starLimit"].toString(),
                    it["merchantsClassification"].toString()
                )
            )
        }
    }

    private fun initView() {
        // radio1 selects page 0; any other checked button selects page 1.
        mBinding.radioGroup.setOnCheckedChangeListener { radioGroup, _ ->
            mBinding.viewPage.currentItem =
                if (radioGroup.checkedRadioButtonId == R.id.radio1) 0 else 1
        }
        // The keyboard's search action reuses the button's click, so both post the same event;
        // returning true consumes the action, and any other action is left to the default
        // handling.
        mBinding.searchEdit.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.searchBtn.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Posts the typed text with the current page index; the filter choices are not included.
        mBinding.searchBtn.setOnClickListener {
            LiveDataBus.instance.post(
                "couponsSearch",
                SearchBus(mBinding.searchEdit.text(), mBinding.viewPage.currentItem)
            )
        }
        (mViewModel as CouponsViewModel).couponsRecommendList()
            .observe(this) { recommendList ->
                if (recommendList.isNotEmpty()) {
                    // The banner is only made visible when there are recommendations; an empty
                    // list leaves it untouched.
                    mBinding.banner.visibility = View.VISIBLE
                    mBinding.banner.initBannerView(recommendList)
                }
            }
        // The rating is set only when volunteer info is present; starRating is converted to a
        // float for the rating bar.
        UserModule.instance.volunteerInfoBean?.let {
            mBinding.ratingBar.rating = it.starRating.toFloat()
        }
        // Opens the volunteer's own coupon list with no extras.
        mBinding.myCoupons.setOnClickListener {
            //我的优惠券
            IntentTool.internalStartActivity(
                this, VolunteerCouponsListActivity::class.java, arrayOf(), false, false, 0, 0
            )
        }
        // Opens merchant registration with no extras.
        mBinding.merchantRegister.setOnClickListener {
            //商家注册
            IntentTool.internalStartActivity(
                this, CouponsMerchantRegisterActivity::class.java, arrayOf(), false, false, 0, 0
            )
        }
    }
}
