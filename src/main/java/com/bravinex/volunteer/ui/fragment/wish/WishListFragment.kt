/*
 * Shows a paged, pull-to-refresh list of wish records of one of three kinds, chosen by the
 * "wishType" argument (0, 1 or 2). initCreate builds the adapter, whose row binding shows or hides
 * layouts by kind. It also opens WishInfoActivity on item taps, listens for "wishSearch" bus
 * events and then calls getData. getData observes the view model's error and list streams and
 * registers the page loader. The loader builds each request from the current description and
 * regionId fields plus the kind, so a search event only has to update those fields and trigger a
 * refresh.
 */
package com.bravinex.volunteer.ui.fragment.wish

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.wish.WishInfoBean
import com.bravinex.volunteer.ui.activity.wish.WishInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.WishViewModel

class WishListFragment : ChsVMBaseFragment<WishViewModel, ViewModuleSmartRefreshRecyclerBinding>() {
    private lateinit var adapter: CommonRecyclerAdapter<WishInfoBean>
    /**
     * Read from the fragment arguments under the same key newInstance writes; defaults to 0 when
     * absent.
     */
    private val wishType by Extras("wishType", 0)
    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = CommonRecyclerAdapter(
            requireContext(),
            R.layout.view_module_recycler_item_wish
        ) {
            // Types 1, 0 and 2 each show only tag1, teamLayout or bhLayout respectively; any other
            // type shows none of them.
            bindHolder { holder, bean, _ ->
                holder.setVisible(R.id.tag1, wishType == 1)
                holder.setVisible(R.id.teamLayout, wishType == 0)
                holder.setVisible(R.id.bhLayout, wishType == 2)
                if (wishType == 0) {
                    val teamResults = bean.teamResults
                    // A blank team result shows the placeholder "已处理" instead of an empty field.
                    holder.setText(R.id.teamResults, teamResults.ifBlank { "已处理" })
                    holder.setText(R.id.teamName, bean.teamName)
                    // Reformats the full timestamp pattern down to its date part only.
                    holder.setText(
                        R.id.teamTime,
                        TimeUtils.formatTime(
                            bean.teamTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"
                        )
                    )
                    holder.getView<ImageView>(R.id.teamIcon).loadCircleImage(
                        requireContext(), bean.teamHeadUrl.toNetUrl(),
                        R.mipmap.team_icon, R.mipmap.team_icon
                    )
                } else if (wishType == 2) {
                    // For type 2 the team result text is cleared and the violation reason is shown
                    // instead.
                    holder.setText(R.id.teamResults, "")
                    holder.setText(R.id.violationReason, bean.violationReason)
                }
                holder.setText(R.id.userName, bean.name)
                holder.setText(R.id.content, bean.description)
                holder.setText(
                    R.id.time,
                    TimeUtils.formatTime(bean.createTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
                )
                holder.getView<ImageView>(R.id.userIcon)
                    .loadCircleImage(
                        requireContext(),
                        bean.userHeadUrl.toNetUrl(),
                        R.mipmap.com_headscu_con,
                        R.mipmap.com_headscu_con
                    )
            }
        }
        adapter.setOnItemListener {
            // Both the id and the kind are passed, so the detail screen receives which list the
            // wish came from.
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(
                    activity!!,
                    WishInfoActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "wishId" to bean.id,
                        "wishType" to wishType
                    ),
                    false, false, 0, 0
                )
            }
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        // Only the fragment whose kind matches the event position reacts: it stores the new
        // filters, leaves any empty state, and auto-refreshes, which reruns the loader with the
        // updated fields.
        LiveDataBus.instance.with("wishSearch", SearchBus::class.java)
            .observe(this) {
                if (it.position == wishType) {
                    description = it.search
                    regionId = it.regionId
                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }
            }
        getData()
    }

    /**
     * Both filters start empty and are sent as empty strings until a matching search event
     * arrives.
     */
    private var description = ""
    private var regionId = ""
    private fun getData() {
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.wishList().observe(this) {
            // Only an empty first page switches to the empty state; an empty later page just
            // appends nothing.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            // Ends the refresh or load-more animation using the page's loadMore flag.
            mBinding.refreshLayout.finish(it.loadMore)
        }
        mBinding.refreshLayout.loadPage {
            val param = mutableMapOf<String, String>()
            param["isPublic"] = "1"
            param["regionId"] = regionId
            param["description"] = description
            // Type 0 requests status 2 and type 1 requests status 0, both with type "1"; type 2
            // requests type "2" with an empty status; any other value omits both keys.
            when (wishType) {
                0 -> {
                    param["status"] = "2"
                    param["type"] = "1"
                }
                1 -> {
                    param["status"] = "0"
                    param["type"] = "1"
                }
                2 -> {
                    param["status"] = ""
                    param["type"] = "2"
                }
            }
            mViewModel.getWishList(param, it)
        }
    }

    companion object {
        /**
         * Stores the kind in the arguments bundle so that the wishType delegate can read it back.
         */
        fun newInstance(type: Int): WishListFragment {
            val wishListFragment = WishListFragment()
            val bundle = Bundle()
            bundle.putInt("wishType", type)
            wishListFragment.arguments = bundle
            return wishListFragment
        }
    }
}
