/*
 * Shows a paged list of bookable service teams for one service category, filtered by region and
 * quarter of the year. The category and screen title come in as intent extras, and the filter bar
 * writes its choices into two fields. The paging callback reads those fields each time a page is
 * requested. Responses from the view model fill the adapter, and they decide whether the empty
 * state shows and whether more pages can load. Tapping a row opens the detail screen for that
 * item's id.
 */
package com.bravinex.volunteer.ui.activity.share

import android.widget.ImageView
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.share.ShareInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.filter.FilterInput
import com.bravinex.volunteer.ui.dialog.filter.FilterSelectBean
import com.bravinex.volunteer.ui.dialog.filter.FilterType
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshFilterListBinding
import com.bravinex.volunteer.viewModel.ShareViewModel

/**
 * 预约服务列表
 */
class ShareSubscribeListActivity : BaseVMActivity<ShareViewModel, ViewModuleSmartRefreshFilterListBinding>() {

    /**
     * Both extras fall back to an empty string when absent; serviceCategory goes unchanged into
     * every page request.
     */
    private val titles by Extras("title", "")
    private val serviceCategory by Extras("serviceCategory", "")

    /**
     * Filter selections start empty and are read again on each page request, so a change takes
     * effect from the next load onward.
     */
    private var regionId = ""
    private var timeType = ""

    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true)

    override fun initCreate() {
        setTitle(titles)

        initLoading(mBinding.refreshLayout)

        mBinding.filter.setFilterChanged { map ->
            // 地区
            regionId = map["regionId"].toString()
            // 时间
            timeType = map["timeType"].toString()
            // Restores the content state before reloading, so a list left in the empty state by an
            // earlier result can show the new results.
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }

        adapter.setOnItemListener {
            onItemClick { holder, bean, position ->
                val extras =
                    arrayOf(
                        "title" to titles,
                        "id" to bean.id
                    )
                // Passes the same title on and identifies the tapped row by its id.
                IntentTool.internalStartActivity(
                    this@ShareSubscribeListActivity,
                    ShareSubscribeInfoActivity::class.java,
                    extras,
                    false,
                    false,
                    0,
                    0
                )
            }
        }

        // 搜索条件数据
        val list = mutableListOf(
            FilterSelectBean("全部", ""),
            FilterSelectBean("1~3月", "1"),
            FilterSelectBean("4~6月", "2"),
            FilterSelectBean("7~9月", "3"),
            FilterSelectBean("10~12月", "4")
        )
        // Each FilterInput key must match the key read in the filter callback; choosing "4~6月"
        // sends timeType "2", and "全部" sends an empty timeType.
        val request = ArrayList<FilterInput>()
        request.add(FilterInput("服务区域", "regionId", FilterType.REGION))
        request.add(FilterInput("服务时间", "timeType", FilterType.LIST, list))

        mBinding.filter.addFilter(request)

        mBinding.recyclerView.adapter = adapter

        // 获取数据
        getData()
    }

    /**
     * Created lazily on first access, which happens in initCreate before the RecyclerView is given
     * the adapter.
     */
    private val adapter: CommonRecyclerAdapter<ShareInfoBean> by lazy {
        CommonRecyclerAdapter<ShareInfoBean>(
            this,
            R.layout.view_module_list_item_share
        ) {
            bindHolder { holder, bean, _ ->
                (holder.getView(R.id.image) as ImageView).loadImage(
                    this@ShareSubscribeListActivity,
                    bean.headUrl.toNetUrl(),
                    R.mipmap.team_icon2,
                    R.mipmap.team_icon2
                )
                holder.setText(R.id.title, bean.teamName)
                // The start and end values get ":00" appended, so a start of 9 and an end of 17
                // render as "可约时间：9:00 至 17:00".
                holder.setText(R.id.time, "可约时间：${bean.serviceStartTime}:00 至 ${bean.serviceEndTime}:00")
            }
        }
    }

    private fun getData() {
        mViewModel.error.observe(this) {
            // On error the only handling is to stop the refresh or load indicator, so it does not
            // keep spinning.
            mBinding.refreshLayout.finish()
        }
        mViewModel.shareList().observe(this) {
            // The empty state shows only when a first-page refresh returns nothing; an empty later
            // page just ends loading.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        mBinding.refreshLayout.loadPage { page ->
            val request = mapOf(
                "regionId" to regionId,
                "serviceCategory" to serviceCategory,
                "timeType" to timeType
            )
            // The request map is rebuilt on every call, so each page uses the filter values
            // current at that moment.
            mViewModel.getShareList(request, page)
        }
    }
}
