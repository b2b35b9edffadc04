/*
 * Builds one menu tab for a module id. newInstance stores the id in the arguments, and initCreate
 * configures the two-column grid, adapter, decoration and observers before requesting the menu for
 * that id and the user's region. Each data emission is turned into rows: a "LunBo" entry becomes a
 * banner header, and an "AnNiu" entry becomes a full-width title row followed by one button row
 * per child. Pull-to-refresh and onReLoad request the menu again through iniData. Both a data
 * emission and an error end the refresh animation.
 */
package com.bravinex.volunteer.ui.fragment.main

import android.os.Bundle
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.ui.view.item.MyItemDecoration
import com.bravinex.library.util.Extras
import com.bravinex.library.util.dp2px
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentMainTabFoundBinding
import com.bravinex.volunteer.response.business.menu.MenuModuleChildrenBean
import com.bravinex.volunteer.ui.adapter.MainTabMultiItemAdapter
import com.bravinex.volunteer.ui.view.DefaultBannerView
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.ItemClickTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.HomeViewModel

/**
 * 首页
 * 可以设置多个
 * 根据moduleId加载对应的菜单内容
 */
class MainTabFoundFragment : ChsVMBaseFragment<HomeViewModel, FragmentMainTabFoundBinding>() {

    companion object {
        /**
         * The key "moduleId" must match the one read by the Extras delegate on moduleId; if it is
         * absent, the id falls back to 0L.
         */
        fun newInstance(moduleId: Long): MainTabFoundFragment {
            val fragment = MainTabFoundFragment()
            val bundle = Bundle()
            bundle.putLong("moduleId", moduleId)
            fragment.arguments = bundle
            return fragment

        }

    }

    //模块Id
    private val moduleId: Long by Extras("moduleId", 0L)

    /**
     * Assigned in initCreate before any observer or listener that uses it is registered.
     */
    private lateinit var multiAdapter: MainTabMultiItemAdapter

    override fun initCreate() {
        mBinding.recyclerView.layoutManager = GridLayoutManager(requireActivity(), 2)
        multiAdapter = MainTabMultiItemAdapter(arrayListOf())
        // The grid has two columns: view type BTN (a single button) fills one, and every other type
        // takes the whole row.
        multiAdapter.setGridSpanSizeLookup { _, viewType, _ ->
            if (viewType == Enumeration.BTN) 1 else 2
        }
        multiAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as MenuModuleChildrenBean
            // Only single buttons react to taps. Each wraps exactly one entry, so index 0 is its
            // data. Group placeholders (TITLE) are ignored.
            if (bean.itemType == Enumeration.BTN) {
                ItemClickTool.instance.itemClick(requireContext(), bean.appModuleDataList[0])
            }
        }
        //添加分割线
        val margin = dp2px(8.0f)
        val margin2 = dp2px(8.0f)
        val array = SparseArray<MyItemDecoration.ItemDecorationProps>()
        val props = MyItemDecoration.ItemDecorationProps(margin, margin2, true, false)
        // Spacing is registered only for view type BTN, so buttons get margins and full-width rows
        // do not.
        array.put(Enumeration.BTN, props)
        mBinding.recyclerView.addItemDecoration(MyItemDecoration(array))
        //绑定适配器
        mBinding.recyclerView.adapter = multiAdapter
        // Without this, a failed load would leave the pull-to-refresh spinner running.
        mViewModel.mError.observe(this@MainTabFoundFragment) {
            mBinding.swipeRefresh.finishRefresh()
        }
        //监听菜单数据
        mViewModel.moduleDataList().observe(this@MainTabFoundFragment) { it ->
            multiAdapter.removeAllHeaderView()
            // The row list is rebuilt from scratch on each emission and replaces the adapter's
            // data. Headers were cleared just before, so banners do not pile up across reloads.
            val list = ArrayList<MenuModuleChildrenBean>()
            it.forEach {
                // Only the tags "LunBo" and "AnNiu" produce content; entries with any other tag
                // add nothing.
                when (it.tag) {
                    "LunBo" -> {//轮播
                        if (it.appModuleDataList.isNotEmpty()) {
                            // The parent is passed only for layout params; attachToRoot is false
                            // because the adapter adds the view itself.
                            val headerView = layoutInflater.inflate(R.layout.view_banner_default, mBinding.recyclerView.parent as ViewGroup, false)
                            headerView.findViewById<DefaultBannerView>(R.id.banner)!!.setMargin(0.0f)
                            // Sets a fixed banner height of 160dp, overriding the inflated height.
                            headerView.layoutParams.height = dp2px(160.0f)
                            (headerView as DefaultBannerView).initBannerView(it.appModuleDataList)
                            multiAdapter.addHeaderView(headerView)
                        }
                    }

                    "AnNiu" -> {
                        //这里处理按钮数据
                        if (it.appModuleDataList.isNotEmpty()) {
                            //添加占位头
                            it.spanSize = 2
                            // The group entry itself is reused as the full-width title row.
                            it.itemType = Enumeration.TITLE
                            list.add(it)
                            it.appModuleDataList.forEach { bean ->
                                val btnBean = MenuModuleChildrenBean()
                                btnBean.spanSize = 1
                                btnBean.itemType = Enumeration.BTN
                                btnBean.appModuleDataList = arrayListOf(bean)
                                list.add(btnBean)
                            }
                        }
                    }
                }
            }
            multiAdapter.setList(list)
            mBinding.swipeRefresh.finishRefresh()
        }
        mBinding.swipeRefresh.setOnRefreshListener {
            iniData()
        }
        // Requests the dialog advertisements for this screen under the key "Dialog_FaXian".
        UserModule.instance.showDialogAdvList(childFragmentManager, "Dialog_FaXian")
        //加载数据
        mViewModel.getMenuData(moduleId, UserModule.regionId)
    }


    /**
     * Marks the page as loaded, then requests the menu again.
     */
    override fun onReLoad() {
        super.onReLoad()
        showSuccess()
        iniData()

    }


    /**
     * Unlike the first request in initCreate, this call passes true as the third argument.
     */
    private fun iniData() {
        mViewModel.getMenuData(moduleId, UserModule.regionId, true)
    }


}
