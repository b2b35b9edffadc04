/*
 * Shows a team's wishes as a paged, pull-to-refresh list filtered by wish type, team id and search
 * terms. Search events on a shared bus set the region and description filters and start a refresh.
 * Each page load builds a query map from those filters and hands it to the view model, whose list
 * result feeds the adapter. Tapping a row opens a detail screen for a result, and an OK reply
 * carrying a position removes that row.
 */
package com.bravinex.volunteer.ui.fragment.main.team.wish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.wish.WishInfoBean
import com.bravinex.volunteer.ui.activity.wish.WishInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.WishViewModel
import android.widget.RatingBar

/**
 * 描述：心愿单
 */
class TeamWishListFragment : ChsVMBaseFragment<WishViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    companion object {
        /**
         * The bundle keys must match the names read by the Extras delegates below, or those fall
         * back to 0.
         */
        fun newInstance(type: Int, teamId: Int): TeamWishListFragment {
            val fragment = TeamWishListFragment()
            val bundle = Bundle()
            bundle.putInt("teamId", teamId)
            bundle.putInt("wishType", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val teamId by Extras("teamId", 0)
    private val wishType by Extras("wishType", 0)
    private lateinit var adapter:CommonRecyclerAdapter<WishInfoBean>
    private var regionId = ""
    private var description = ""
    override fun initCreate() {
        // 搜索条件变化时刷新当前页
        LiveDataBus.instance.with("teamWishSearch", SearchBus::class.java)
            .observe(this) {
                // Only events whose position equals this page's wishType are applied, so sibling
                // pages of other types ignore each other's searches.
                if (it.position == wishType) {
                    description = it.search
                    regionId = it.regionId
                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }
            }
        // 列表适配器
        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_team_wish) {
            // item
            bindHolder { holder, t, _ ->
                holder.setText(R.id.title, t.description)
                holder.setVisible(R.id.address, false)
                // Type 0 shows the creation time; every other type shows the team processing time.
                if (wishType == 0) holder.setText(R.id.time, "许愿时间：${t.createTime}")
                else holder.setText(R.id.time, "处理时间：${t.teamTime}")
                // 评论布局 评论为空则不显示评论布局
                if (t.evaluation.isBlank()) {
                    holder.setVisible(R.id.line, false)
                    holder.setVisible(R.id.appraiseLayout, false)
                } else {
                    holder.setVisible(R.id.line, true)
                    holder.setVisible(R.id.appraiseLayout, true)
                    // The rating is set only when an evaluation exists, since the layout holding
                    // the bar is hidden otherwise.
                    holder.getView<RatingBar>(R.id.ratingBar).rating = t.score.toFloat()
                }
            }
            // holder
            createHolder { _, _ -> }
        }
        // 点击事件
        adapter.setOnItemListener {
            // item点击事件
            onItemClick { _, t, position ->
                registerActivity.launch(Intent(activity, WishInfoActivity::class.java).apply {
                    putExtra("wishId", t.id)
                    // Type 0 is passed to the detail screen as 3; any other type is passed as 0.
                    putExtra("wishType", if (wishType == 0) 3 else 0)
                    // The detail screen is expected to return this position, which the result
                    // callback uses to drop the row.
                    putExtra("position", position)
                })
            }
        }
        // 设置适配器
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        getData()
    }

    private fun getData() {
        // 错误
        mViewModel.error.observe(this) { mBinding.refreshLayout.finish() }
        // 心愿列表
        mViewModel.wishList().observe(this) { data ->
            if (data.refresh) {
                // 判断列表是否为空,自定义提示框内容
                if (data.list.isEmpty()) showEmpty()
            }
            adapter.showData(data.refresh,data.list)
            mBinding.refreshLayout.finish(data.loadMore)
        }
        // 分页加载
        mBinding.refreshLayout.loadPage {
            val map = mutableMapOf<String, String>()
            map["type"] = "1"
            map["teamId"] = teamId.toString()
            map["regionId"] = regionId
            map["description"] = description
            // Type 0 sends status 1 and type 1 sends status 2; any other type sends no status key.
            when(wishType) {
                0 -> map["status"] = "1"
                1 -> map["status"] = "2"
            }
            // The page value supplied by loadPage is passed through so the view model can tell a
            // refresh from a load-more.
            mViewModel.getWishList(map, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the channel only when the activity is finishing keeps it alive when just this
        // view is rebuilt.
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("teamWishSearch")
        }
    }

    /**
     * Registered as a property initializer because result launchers must be registered before the
     * fragment is started.
     */
    private val registerActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            val position = it.data?.getIntExtra("position", -1) ?: -1
            // A missing position defaults to -1 and leaves the list unchanged.
            if (position != -1) {
                adapter.remove(position)
            }
        }
    }
}
