/*
 * Shows a bottom sheet where the user drills down through region levels. Each level is a
 * RegionListFragment page in a ViewPager2 that cannot be swiped, and a row of tabs above it
 * mirrors the chosen path while keeping a placeholder tab last. The pages report back only through
 * LiveDataBus keys: "selectRegionBean" records the pick, "addFragment" appends a deeper level,
 * "editRegion" cuts the path at the current page and branches from there, and "refreshTab" moves
 * the highlight. When a regionId is given, the region chain is fetched first and the tabs and
 * pages are prebuilt from it; otherwise one root page is shown.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.httpData.httpCallResult
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.getScreenHeight
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogRegionListBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.DialogRegionTabBean
import com.bravinex.volunteer.response.db.RegionBean
import com.bravinex.volunteer.ui.fragment.region.RegionListFragment

/**
 * dialog - 所有的区域选择
 */
class RegionAllDialog(
        private val regionId: String = "",//代表行政区域的具体唯一编码
        private val mListener: ((RegionBean) -> Unit)? = null,
) : ChsDialogFragment<DialogRegionListBinding>() {
    /**
     * The last region reported by a page. It stays null until something is picked, and submit
     * refuses while it is null.
     */
    private var selectRegionBean: RegionBean? = null
    private lateinit var viewPageAdapter: ChsBaseFragmentStateAdapter
    /**
     * Index of the underlined tab; -1 underlines none. A tab whose bean.pos is -1 is never
     * underlined and is drawn in the accent colour instead.
     */
    private var tabSelect: Int = -1
    /**
     * Starts with only the placeholder tab. The bus handlers below insert region tabs in front of
     * it.
     */
    private val tabAdapter: CommonRecyclerAdapter<DialogRegionTabBean> by lazy {
        val list = listOf(DialogRegionTabBean("请选择"))
        CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_region_tab, list) {
            bindHolder { holder, bean, pos ->
                holder.setText(R.id.title, bean.title)
                if (tabSelect == pos && bean.pos != -1) {
                    holder.setVisible(R.id.line, true)
                } else {
                    holder.setVisible(R.id.line, false)
                }
                holder.setTextColorRes(R.id.title,
                        if (bean.pos == -1) R.color.colorAccent else R.color.item_title)
            }
        }
    }

    /**
     * Pages start empty. initFragment or the fetch result fills them, then assigns the list to the
     * adapter.
     */
    private val fragmentList: MutableList<Fragment> by lazy {
        ArrayList()
    }

    /**
     * Uses integer maths, so a 2400px screen gives 1600px.
     */
    override fun getDialogConfig(): DialogConfig {
        return DialogConfig()
                .setHeight(getScreenHeight() * 2 / 3)
                .setDimAmount(0.7f)
    }

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }


    override fun initCreate() {
        mBinding.title.text = "请选择登记机关"
        registerLogin(mBinding.loading)
        LiveDataBus.instance.with("selectRegionBean", RegionBean::class.java)
                .observe(this) { region ->
                    selectRegionBean = region
                }
        // tabSelect is taken before the insert, so it lands on the newly inserted tab. Example:
        // tabs [placeholder] become [region, placeholder] with tabSelect 0.
        LiveDataBus.instance.with("addFragment", RegionBean::class.java)
                .observe(this) { region ->
                    selectRegionBean = region
                    //移动到最后一页;
                    tabSelect = tabAdapter.itemCount - 1
                    // The trailing placeholder takes the new region's code before a region tab is
                    // inserted ahead of it.
                    tabAdapter.data[tabAdapter.itemCount - 1].regionCode = region.regionCode
                    tabAdapter.add(DialogRegionTabBean(region.regionName, region.regionParentCode, 1), tabAdapter.itemCount - 1)
                    // Appends a page for the region's children and jumps to it.
                    viewPageAdapter.fragmentList.add(
                            RegionListFragment.newInstance(
                                    mBinding.viewPage, viewPageAdapter, region.regionCode, "", 3
                            )
                    )
                    viewPageAdapter.notifyItemInserted(viewPageAdapter.itemCount - 1)
                    mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1;
                }

        //update tab
        LiveDataBus.instance.with("refreshTab", LiveDataBus.intClass)
                .observe(this) { position ->
                    tabSelect = tabAdapter.itemCount - 2
                    // Highlights the tab just before the trailing placeholder. The posted position
                    // is not used.
                    tabAdapter.notifyDataSetChanged()
                }
        //edit
        LiveDataBus.instance.with("editRegion", RegionBean::class.java)
                .observe(this) { region ->
                    selectRegionBean = region

                    //更新tab
                    var newData =
                            tabAdapter.data.toMutableList().subList(0, mBinding.viewPage.currentItem)
                    // Keeps the tabs before the current page, puts the picked region at index
                    // currentItem, then adds a fresh placeholder. Example: currentItem 1 turns [A,
                    // B, C, placeholder] into [A, picked, placeholder] with tabSelect 1.
                    newData.add(
                            DialogRegionTabBean(
                                    region.regionName,
                                    region.regionParentCode,
                                    mBinding.viewPage.currentItem
                            )
                    )
                    newData.add(DialogRegionTabBean("请选择", region.regionCode))
                    tabSelect = newData.size - 2
                    tabAdapter.setData(newData)
                    tabAdapter.notifyDataSetChanged()

                    //更新页面
                    var newList =
                            viewPageAdapter.fragmentList.subList(0, mBinding.viewPage.currentItem + 1)
                    // Keeps the pages up to and including the current one and appends a page for
                    // the picked region's children. Deeper pages are dropped along with their
                    // tabs.
                    newList.add(
                            RegionListFragment.newInstance(
                                    mBinding.viewPage, viewPageAdapter, region.regionCode, "", 3
                            )
                    )
                    viewPageAdapter.fragmentList = newList
                    viewPageAdapter.notifyDataSetChanged()
                    mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1
                }

        // Wraps the same fragmentList that initFragment and the fetch branches append to.
        viewPageAdapter = ChsBaseFragmentStateAdapter(this, fragmentList)
        mBinding.viewPage.offscreenPageLimit = 4//viewpage缓存容量
        // Swiping is off, so pages change only through tab clicks or the bus handlers.
        mBinding.viewPage.isUserInputEnabled = false
        mBinding.viewPage.adapter = viewPageAdapter
        mBinding.tab.adapter = tabAdapter
        mBinding.submit.setOnClickListener {
            // Picking a region is required before submit can go on.
            if (selectRegionBean == null) {
                toast("请选择区域")
                return@setOnClickListener
            }
            mListener?.invoke(selectRegionBean!!)
            dismiss()
        }
        mBinding.close.setOnClickListener {
            dismiss()
        }
        tabAdapter.setOnItemListener {
            // The placeholder tab ignores clicks. Any other tab shows the page with the same index
            // and becomes the underlined tab.
            onItemClick { _, bean, pos ->
                if (bean.title == "请选择") {
                    return@onItemClick
                }
                mBinding.viewPage.currentItem = pos
                tabSelect = pos
                tabAdapter.notifyDataSetChanged()
            }
        }
        //初始化tab listData
        if(regionId.isBlank()){
            initFragment()
        }else{
            // Fetches the region list for regionId. The loading view registered above shows the
            // start, error and end states.
            lifecycleScope.httpCallResult(
                start = { showLoad() },
                block = { HttpModule.instance.apiPcService.regionInfoListByRegionId(regionId)},
                success = { list->
                    if(list.isEmpty())return@httpCallResult
                    selectRegionBean = list[list.size -1]
                    when(list.size){
                        // A single entry gives the same root page as having no regionId.
                        1->{
                            initFragment()
                        }
                        // Two entries add one page, built from list[1]'s parent and own codes, and
                        // no extra tabs.
                        2->{
                            //初始化区域多级tab - fragment
                            fragmentList.add(
                                RegionListFragment.newInstance(
                                    mBinding.viewPage, viewPageAdapter,list[1].regionParentCode , list[1].regionCode, 3
                                )
                            )
                            viewPageAdapter.fragmentList = fragmentList
                            viewPageAdapter.notifyItemInserted(fragmentList.size - 1)
                        }
                        else->{
                            // The copy holds the same tab objects, so setting regionCode here
                            // changes the placeholder itself.
                            val listData = tabAdapter.data.toMutableList()
                            listData[0].regionCode = list[list.size - 1].regionParentCode
                            //初始化区域多级tab - listData
                            (1..(list.size - 2)).forEach { pos ->
                                listData.add(
                                    pos - 1,
                                    DialogRegionTabBean(
                                        list[pos].regionName,
                                        list[pos].regionParentCode,
                                        pos
                                    )
                                )
                                //初始化区域多级tab - fragment
                                fragmentList.add(
                                    RegionListFragment.newInstance(
                                        mBinding.viewPage, viewPageAdapter,list[pos].regionParentCode , list[pos].regionCode, 3
                                    )
                                )
                            }
                            // Example with four entries: tabs for list[1] and list[2] go in front
                            // of the placeholder, so tabSelect is 1 and the underline falls on
                            // list[2]'s tab.
                            tabSelect = listData.size - 2
                            tabAdapter.setData(listData)
                            tabAdapter.notifyDataSetChanged()
                            //初始化区域多级tab - fragment
                            fragmentList.add(
                                RegionListFragment.newInstance(
                                    mBinding.viewPage, viewPageAdapter,list[list.size - 1].regionParentCode , list[list.size - 1].regionCode, 3
                                )
                            )
                            // Pages are built for list[1] through the last entry, which is
                            // list.size - 1 pages. Three pages are added when there are four
                            // entries.
                            viewPageAdapter.fragmentList = fragmentList
                            // Starts the range at the first page added here. With an empty list
                            // before the fetch, that is index 0.
                            viewPageAdapter.notifyItemRangeInserted(fragmentList.size - (list.size - 1), list.size - 1)
                            // Opens on the page for the last entry, which is also the region
                            // stored as the selection.
                            mBinding.viewPage.currentItem = viewPageAdapter.itemCount - 1
                        }
                    }
                },
                error = { showError() },
                end = { showSuccess() },
                delayTime = 300
            )
        }
    }

    /**
     * Builds the root page with parent code "0" and no preselected code at index 0. It expects
     * fragmentList to still be empty.
     */
    private fun initFragment(){
        fragmentList.add(
            RegionListFragment.newInstance(
                mBinding.viewPage, viewPageAdapter, "0", "", 3
            )
        )
        viewPageAdapter.fragmentList = fragmentList
        viewPageAdapter.notifyItemInserted(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the four bus keys this dialog observes once its view is gone.
        LiveDataBus.instance
                .remove("addFragment", "editRegion", "selectRegionBean", "refreshTab")
    }
}
