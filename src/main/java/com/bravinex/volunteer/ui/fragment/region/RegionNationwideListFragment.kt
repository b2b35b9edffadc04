/*
 * Shows one level of a region picker as a list on a ViewPager2 page. It reads a parent region code
 * and the chosen code from its arguments, then asks CardViewModel for that region's children. The
 * rows arrive through the cardDictList LiveData. A tap does one of four things: it finishes the
 * choice on the last allowed level, asks the host to add a page, moves to the next page, or
 * changes the choice. Each of these posts a LiveDataBus event, except moving to the next page. The
 * check mark follows selectRegionCode.
 */
package com.bravinex.volunteer.ui.fragment.region

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.viewPage.ChsBaseFragmentStateAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.viewModel.CardViewModel

class RegionNationwideListFragment(
    private val viewPage: ViewPager2? = null,
    private val viewPageAdapter: ChsBaseFragmentStateAdapter? = null,
    private val maxLevel: Int = 3
) : ChsVMBaseFragment<CardViewModel, ViewModuleRecyclerBinding>() {


    /**
     * Falls back to "45" when the argument is missing, while newInstance defaults this argument to
     * "0".
     */
    private val regionCode: String by Extras("regionCode","45")

    private val selectCode: String by Extras("selectRegionCode","")

    /**
     * Seeded from selectCode in initCreate. The adapter compares each row's value with it to
     * decide which row shows the check mark.
     */
    var selectRegionCode  = ""

    companion object {
        fun newInstance(
            viewpage: ViewPager2,
            viewPageAdapter: ChsBaseFragmentStateAdapter,
            // 地区code
            regionCode: String = "0",
            // 已选择地区code
            selectRegionCode : String = "",
            maxLevel: Int = 3
        ): RegionNationwideListFragment {
            // The pager, adapter and maxLevel go through the constructor, not the bundle. A
            // fragment the system recreates therefore gets a null pager and a maxLevel of 3.
            val fragment = RegionNationwideListFragment(viewpage, viewPageAdapter,maxLevel)
            val bundle = Bundle().apply {
                putString("regionCode", regionCode)
                putString("selectRegionCode", selectRegionCode)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initCreate() {
        selectRegionCode = selectCode
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = listAdapter
        // Each emission is appended with addAll rather than replacing the rows already in the
        // list.
        mViewModel.cardDictList().observe(this){
            listAdapter.addAll(it)
        }
        // Only starts the request; the rows come back through the observer registered above.
        getRegionList(regionCode)
        listAdapter.setOnItemListener {
            onItemClick { holder, bean, po ->
                // A page the system recreated has no pager; its taps do nothing.
                val viewPage = viewPage ?: return@onItemClick
                val viewPageAdapter = viewPageAdapter ?: return@onItemClick
                // With maxLevel 3, the last level is page index 2. A tap there posts the final
                // bean instead of opening another page.
                if (viewPage.currentItem == (maxLevel - 1)){
                    // 最后一个tab选择，选择成功
                    // 回调选择的地址到 监听活动
                    LiveDataBus.instance.post("selectRegionBean",bean)
                    selectRegionCode = bean.value
                    listAdapter.notifyDataSetChanged()
                }else if (viewPage.currentItem == viewPageAdapter.itemCount - 1){
                    // 当前位置是最后一个tab，新增一个 tab
                    LiveDataBus.instance.post("addFragment",bean)
                    // Reached when the current page is the newest page but not the final level,
                    // for example page 1 of 2 with maxLevel 3.
                    selectRegionCode = bean.value
                    listAdapter.notifyDataSetChanged()
                }else if (bean.value == selectRegionCode){
                    // 选择的值与原来相同 需要跳转到下一个tab页
                    LiveDataBus.instance.post("refreshTab",viewPage.currentItem + 1)
                    // Because the current page is not the last one, a next page already exists to
                    // move to.
                    viewPage.currentItem ++
                }else{
                    // 选择其他地区，先更新怕当前position标题，并更新数据源
                    selectRegionCode = bean.value
                    // Redraws the rows so the check mark moves from the old choice to the new one.
                    listAdapter.notifyDataSetChanged()
                    // 回调选择的新地址  到 监听活动
                    LiveDataBus.instance.post("editRegion",bean)
                }
            }
        }
    }

    private fun getRegionList(regionCode: String) {
        mViewModel.regionNationwideByCodeList(regionCode)
    }

    val listAdapter: CommonRecyclerAdapter<DictBean> by lazy {
        CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_region_info,{
            bindHolder{ holder, bean, po ->
                holder.setText(R.id.title,bean.name)
                // At most one row is marked, namely the one whose value equals selectRegionCode.
                holder.setVisible(R.id.select,selectRegionCode == bean.value)
            }
        })
    }

}
