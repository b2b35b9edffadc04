/*
 * Shows a bottom dialog for picking a region level by level: a row of tabs sits above a pager of
 * RegionListFragment pages, with one tab per page. The pages report picks through four LiveDataBus
 * channels ("selectRegionBean", "addFragment", "refreshTab", "editRegion"), and the handlers here
 * keep the tab list, the page list and the current pick in step. If a regionId is passed in, its
 * chain of levels is fetched first and the tabs and pages are rebuilt from it. Otherwise the
 * dialog starts with one top-level page. The pick is returned through mListener on submit, or
 * straight away in single-level filter mode.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.httpData.httpCallResult
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.screenHeight
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogRegionListBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.DialogRegionTabBean
import com.bravinex.volunteer.response.db.RegionBean
import com.bravinex.volunteer.ui.fragment.region.RegionListFragment

/**
 * maxLevel, filterTag and screenTag are passed to the pages; tagNumber is the first index of the
 * fetched chain that gets its own tab when screenTag is set; mListener receives the final pick.
 */
class RegionDialog(
    private val regionId: String = "",
    private val maxLevel: Int = 4,
    private val filterTag: Boolean = false,
    private val screenTag: Boolean = false,
    private val tagNumber: Int = 1,
    private val mListener: ((RegionBean) -> Unit)? = null
) :
    ChsDialogFragment<DialogRegionListBinding>() {
    /**
     * The current pick. Every bus handler sets it, and so does the initial lookup; submit refuses
     * to close while it is null.
     */
    private var selectRegionBean: RegionBean? = null
    /**
     * The index of the tab that shows the underline; -1 means none is marked.
     */
    var tabSelect = -1
    private val fragmentList: MutableList<Fragment> by lazy { mutableListOf() }
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * The tab list always ends with the placeholder tab "请选择". Real tabs are inserted before it,
     * so tab i lines up with page i.
     */
    private val tabAdapter: CommonRecyclerAdapter<DialogRegionTabBean> by lazy {
        CommonRecyclerAdapter<DialogRegionTabBean>(
            requireContext(),
            R.layout.view_module_recycler_item_region_tab,
            listOf(DialogRegionTabBean("请选择"))
        ) {
            bindHolder { holder, bean, pos ->
                holder.setText(R.id.title, bean.title)
                //选中的tab显示下划线
                if (tabSelect == pos && bean.pos != -1) {
                    holder.setVisible(R.id.line, true)
                } else {
                    holder.setVisible(R.id.line, false)
                }
                holder.setTextColorRes(
                    R.id.title,
                    if (bean.pos == -1) R.color.main_home_search_hint else R.color.item_title
                )
            }
        }
    }
    /**
     * Holds the index of the previously selected tab, so that only that row is redrawn to drop its
     * underline.
     */
    private var posTag = 0

    override fun getDialogConfig(): DialogConfig {
        // The height uses integer math, so a 2400 px screen gives 2400*2/3 = 1600 px.
        return DialogConfig()
            .setHeight(screenHeight * 2 / 3)
            .setDimAmount(0.7f)
    }

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        registerLogin(mBinding.loading)
        // A single-level filter pick closes on the first tap (see resetAdd), so the tabs and the
        // submit button are hidden.
        if (filterTag && maxLevel == 1) {
            mBinding.line.visibility = View.INVISIBLE
            mBinding.tab.visibility = View.GONE
            mBinding.submit.visibility = View.GONE
        }
        //修改地址
        fun resetAdd(data: RegionBean) {
            // The pick is stored before branching, so submit can use it even when the dialog stays
            // open.
            selectRegionBean = data
            if (filterTag && maxLevel == 1) {
                mListener?.invoke(data)
                dismiss()
            } else {
                // When regionId is 2 and more than one page exists, the dialog drops back to one
                // page and a fresh placeholder that carries this region's code.
                if (data.regionId == 2) {
                    if (viewPageAdapter.itemCount > 1) {
                        val addList = mutableListOf<DialogRegionTabBean>()
                        addList.add(DialogRegionTabBean("请选择", data.regionCode))
                        tabSelect = -1
                        tabAdapter.setData(addList)
                        tabAdapter.notifyDataSetChanged()
                        // Both the tabs and the pages are cut back to one entry, so the tab
                        // indexes keep matching the page indexes.
                        viewPageAdapter.fragmentList =
                            viewPageAdapter.fragmentList.subList(0, 1)
                        viewPageAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
        //选择最下层地址
        LiveDataBus.instance.with("selectRegionBean", RegionBean::class.java).observe(this) {
            resetAdd(it)
        }
        //增加地址层级
        LiveDataBus.instance.with("addFragment", RegionBean::class.java).observe(this) {
            selectRegionBean = it
            // Example: with tabs [A, 请选择] and tabSelect 0, posTag becomes 0 and tabSelect becomes
            // 1. The new tab is inserted at 1, giving [A, B, 请选择], so tabSelect points at B.
            posTag = tabSelect
            tabSelect = tabAdapter.itemCount - 1
            tabAdapter.notifyItemChanged(posTag)
            //添加tab
            tabAdapter.data[tabAdapter.itemCount - 1].regionCode = it.regionCode
            tabAdapter.add(
                DialogRegionTabBean(it.regionName, it.regionParentCode, 1),
                tabAdapter.itemCount - 1
            )
            //添加Fragment
            viewPageAdapter.fragmentList.add(
                RegionListFragment.newInstance(
                    mBinding.viewPage,
                    viewPageAdapter,
                    it.regionCode
                )
            )
            // The new page is appended and then shown, so the pager always sits on the deepest
            // level.
            viewPageAdapter.apply {
                notifyItemInserted(itemCount - 1)
            }
            mBinding.viewPage.apply {
                currentItem = viewPageAdapter.itemCount - 1
            }
        }
        //刷新tab
        LiveDataBus.instance.with(
            "refreshTab",
            LiveDataBus.intClass
        ).observe(this) {
            // The last real tab is the one just before the trailing placeholder.
            tabSelect = tabAdapter.itemCount - 2
            tabAdapter.notifyDataSetChanged()
        }
        //修改添加
        LiveDataBus.instance.with("editRegion", RegionBean::class.java).observe(this) {
            selectRegionBean = it
            // The tabs before the current page are kept. The edited level replaces everything from
            // the current page onward.
            val tabList =
                tabAdapter.data.toMutableList()
                    .subList(0, mBinding.viewPage.currentItem)
            tabList.add(
                DialogRegionTabBean(
                    it.regionName,
                    it.regionParentCode,
                    mBinding.viewPage.currentItem
                )
            )
            // Example: current page 1, tabs [A, B, C, 请选择] become [A, X, 请选择]. Pages are cut to 2,
            // then one is added, and the pager moves to page 2.
            tabList.add(DialogRegionTabBean("请选择", it.regionCode))
            // The new tab for the edited region sits at size-2, just before the placeholder.
            tabSelect = tabList.size - 2
            tabAdapter.setData(tabList)
            tabAdapter.notifyDataSetChanged()
            viewPageAdapter.fragmentList =
                viewPageAdapter.fragmentList.subList(0, mBinding.viewPage.currentItem + 1)
            viewPageAdapter.fragmentList.add(
                RegionListFragment.newInstance(
                    mBinding.viewPage,
                    viewPageAdapter,
                    it.regionCode
                )
            )
            viewPageAdapter.notifyDataSetChanged()
            mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1
        }
        //page适配器
        viewPageAdapter = ChsBaseFragmentStateAdapter(this, fragmentList)
        mBinding.viewPage.apply {
            // Keeps up to four pages on each side alive, so earlier levels keep their state while
            // the user moves between tabs.
            offscreenPageLimit = 4
            // Swiping is turned off, so pages change only through tab taps and the handlers above.
            isUserInputEnabled = false
            adapter = viewPageAdapter
        }
        mBinding.tab.adapter = tabAdapter
        mBinding.submit.setOnClickListener {
            // With nothing picked, the dialog shows a toast and stays open.
            if (selectRegionBean == null) {
                toast("请选择区域")
                return@setOnClickListener
            }
            // The dialog is dismissed first, and then the listener is called with the non-null
            // pick.
            dismiss()
            mListener?.invoke(selectRegionBean!!)
        }
        mBinding.close.setOnClickListener {
            dismiss()
        }
        tabAdapter.setOnItemListener {
            // The placeholder tab is matched by its title and ignored, so a tap can only move to a
            // page that exists.
            onItemClick { _, data, pos ->
                if (data.title == "请选择") return@onItemClick
                mBinding.viewPage.currentItem = pos
                tabSelect = pos
                tabAdapter.notifyDataSetChanged()
            }
        }
        // A passed regionId first loads its chain of levels, and the pages are then rebuilt from
        // that chain. A blank regionId starts at the top level.
        if (regionId.isNotBlank()) {
            //获取地址层级
            lifecycleScope.httpCallResult({
                showLoad()
            }, {
                HttpModule.instance.apiPcService.regionInfoListByRegionId(regionId)
            }, {
                // An empty result leaves the dialog with no pages and no pick.
                if (it.isEmpty()) return@httpCallResult
                // The last element of the chain is the deepest level, so it becomes the initial
                // pick.
                selectRegionBean = it[it.size - 1]
                when (it.size) {
                    // A one-element chain opens the usual top-level page.
                    1 -> {
                        initFragment()
                    }
                    // A two-element chain makes one page, which lists it[1] under its parent code
                    // with it[1] marked. The tabs are not changed.
                    2 -> {
                        fragmentList.add(
                            RegionListFragment.newInstance(mBinding.viewPage, viewPageAdapter,it[1].regionParentCode,it[1].regionCode, filterTag = filterTag,
                                screenTag = screenTag
                            )
                        )
                        viewPageAdapter.apply {
                            fragmentList = this@RegionDialog.fragmentList
                            notifyItemInserted(this@RegionDialog.fragmentList.size - 1)
                        }
                    }
                    else -> {
                        // Element 0 never gets a tab. Levels from tagNumber (or from 1) up to
                        // size-2 are inserted before the placeholder, then the deepest level's
                        // page is added last, so the tab count and page count match.
                        val tabList = tabAdapter.data.toMutableList()
                        // The placeholder is given the parent code of the deepest level.
                        tabList[0].regionCode = it[it.size - 1].regionParentCode
                        if (screenTag) {
                            // Example: size 4 and tagNumber 1 give index 1 and 2. Tabs become
                            // [it1, it2, 请选择] and there are 3 pages with tabSelect 1. With size 3
                            // and tagNumber 2 the loop does not run, and the tabs stay [请选择] with
                            // tabSelect -1.
                            for (index in tagNumber..it.size - 2) {
                                tabList.add(
                                    index - tagNumber,
                                    DialogRegionTabBean(
                                        it[index].regionName,
                                        it[index].regionParentCode,
                                        index
                                    )
                                )
                                fragmentList.add(
                                    RegionListFragment.newInstance(
                                        mBinding.viewPage,
                                        viewPageAdapter,
                                        it[index].regionParentCode,
                                        it[index].regionCode,
                                        filterTag = filterTag,
                                        screenTag =  index == tagNumber
                                    )
                                )
                            }
                            tabSelect = tabList.size - 2
                            tabAdapter.setData(tabList)
                            tabAdapter.notifyDataSetChanged()
                            // The deepest page gets screenTag only when the loop above added no
                            // pages, that is, when size-2 < tagNumber.
                            fragmentList.add(
                                RegionListFragment.newInstance(
                                    mBinding.viewPage,
                                    viewPageAdapter,
                                    it[it.size - 1].regionParentCode,
                                    it[it.size - 1].regionCode,
                                    filterTag = filterTag,
                                    screenTag = it.size - 2  < tagNumber
                                )
                            )
                        }else{
                            // This is the same layout, starting at index 1, for when screenTag is
                            // off.
                            for (index in 1..it.size - 2) {
                                tabList.add(
                                    index - 1,
                                    DialogRegionTabBean(
                                        it[index].regionName,
                                        it[index].regionParentCode,
                                        index
                                    )
                                )
                                fragmentList.add(
                                    RegionListFragment.newInstance(
                                        mBinding.viewPage,
                                        viewPageAdapter,
                                        it[index].regionParentCode,
                                        it[index].regionCode,
                                        filterTag = filterTag,
                                        screenTag = screenTag && index == 1
                                    )
                                )
                            }
                            tabSelect = tabList.size - 2
                            tabAdapter.setData(tabList)
                            tabAdapter.notifyDataSetChanged()
                            fragmentList.add(
                                RegionListFragment.newInstance(
                                    mBinding.viewPage,
                                    viewPageAdapter,
                                    it[it.size - 1].regionParentCode,
                                    it[it.size - 1].regionCode,
                                    filterTag = filterTag
                                )
                            )
                        }
                        // The adapter takes the rebuilt list and is told that every page was
                        // inserted from 0. The pager then jumps to the deepest page.
                        viewPageAdapter.apply {
                            fragmentList = this@RegionDialog.fragmentList
                            notifyItemRangeInserted(0, fragmentList.size)
                        }
                        mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1
                    }
                }
            }, {
                // The three lambdas after the request handle failure, success, and the closing
                // step, in that order, and the call passes 300 as its last argument.
                showError()
            }, {
                showSuccess()
            }, 300)
        } else {
            initFragment()
        }
    }

    /**
     * Adds the top-level page, which has no region code but is limited by maxLevel, and hands the
     * list to the adapter as its only item.
     */
    private fun initFragment() {
        //添加第一个层级
        fragmentList.add(
            RegionListFragment.newInstance(
                mBinding.viewPage,
                viewPageAdapter,
                maxLevel = maxLevel,
                filterTag = filterTag
            )
        )
        viewPageAdapter.apply {
            fragmentList = this@RegionDialog.fragmentList
            notifyItemInserted(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the four bus channels that initCreate observes when the view is torn down.
        LiveDataBus.instance.remove("addFragment", "editRegion", "selectRegionBean", "refreshTab")
    }
}
