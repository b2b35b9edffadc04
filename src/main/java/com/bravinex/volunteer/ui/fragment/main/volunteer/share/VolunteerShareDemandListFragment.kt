/*
 * Shows a paged, pull-to-refresh list of the current volunteer's demands for one tab, where the
 * tab type (0, 1 or 2) chooses both the status filter sent to the view model and how each row is
 * drawn. newInstance stores the type in the arguments, and initCreate sets up the search listener,
 * the adapter and the click handlers. Then getData registers the view model observers and a page
 * loader that calls getDemandList. Results come back through demandList and fill the adapter. A
 * detail screen that returns OK removes its row, and an appraisal updates its row in place.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.share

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
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.share.DemandInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerDemandInfoActivity
import com.bravinex.volunteer.ui.dialog.wish.AppraiseDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.ShareViewModel

class VolunteerShareDemandListFragment : ChsVMBaseFragment<ShareViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    companion object {
        /**
         * @param type 0 待处理，1成功，2失败
         */
        fun newInstance(type: Int): VolunteerShareDemandListFragment {
            val volunteerShareDemandListFragment = VolunteerShareDemandListFragment()
            val bundle = Bundle()
            bundle.putInt("demandType", type)
            volunteerShareDemandListFragment.arguments = bundle
            return volunteerShareDemandListFragment
        }
    }

    /**
     * Read from the "demandType" argument key written by newInstance, falling back to 0 when the
     * key is missing.
     */
    private val demandType by Extras("demandType", 0)
    private lateinit var adapter: CommonRecyclerAdapter<DemandInfoBean>

    private var volunteerInfoBean: VolunteerInfoBean? = null

    /**
     * Search text sent with every page request; it stays empty until a search event for this tab
     * arrives.
     */
    private var serviceDescribe = ""

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts. On
     * an OK result, the "position" extra names the row to drop, and -1 means the extra was absent.
     */
    private val registerActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val position = data.getIntExtra("position", -1)
                if (position != -1) {
                    adapter.remove(position)
                }
            }
        }
    }

    override fun initCreate() {
        // Each search event carries the tab it targets in position, so a search sent with position
        // 1 reloads only the fragment whose demandType is 1. showSuccess clears any empty state
        // before autoRefresh triggers loadPage with the new text.
        LiveDataBus.instance.with("demandSearch", SearchBus::class.java).observe(this) {
            if (it.position == demandType) {
                serviceDescribe = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        adapter = CommonRecyclerAdapter(
            requireContext(),
            R.layout.view_module_recycler_item_volunteer_distribute
        ) {
            createHolder { holder, itemAdapter ->
                itemAdapter.addOnChildClickListener(holder, R.id.btnAppraise)
            }
            bindHolder { holder, data, _ ->
                holder.setText(R.id.title, data.serviceDescribe)
                // Type 1 rows show team details and either the appraise button, when there is no
                // evaluation, or the rating, when there is one; other types hide both.
                if (demandType == 1) {
                    holder.setText(R.id.time, "处理时间：${data.teamTime}")
                    holder.setText(R.id.address, "服务团队：${data.teamName}")
                    holder.setVisible(R.id.line, true)
                    if (data.evaluation.isBlank()) {
                        holder.setVisible(R.id.btnAppraise,true)
                        holder.setVisible(R.id.appraiseLayout,false)
                    } else {
                        holder.setVisible(R.id.btnAppraise,false)
                        holder.setVisible(R.id.appraiseLayout,true)
                        holder.getView<RatingBar>(R.id.ratingBar).rating = data.score.toFloat()
                    }
                } else {
                    holder.setText(R.id.time, "提交时间：${data.createTime}")
                    holder.setText(R.id.address, "服务地点：${data.serviceAddress}")
                    holder.setVisible(R.id.line, false)
                    holder.setVisible(R.id.appraiseLayout, false)
                    holder.setVisible(R.id.btnAppraise, false)
                }
            }
        }
        adapter.setOnItemListener {
            onItemClick { _, item, position ->
                val intent =
                    Intent(activity, VolunteerDemandInfoActivity::class.java)
                intent.putExtra("demandId", item.id)
                intent.putExtra("position", position)
                registerActivity.launch(intent)
            }
            // Only btnAppraise is registered for child clicks, and it is visible only on type 1
            // rows with a blank evaluation. The dialog callback writes score and evaluation into
            // the item and rebinds that row, so a non-blank text switches it to the rating view.
            onItemChildClick { _, _, item, position ->
                val appraiseDialog = AppraiseDialog(2, item.id) { rating, text ->
                    //刷新列表
                    item.score = rating
                    item.evaluation = text
                    adapter.notifyItemChanged(position)
                }
                appraiseDialog.showDialog(childFragmentManager)
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        getData()
    }

    private fun getData() {
        // Without volunteer info, no observers or page loader are set up, so nothing is requested.
        UserModule.instance.volunteerInfoBean?.let {
            volunteerInfoBean = it

            // Ends the refresh or load-more indicator when the request fails.
            mViewModel.error.observe(this) {
                mBinding.refreshLayout.finish()
            }
            //设置监听
            mViewModel.demandList().observe(this) {
                // The empty view appears only when a refresh returns no items; an empty later page
                // just appends nothing.
                if (it.refresh && it.list.isEmpty()) {
                    showEmpty()
                }
                adapter.showData(it.refresh, it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }

            // Any type other than 0, 1 or 2 leaves status empty.
            var status = ""
            when (demandType) {
                0 -> {
                    //待处理
                    status = "0,1"
                }
                1 -> {
                    //成功
                    status = "3"
                }
                2 -> {
                    //失败
                    status = "5"
                }
            }

            // The callback reads serviceDescribe each time it runs, so a new search applies on the
            // next refresh; here it is the volunteer info from the outer let.
            mBinding.refreshLayout.loadPage { index ->
                //执行加载
                mViewModel.getDemandList(it.volunteerId, status, serviceDescribe, index)
            }
        }
    }
}
