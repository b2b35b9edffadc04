/*
 * Shows a paged, pull-to-refresh list of share orders for one team, for the tab given by the type
 * argument. initCreate subscribes to the search bus and builds the adapter and its click handlers.
 * getData then observes the view model's error and list streams before loadPage starts page
 * requests with the current search text. A matching search event stores the text and calls
 * autoRefresh, so the list is requested again. Booking goes through registerActivity, and an OK
 * result that carries a position removes that row.
 */
package com.bravinex.volunteer.ui.fragment.main.team.share

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RatingBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.share.ShareOrderInfoBean
import com.bravinex.volunteer.ui.activity.team.user.share.TeamSharOrderAddActivity
import com.bravinex.volunteer.ui.activity.team.user.share.TeamShareSubscribeInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.ShareViewModel

class TeamShareListFragment : ChsVMBaseFragment<ShareViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Tab type from arguments, default 0. Type 0 shows the booking button, and type 2 hides the
     * address and shows a processing time.
     */
    private val type by Extras("type", 0)

    private val teamId by Extras("teamId", 0)

    companion object {
        // Keys put here must match the Extras keys read by type and teamId.
        fun newInstance(type: Int, teamId: Int): TeamShareListFragment {
            val fragment = TeamShareListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("teamId", teamId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var adapter: CommonRecyclerAdapter<ShareOrderInfoBean>

    /**
     * Current search text, replaced by each matching bus event and sent with every page request.
     */
    private var search = ""

    override fun initCreate() {
        // 搜索
        LiveDataBus.instance.with("teamShareSearch", SearchBus::class.java).observe(this) {
            // All tabs share one bus key, so position is compared with type and only the matching
            // tab reacts. showSuccess clears any empty state before the refresh.
            if (it.position == type) {
                search = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_team_share) {
            // btnOrder is registered as a child view so its taps reach onItemChildClick rather
            // than onItemClick.
            createHolder { holder, helper ->
                helper.addOnChildClickListener(holder, R.id.btnOrder)
            }
            bindHolder { holder, bean, position ->
                holder.setVisible(R.id.btnOrder, type == 0)
                holder.setVisible(R.id.address, !(type == 2))
                // A score of 0 hides the divider and the rating block. Any other score, such as 4,
                // sets the bar to 4.0.
                if (bean.score == 0) {
                    // 没有评分：不显示评分layout
                    holder.setVisible(R.id.line, false)
                    holder.setVisible(R.id.appraiseLayout, false)
                } else {
                    // 有评分：显示评分
                    holder.setVisible(R.id.line, true)
                    holder.setVisible(R.id.appraiseLayout, true)
                    holder.getView<RatingBar>(R.id.ratingBar).rating = bean.score.toFloat()
                }
                holder.setText(R.id.title, bean.serviceCategoryLabel)
                // For type 2, volunteerTime is shown with ":00" appended, so 14 reads as 14:00.
                // Other types show the contact name and phone number instead.
                if (type == 2) {
                    // 显示处理时间
                    holder.setText(R.id.time, "处理时间：${bean.volunteerTime}:00".toString())
                } else {
                    holder.setText(R.id.time, "联系人：${bean.userName}".toString())
                    holder.setText(R.id.address, "联系方式：${bean.phoneNumber}".toString())
                }
            }
        }
        adapter.setOnItemListener {
            onItemClick { holder, item, position ->
                // 订单详情
                IntentTool.internalStartActivity(requireActivity(), TeamShareSubscribeInfoActivity::class.java,
                    arrayOf("type" to type, "sharOrderId" to item.id))
            }
            onItemChildClick { holder, view, item, position ->
                when (view.id) {
                    R.id.btnOrder -> {
                        // 预约
                        val intent = Intent(activity, TeamSharOrderAddActivity::class.java)
                        // The adapter position travels to the booking screen and back in the
                        // result, so the booked row can be removed.
                        intent.putExtra("teamId", teamId)
                        intent.putExtra("sharOrderId", item.id)
                        intent.putExtra("position", position) // 返回的时候需要用到
                        registerActivity.launch(intent)
                    }
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        getData()
    }

    private fun getData() {
        // On any error, the refresh layout is finished so its loading indicator stops.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        // These observers are registered before loadPage starts requests, so the first response is
        // not missed.
        mViewModel.shareOrderList().observe(this) {
            // 数据为空
            if (it.refresh && it.list.isEmpty()) showEmpty()
            // The empty state is shown only when a refresh returns nothing. An empty later page
            // still goes to showData, with loadMore telling finish whether more pages exist.
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }

        // 请求
        mBinding.refreshLayout.loadPage { page ->
            mViewModel.teamShareOrderList(teamId, type, search, page)
        }
    }

    // 预约页面返回
    val registerActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // 是否成功
        if (it.resultCode == Activity.RESULT_OK) {
            // With no result data, or with position -1 (the missing-extra default), the list is
            // left unchanged.
            val data = it.data
            data?.let {
                // 请求成功，删除对应 的数据
                val position = data.getIntExtra("position", -1)
                if (position != -1) {
                    adapter.remove(position)
                }

            }
        }
    }
}
