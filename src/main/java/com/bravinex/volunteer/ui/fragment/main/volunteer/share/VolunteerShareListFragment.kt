/*
 * Shows a refreshable, paged list of share orders for the current volunteer, filtered by the
 * `shareType` argument and by search text from `LiveDataBus`. `initCreate` subscribes to search
 * events, builds the adapter with its bind and click logic, attaches it to the RecyclerView, then
 * calls `getData` to wire the view-model observers and the page loader. Tapping an item opens the
 * detail activity for a result, and a returned position removes that row. The appraise button
 * opens a dialog whose result updates the item in place.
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
import com.bravinex.volunteer.response.business.share.ShareOrderInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.activity.volunteer.share.VolunteerShareInfoActivity
import com.bravinex.volunteer.ui.dialog.wish.AppraiseDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.ShareViewModel

/**
 *  描述：志愿者共享订单列表
 */
class VolunteerShareListFragment : ChsVMBaseFragment<ShareViewModel, ViewModuleSmartRefreshRecyclerBinding>() {
    lateinit var adapter: CommonRecyclerAdapter<ShareOrderInfoBean>
    /**
     * Read from the argument key "shareType" that `newInstance` writes, with 1 when it is absent;
     * only the value 2 enables the appraisal views.
     */
    private val shareType:Int by Extras("shareType", 1)
    /**
     * Sent as the "serviceDescribe" parameter on every page request; it starts empty and is
     * replaced only by search events for this type.
     */
    private var serviceDescribe = ""


    /**
     * Registered as a property initializer, because the Activity Result API requires registration
     * before the fragment is created.
     */
    val registerActivity = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val position = data.getIntExtra("position", -1)
                // -1 is the default for a missing extra, so the list changes only when the
                // activity returned a real position.
                if (position != -1) {
                    adapter.remove(position)
                }
            }
        }
    }

    override fun initCreate() {
        LiveDataBus.instance.with("shareSearch", SearchBus::class.java).observe(this) {
            // Search events carry a position, and only those equal to this fragment's `shareType`
            // apply, so lists of other types ignore them.
            if (it.position == shareType) {
                serviceDescribe = it.search
                showSuccess()
                // `autoRefresh` runs the `loadPage` callback again, so the first page is reloaded
                // with the new search text.
                mBinding.refreshLayout.autoRefresh()
            }
        }
        adapter = CommonRecyclerAdapter(
            requireContext(), R.layout.view_module_recycler_item_volunteer_distribute
        ) {
            // 创建view
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnAppraise)
            }
            // 绑定view及view关联数据
            bindHolder { holder, item, position ->
                holder.setVisible(R.id.line, shareType==2)
                // For type 2, a blank evaluation shows the appraise button; otherwise the rating
                // shows the stored score. Every other type hides both views.
                if (shareType==2){
                    if (item.evaluation.isBlank()){
                        holder.setVisible(R.id.btnAppraise,true)
                        holder.setVisible(R.id.appraiseLayout,false)
                    }else{
                        holder.setVisible(R.id.btnAppraise,false)
                        holder.setVisible(R.id.appraiseLayout,true)
                        holder.getView<RatingBar>(R.id.ratingBar).rating = item.score.toFloat()
                    }
                }else{
                    holder.setVisible(R.id.btnAppraise,false)
                    holder.setVisible(R.id.appraiseLayout,false)
                }
                holder.setVisible(R.id.time,false)
                holder.setText(R.id.title, item.serviceCategoryLabel)
                holder.setText(R.id.address, "服务团队：${item.releaseTeamName}")
            }
        }
        adapter.setOnItemListener {
            // 条目点击
            onItemClick { holder, item, position ->
                val intent =Intent(activity,VolunteerShareInfoActivity::class.java)
                intent.putExtra("shareId",item.id)
                // The position is passed along so the detail activity can return it and the row
                // can be removed.
                intent.putExtra("position",position)
                registerActivity.launch(intent)
            }
            onItemChildClick { _, _, item, position ->
                AppraiseDialog(1,item.id){ score, appraise ->
                    item.score = score
                    item.evaluation = appraise
                    // The item is changed in place, so rebinding hides the button once the
                    // evaluation is non-blank.
                    adapter.notifyItemChanged(position)
                }.showDialog(childFragmentManager)
            }
        }
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // The qualifier is needed because inside `apply`, a bare `adapter` would refer to the
            // RecyclerView's own property.
            adapter = this@VolunteerShareListFragment.adapter
        }
        getData()
    }

    private fun getData() {
        // Without volunteer info, no observers or loader are set up and the list never loads.
        val bean: VolunteerInfoBean = UserModule.instance.volunteerInfoBean ?: return
        mViewModel.error.observe(this){
            mBinding.refreshLayout.finish()
        }
        mViewModel.shareOrderList().observe(this) { data ->
            if (data.refresh && data.list.isEmpty()){
                showEmpty()
            }
            adapter.showData(data.refresh, data.list)
            // `loadMore` from the response tells the refresh layout whether further pages may be
            // requested.
            mBinding.refreshLayout.finish(data.loadMore)
        }
        mBinding.refreshLayout.loadPage {
            val map = mutableMapOf<String, String>()
            map["serviceDescribe"] = serviceDescribe
            map["status"] = shareType.toString()
            mViewModel.getShareOrderList(map,bean.volunteerId,it)
        }
    }

    companion object {
        fun newInstance(type:Int): VolunteerShareListFragment {
            return VolunteerShareListFragment().apply {
                arguments = Bundle().apply {
                    putInt("shareType", type)
                }
            }
        }
    }
}
