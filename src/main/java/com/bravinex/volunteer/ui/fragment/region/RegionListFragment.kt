/*
 * Shows one level of a region picker as a list on one page of a ViewPager2, filled from the view
 * model for the region code passed in the arguments. The row whose code equals selectRegionCode is
 * highlighted. A tap either reports a final choice, asks for a new page, moves to the next page,
 * or reports an edit. Every message goes through RxBus when rxBusTag is set and through
 * LiveDataBus otherwise. newInstance supplies the pager and its adapter through the constructor,
 * and the two region codes through the arguments bundle.
 */
package com.bravinex.volunteer.ui.fragment.region

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.bus.rxbus2.RxBusBean
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBinding
import com.bravinex.volunteer.response.db.RegionBean
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.viewModel.RegionToolViewModel

class RegionListFragment(
    private val viewPage: ViewPager2? = null,
    private val viewPageAdapter: ChsBaseFragmentStateAdapter? = null,
    private val maxLevel: Int = 4,
    private val rxBusTag: Boolean = false,
    private val filterTag: Boolean = false,
    private val screenTag: Boolean = false
) : ChsVMBaseFragment<RegionToolViewModel, ViewModuleRecyclerBinding>() {

    /**
     * Read from the "regionCode" argument; it selects which list is loaded and whether filterTag
     * may prepend a row.
     */
    private val regionCode by Extras("regionCode", "45")

    private val selectCode by Extras("selectRegionCode", "")

    /**
     * Seeded from selectCode in initCreate, then changed by taps; bindHolder compares each row
     * against it, so it must be updated before notifyDataSetChanged for the highlight to move.
     */
    private var selectRegionCode = ""

    private val listAdapter by lazy {
        CommonRecyclerAdapter<RegionBean>(
            requireContext(),
            R.layout.view_module_recycler_item_region_info
        ) {
            bindHolder { viewHolder, bean, _ ->
                viewHolder.setText(R.id.title, bean.regionName)
                viewHolder.setTextColorRes(
                    R.id.title,
                    if (selectRegionCode == bean.regionCode) R.color.colorAccent else R.color.item_title
                )
                // The selected row gets both the accent color and a visible select mark.
                viewHolder.setVisible(R.id.select, selectRegionCode == bean.regionCode)
            }
        }
    }

    override fun initCreate() {
        selectRegionCode = selectCode
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = listAdapter
        getRegionList(regionCode)
        listAdapter.setOnItemListener {
            onItemClick { _, bean, _ ->
                // A page the system recreated has no pager; its taps do nothing.
                val viewPage = viewPage ?: return@onItemClick
                val viewPageAdapter = viewPageAdapter ?: return@onItemClick
                // A bean with regionId 2, such as the row getRegionList prepends, is reported as
                // the final choice straight away and never opens another page.
                if (bean.regionId == 2) {
                    if (rxBusTag) {
                        RxBus.getInstance().send(Enumeration.RX_SELECT_REGION_BEAN, bean)
                    } else {
                        LiveDataBus.instance.post("selectRegionBean", bean)
                    }
                    selectRegionCode = bean.regionCode
                    listAdapter.notifyDataSetChanged()
                    return@onItemClick
                }
                // With maxLevel 4, page index 3 is the deepest level, so a tap there is reported
                // as the final choice.
                if (viewPage.currentItem == (maxLevel - 1)) {
                    if (rxBusTag) {
                        RxBus.getInstance().send(Enumeration.RX_SELECT_REGION_BEAN, bean)
                    } else {
                        LiveDataBus.instance.post("selectRegionBean", bean)
                    }
                    selectRegionCode = bean.regionCode
                    listAdapter.notifyDataSetChanged()
                } else if (viewPage.currentItem == (viewPageAdapter.itemCount - 1)) {
                    if (rxBusTag) {
                        RxBus.getInstance().send(Enumeration.RX_ADD_FRAGMENT, bean)
                    } else {
                        LiveDataBus.instance.post("addFragment", bean)
                    }
                    selectRegionCode = bean.regionCode
                    listAdapter.notifyDataSetChanged()
                } else {
                    // On a middle page, tapping the already selected region announces the next tab
                    // index and moves there; for example, from page 1 it posts 2 and sets
                    // currentItem to 2. When screenTag is set, this branch is skipped and the else
                    // branch runs instead.
                    if (bean.regionCode == selectRegionCode && !screenTag) {
                        if (rxBusTag) {
                            RxBus.getInstance().send(Enumeration.RX_REFRESH_TAB, RxBusBean(viewPage.currentItem + 1))
                        } else {
                            LiveDataBus.instance.post("refreshTab", (viewPage.currentItem + 1))
                        }
                        viewPage.currentItem = viewPage.currentItem + 1
                    } else {
                        // A different region becomes the selection on this page and is sent as an
                        // edit rather than a page change.
                        selectRegionCode = bean.regionCode
                        listAdapter.notifyDataSetChanged()
                        if (rxBusTag) {
                            RxBus.getInstance().send(Enumeration.RX_EDIT_REGION, bean)
                        } else {
                            LiveDataBus.instance.post("editRegion", bean)
                        }
                    }
                }
            }
        }
    }

    private fun getRegionList(regionCode: String) {
        // Observed with this fragment as the lifecycle owner, and each emitted list is appended
        // through addAll.
        mViewModel.getRegionCodeList(regionCode).observe(this) {
            // With screenTag, only beans whose code equals the current selection are shown.
            if (screenTag) {
                val list = mutableListOf<RegionBean>()
                it.forEach { bean ->
                    if (bean.regionCode == selectRegionCode) {
                        list.add(bean)
                    }
                }
                listAdapter.addAll(list)
            } else {
                // With filterTag and a code of "45" or a blank code, a row with id 2 and code "45"
                // is inserted at index 0 of the emitted list itself.
                if (filterTag && (regionCode == "45" || regionCode.isBlank())) (it as MutableList<RegionBean>).add(
                    0,
                    RegionBean(2, "45", "广西")
                )
                listAdapter.addAll(it)
            }
        }
    }

    companion object {
        fun newInstance(
            viewpage: ViewPager2,
            viewPageAdapter: ChsBaseFragmentStateAdapter,
            regionCode: String = "45",
            selectRegionCode: String = "",
            maxLevel: Int = 4,
            rxBusTag: Boolean = false,
            filterTag: Boolean = false,
            screenTag: Boolean = false,
        ): RegionListFragment {
            val fragment =
                RegionListFragment(viewpage, viewPageAdapter, maxLevel, rxBusTag, filterTag,screenTag)
            // These keys must match the names read by the Extras delegates for regionCode and
            // selectCode.
            fragment.arguments = Bundle().apply {
                putString("regionCode", regionCode)
                putString("selectRegionCode", selectRegionCode)
            }
            return fragment
        }
    }
}
