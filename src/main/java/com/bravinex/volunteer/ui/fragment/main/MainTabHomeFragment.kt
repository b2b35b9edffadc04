/*
 * Builds the home tab from the menu modules the view model delivers, sorting each module by its
 * tag into a banner header, a footer, or a full-width row of the two-column grid, then handing the
 * rows to the multi-type adapter. The module id comes from the fragment arguments that newInstance
 * writes and the Extras delegate reads. Picking a new region in the dialog saves it to UserModule
 * and to shared preferences, wipes the cached menu tables and calls getData on the host activity.
 * Both pull-to-refresh and the first load call getMenuData, and the refresh indicator stops either
 * when data arrives or when the error live data fires.
 */
package com.bravinex.volunteer.ui.fragment.main

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentMainHomeBinding
import com.bravinex.volunteer.response.business.menu.MenuBean
import com.bravinex.volunteer.response.business.menu.MenuModuleChildrenBean
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.response.business.menu.MenuModuleImageBean
import com.bravinex.volunteer.ui.activity.MainActivity
import com.bravinex.volunteer.ui.activity.MainSearchActivity
import com.bravinex.volunteer.ui.adapter.MainTabMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.view.HomeBannerView
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.ItemClickTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.checkClickListener
import com.bravinex.volunteer.viewModel.HomeViewModel
import org.litepal.LitePal

/**
 * 主页首页fragment  TabHome
 */
class MainTabHomeFragment : ChsVMBaseFragment<HomeViewModel, FragmentMainHomeBinding>() {

    //栏目的id
    private val moduleId: Long by Extras("moduleId", 0L)

    //列表适配器
    private var multiAdapter: MainTabMultiItemAdapter? = null

    //活动列表的尾部视图
    private var footerView: View? = null

    /**
     * The key "moduleId" must match the key given to Extras above; if the argument is missing,
     * moduleId falls back to 0L.
     */
    companion object {
        //此方法传下来一个栏目id
        fun newInstance(moduleId: Long): MainTabHomeFragment {
            val fragment = MainTabHomeFragment()
            val bundle = Bundle()
            bundle.putLong("moduleId", moduleId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initCreate() {
        // The adapter starts empty and is filled only by setList in the data observer, so it must
        // exist before initData registers that observer.
        multiAdapter = MainTabMultiItemAdapter(ArrayList())
        //设置区域名称
        mBinding.regionName.text = UserModule.regionName
        //签到打卡
        mBinding.code.setOnClickListener {
            (requireContext() as MainActivity).signCode()
        }
        //搜索
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The IME search action reuses the button's click handler, so checking and
                // navigation stay in one place; returning true consumes the action, and any other
                // action is left to the default handling.
                mBinding.btnSearch.performClick()
                true
            } else {
                false
            }
        }
        //搜索按钮
        mBinding.btnSearch.setOnClickListener {
            // The search screen opens only when checkEditNotBlank returns true for the search
            // field.
            if (mBinding.search.checkEditNotBlank("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9\u5427")) {
                //跳转到搜索页面
                IntentTool.internalStartActivity(
                    requireActivity(), MainSearchActivity::class.java,
                    arrayOf(
                        //搜索内容
                        "search" to mBinding.search.text()
                    ), false, false, 0, 0
                )
            }
        }
        //区域选择
        mBinding.regionName.checkClickListener {
            //获取数据后，弹窗选择
            val dialog = RegionDialog(
                maxLevel = 1,
                filterTag = true,
                mListener = {
                    if (UserModule.regionId != it.regionId) {
                        //更改区域名称
                        mBinding.regionName.text = it.regionName
                        //存储定位
                        UserModule.regionName = it.regionName
                        // The region is kept both in memory through UserModule and in shared
                        // preferences, so the choice is still there after the app restarts.
                        UserModule.regionCode = it.regionCode
                        UserModule.regionId = it.regionId
                        SharedPreferencesTool.instance.setValue("regionId", it.regionId)
                        SharedPreferencesTool.instance.setValue("regionCode", it.regionCode)
                        SharedPreferencesTool.instance.setValue("regionName", it.regionName)
                        //清空缓存的栏目 和栏目内部的内容信息
                        LitePal.deleteAll(MenuBean::class.java)
                        // All four cached menu tables are cleared before reloading, so modules
                        // cached for the previous region are not shown again.
                        LitePal.deleteAll(MenuModuleChildrenBean::class.java)
                        LitePal.deleteAll(MenuModuleDataBean::class.java)
                        LitePal.deleteAll(MenuModuleImageBean::class.java)
                        //重新加载数据
                        (context as MainActivity).getData()
                    }
                })
            //对话框对象需要通过activity或者fragment中的FragmentManager对象进行显示
            dialog.showDialog(childFragmentManager)
        }
        //初始化RecyclerView
        mBinding.recyclerView.layoutManager =
            GridLayoutManager(requireActivity(), 2)
        //每一项都占满两列
        multiAdapter?.setGridSpanSizeLookup { _, _, _ ->
            2
        }
        // The cast is safe for body rows because setList only ever receives MenuModuleChildrenBean
        // items.
        multiAdapter?.setOnItemClickListener { adapter, _, position ->
            ItemClickTool.instance
                .itemClick(requireContext(), adapter.data[position] as MenuModuleChildrenBean)
        }
        // The adapter is attached after the layout manager and the span lookup are set, so the
        // first layout already spans both columns.
        mBinding.recyclerView.adapter = multiAdapter
        // Observers and the first request are set up only after the adapter is attached.
        initData()
    }

    /**
     * 加载数据
     */
    private fun initData() {
        //请求出错时结束刷新
        mViewModel.mError.observe(this, Observer {
            // Without this, a failed request would leave the pull-to-refresh indicator spinning.
            mBinding.swipeRefresh.finishRefresh()
        })
        mViewModel.moduleDataList().observe(this, Observer {
            // Headers and footers are cleared on every emission; otherwise each refresh would add
            // another banner and another footer.
            multiAdapter?.removeAllHeaderView()
            multiAdapter?.removeAllFooterView()
            val list = ArrayList<MenuModuleChildrenBean>()
            //此处删选过滤
            it.forEach { bean ->
                //需要特殊处理的标签
                when (bean.tag) {
                    "LunBo" -> {
                        //轮播图
                        if (bean.appModuleDataList.isNotEmpty()) {
                            // The view is inflated against the RecyclerView's parent for layout
                            // params but not attached, because the adapter adds it; the cast needs
                            // the layout's root to be a HomeBannerView.
                            val headerView = layoutInflater.inflate(
                                R.layout.view_banner,
                                mBinding.recyclerView.parent as ViewGroup,
                                false
                            ) as HomeBannerView
                            headerView.initBannerView(bean.appModuleDataList)
                            multiAdapter?.addHeaderView(headerView)
                        }
                    }
                    "News" -> {
                        //主页滚动数据
                        if (bean.appModuleDataList.isNotEmpty()) {
                            // A spanSize of 2 fills both columns of the two-column grid. The
                            // itemType picks the row layout: CONTENT_LIST for News, BTN_LIST for
                            // button lists and IMAGE for the big image. Modules with no data are
                            // skipped, and unknown tags are dropped.
                            bean.spanSize = 2
                            bean.itemType = Enumeration.CONTENT_LIST
                            list.add(bean)
                        }
                    }
                    "ActivityList" -> {
                        //活动列表 添加尾部视图
                        // Inflated once: a second FragmentContainerView with the same id finds the
                        // footer fragment already added and stays empty.
                        footerView = footerView ?: layoutInflater.inflate(
                            R.layout.view_module_recycler_item_main_footer,
                            mBinding.recyclerView.parent as ViewGroup,
                            false
                        )
                        // The cached footer view is added again after the earlier
                        // removeAllFooterView, so only one footer is shown per emission.
                        footerView?.let { view ->
                            multiAdapter?.addFooterView(view)
                        }
                    }
                    "AnNiuList" -> {
                        //按钮列表
                        if (bean.appModuleDataList.isNotEmpty()) {
                            bean.spanSize = 2
                            bean.itemType = Enumeration.BTN_LIST
                            list.add(bean)
                        }
                    }
                    "DaTu" -> {
                        //大图
                        if (bean.appModuleDataList.isNotEmpty()) {
                            bean.spanSize = 2
                            bean.itemType = Enumeration.IMAGE
                            list.add(bean)
                        }
                    }
                    else -> {

                    }
                }
            }
            // setList replaces the rows. For modules [LunBo, News, Other, DaTu] that all have
            // data, the result is one banner header and two rows (News, then DaTu), and Other is
            // dropped.
            multiAdapter?.setList(list)
            mBinding.swipeRefresh.finishRefresh()
        })
        //刷新事件
        mBinding.swipeRefresh.setOnRefreshListener {
            //刷新
            mViewModel.getMenuData(moduleId, UserModule.regionId, true)
        }
        // The first load omits the third argument, while pull-to-refresh passes true.
        mViewModel.getMenuData(moduleId, UserModule.regionId)
    }

}
