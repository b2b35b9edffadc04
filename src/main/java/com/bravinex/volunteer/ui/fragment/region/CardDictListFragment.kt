/*
 * Shows one level of a dictionary list as a page of a ViewPager2 and turns row taps into
 * LiveDataBus events that drive the pager. On creation it reads region, type and bank codes from
 * its arguments, asks CardViewModel to load the list and appends each emitted list to the adapter.
 * selectRegionCode marks the chosen row. What a tap does depends on the pager position: post the
 * final choice, ask for a new page, step forward, or post an edit. Create it through newInstance
 * so the arguments and the pager references are both set.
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

/**
 * The last page index is maxLevel - 1, so with the default 2, page index 1 is the final level.
 */
class CardDictListFragment(val viewPage: ViewPager2? = null, private val viewPageAdapter: ChsBaseFragmentStateAdapter? = null, private val maxLevel: Int = 2) : ChsVMBaseFragment<CardViewModel, ViewModuleRecyclerBinding>() {

    /**
     * "45" applies only when the arguments lack the key; newInstance always writes one.
     */
    private val regionCode by Extras("regionCode", "45")

    private val typeCode by Extras("typeCode","")

    private val bankCode by Extras("bankCode",0)

    var selectRegionCode = ""

    private val listAdapter by lazy {
        CommonRecyclerAdapter<DictBean>(
            requireContext(), R.layout.view_module_recycler_item_region_info, {
                bindHolder { holder, bean, i ->
                    holder.setText(R.id.title, bean.name)
                    // The check view shows only on the row whose value equals selectRegionCode, so
                    // each change needs a full notifyDataSetChanged.
                    holder.setVisible(R.id.select, selectRegionCode == bean.value)
                }
            })
    }

    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = listAdapter
        mViewModel.cardDictList().observe(this) {
            listAdapter.addAll(it)
        }
        getRegionList(regionCode)

        listAdapter.setOnItemListener {
            onItemClick { holder, bean, i ->
                // A page the system recreated has no pager; its taps do nothing.
                val viewPage = viewPage ?: return@onItemClick
                val viewPageAdapter = viewPageAdapter ?: return@onItemClick
                // Branch order matters. Example with maxLevel 2: on page 1 the first branch wins
                // even when page 1 is also the last page. On page 0 of a one-page pager, the
                // second branch wins. On page 0 of a two-page pager, re-tapping the selected row
                // advances, and any other row posts an edit.
                when {
                    //最后一层
                    viewPage.currentItem == maxLevel - 1 -> {
                        LiveDataBus.instance.post("selectRegionBean", bean)
                        selectRegionCode = bean.value
                        listAdapter.notifyDataSetChanged()
                    }
                    //可添加的一班
                    viewPage.currentItem == viewPageAdapter.itemCount - 1 -> {
                        LiveDataBus.instance.post("addFragment", bean)
                        selectRegionCode = bean.value
                        listAdapter.notifyDataSetChanged()
                    }
                    //点击重复
                    bean.value == selectRegionCode -> {
                        // The target index is posted before currentItem changes.
                        LiveDataBus.instance.post("refreshTab", viewPage.currentItem+1)
                        viewPage.currentItem = viewPage.currentItem + 1
                    }
                    else -> {
                        selectRegionCode = bean.value
                        listAdapter.notifyDataSetChanged()
                        LiveDataBus.instance.post("editRegion", bean)
                    }
                }
            }
        }
    }

    private fun getRegionList(regionCode: String) {
        mViewModel.bankCodeList(typeCode,regionCode,bankCode)
    }

    companion object {
        /**
         * The pager references go through the constructor, and the codes go into the arguments
         * under the same keys the Extras delegates read.
         */
        fun newInstance(viewpage: ViewPager2, viewPageAdapter: ChsBaseFragmentStateAdapter, regionCode: String = "0", typeCode: String = "", bankCode: Int = 0, maxLevel: Int = 2) = CardDictListFragment(viewpage, viewPageAdapter, maxLevel).apply {
            arguments = Bundle().apply {
                putString("regionCode", regionCode)
                putString("typeCode", typeCode)
                putInt("bankCode", bankCode)
            }
        }
    }
}
