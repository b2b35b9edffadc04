/*
 * Shows a paged, pull-to-refresh list of activities filtered by a search title, and opens the
 * detail screen when an item is tapped. The title starts from the "search" argument and is
 * replaced whenever a string is posted on the "mainSearchTag" bus channel, which also forces a
 * refresh. Each page request calls getActivityList with fixed filters, the user's region and the
 * current title. activityList results fill the adapter and end the refresh or load-more state,
 * while errors only end that state.
 */
package com.bravinex.volunteer.ui.fragment.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class ActivityListFragment : ChsVMBaseFragment<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    private val adapter by lazy {
        CommonRecyclerAdapter<ActivityInfoBean>(requireContext(), R.layout.view_module_recycler_item_main_footer_list) {
            bindHolder { holder, bean, _ ->
                if (bean.isOpen == 0) {
                    holder.setText(R.id.open, "公开招募")
                    holder.setTextColorRes(R.id.open, R.color.main_open)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_open)
                } else {
                    holder.setText(R.id.open, "限定招募")
                    holder.setTextColorRes(R.id.open, R.color.colors_FF6A1C)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_xd)
                }
                holder.getView<ImageView>(R.id.image).loadRoundCornerImage(requireContext(), bean.cover.toNetUrl(), 8f, R.mipmap.activity_null, R.mipmap.activity_null)
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                // Shows recruited over limit, e.g. 12 of 30 renders as "12/30".
                holder.setText(R.id.count, "${bean.volunteerRecruitCount}/${bean.recruitLimit}")
                holder.setTextResource(R.id.time, R.drawable.activity_status_default)
                holder.setVisible(R.id.btnApply, false)
                holder.setVisible(R.id.time, true)
                holder.setText(R.id.time, "活动时长:${bean.activityHour.toInt()}h")
            }
        }
    }

    override fun initCreate() {
        mBinding.mainLayout.setBackgroundColor(Color.WHITE)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        // Each posted title replaces searchTitle, showSuccess leaves any empty state shown
        // earlier, and autoRefresh reloads from the first page.
        LiveDataBus.instance.with("mainSearchTag", String::class.java).observe(this) {
            searchTitle = it
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }
        // Set before getData registers the page loader, which reads searchTitle at each request.
        searchTitle = search
        getData()
    }

    private fun getData() {
        adapter.setOnItemListener {
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(activity!!, ActivityInfoActivity::class.java, arrayOf("activityId" to bean.id), false, false, 0, 0)
            }
        }
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityList().observe(this) {
            //空布局
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        mBinding.refreshLayout.loadPage {
            // The map is rebuilt on every page request, so the latest searchTitle and regionId are
            // always sent.
            mViewModel.getActivityList(mutableMapOf("isActivity" to "1", "status" to "released,noaudits,finished", "isAdditional" to "0", "regionId" to UserModule.regionId.toString(), "title" to searchTitle), it)
        }
    }

    private var searchTitle = ""

    private val search by Extras("search", "")

    companion object {
        // Stores the title under the "search" key that the search delegate reads back.
        fun newInstance(search: String): ActivityListFragment {
            val fragment = ActivityListFragment()
            val bundle = Bundle()
            bundle.putString("search", search)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        //移除搜索标签对应的LiveData
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("mainSearchTag")
        }
    }

}
