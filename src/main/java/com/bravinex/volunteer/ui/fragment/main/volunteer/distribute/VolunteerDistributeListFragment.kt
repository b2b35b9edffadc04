/*
 * Shows a paged, pull-to-refresh list of distributed orders for one tab, chosen by the
 * "distributeType" argument. initCreate listens for search events on the bus, builds the row
 * adapter and click handler, attaches them to the recycler view, and then calls getData. getData
 * connects the view model's error and list LiveData to the refresh layout and adapter, and
 * registers the page request with loadPage. The search field is shared between the two: the bus
 * observer overwrites it and starts a refresh, so the next request uses it.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.distribute

import android.os.Bundle
import android.widget.RatingBar
import androidx.lifecycle.Observer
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
import com.bravinex.volunteer.ui.activity.volunteer.distributeOrder.VolunteerDistributeOrderInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ShareViewModel

class VolunteerDistributeListFragment :
    ChsVMBaseFragment<ShareViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Defaults to 1 when the argument is absent; it is matched against the bus event position and
     * sent to the server as distributeType + 1, so tab 0 requests type 1.
     */
    private val distributeType by Extras("distributeType", 1)
    private var search: String = ""

    private lateinit var adapter: CommonRecyclerAdapter<ShareOrderInfoBean>

    companion object {
        // Writes the type under the same key that distributeType reads.
        fun newInstance(type: Int) = VolunteerDistributeListFragment().apply {
            arguments = Bundle().apply { putInt("distributeType", type) }
        }
    }

    override fun initCreate() {
        LiveDataBus.instance.with("distributeOrder", SearchBus::class.java)
            .observe(this, Observer {
                // Events for other tabs are ignored, so each tab keeps its own search text.
                if (it.position == distributeType) {
                    this.search = it.search
                    // Clears any earlier empty state so the refreshed list can be seen.
                    showSuccess()
                    // The refresh calls loadPage's request, which reads the updated search.
                    mBinding.refreshLayout.autoRefresh()
                }
            })
        adapter =
            CommonRecyclerAdapter(
                requireContext(),
                R.layout.view_module_recycler_item_volunteer_distribute
            ) {
                bindHolder { holder, data, _ ->
                    holder.setVisible(R.id.btnAppraise, false)
                    // Rows without an evaluation hide the divider and rating block; the rest show
                    // score as the rating.
                    if (data.evaluation.isBlank()) {
                        holder.setVisible(R.id.line, false)
                        holder.setVisible(R.id.appraiseLayout, false)
                    } else {
                        holder.setVisible(R.id.line, true)
                        holder.setVisible(R.id.appraiseLayout, true)
                        (holder.getView<RatingBar>(R.id.ratingBar)).rating = data.score.toFloat()
                    }
                    holder.setText(R.id.title, data.serviceDescribe)
                    holder.setText(R.id.time, "处理时间：${data.volunteerTime}:00")
                    holder.setText(R.id.address, "服务地点：${data.serviceAddress}")
                }
            }
        // Opens the detail screen, passing only the order id under "orderId".
        adapter.setOnItemListener {
            onItemClick { holder, data, position ->
                IntentTool.internalStartActivity(
                    activity!!,
                    VolunteerDistributeOrderInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>("orderId" to data.id),
                    false,
                    false,
                    0,
                    0
                )
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        // Must run after adapter is assigned, because the list observer uses it.
        getData()
    }

    private fun getData() {
        // With no volunteer info, nothing is observed and no page is ever requested.
        UserModule.instance.volunteerInfoBean?.let { volunteer ->
            mViewModel.error.observe(this, Observer {
                // Ends the refresh or load indicator on any error.
                mBinding.refreshLayout.finish()
            })
            mViewModel.receiveList().observe(this, Observer {
                // The empty state is shown only for an empty refresh page; an empty later page
                // does not trigger it.
                if (it.refresh && it.list.isEmpty()) showEmpty()
                adapter.showData(it.refresh, it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            })
            mBinding.refreshLayout.loadPage {
                mViewModel.getReceiveList(volunteer.volunteerId, distributeType + 1, search, it)
            }
        }
    }

}
