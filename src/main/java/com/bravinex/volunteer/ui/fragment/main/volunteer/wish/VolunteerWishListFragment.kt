/*
 * Shows one tab of a paged wish list for the signed-in volunteer, and lets the user cancel or rate
 * wishes from the list. The integer wishType, read from the arguments that newInstance writes,
 * picks both the request filters in getData and how each row's button looks and acts. A search
 * event on the bus for the matching tab stores the text in search and starts a refresh. The
 * refresh layout's page callback then builds the request from search, and WishViewModel results
 * flow back into the adapter through the LiveData observed in initCreate and getData.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.wish

import android.os.Bundle
import android.widget.Button
import android.widget.RatingBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.wish.WishInfoBean
import com.bravinex.volunteer.ui.activity.volunteer.wish.VolunteerWishInfoActivity
import com.bravinex.volunteer.ui.dialog.wish.AppraiseDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.WishViewModel

class VolunteerWishListFragment :
    ChsVMBaseFragment<WishViewModel, ViewModuleSmartRefreshRecyclerBinding>() {
    /**
     * Falls back to 0 when no argument is set, which gives the cancelable-wish behaviour in both
     * the row binding and the request filters.
     */
    private val wishType by Extras("wishType", 0)
    /**
     * Shared between the bus observer, which writes it, and the page callback, which reads it on
     * every load, so a new search also applies to later pages.
     */
    private var search = ""
    private lateinit var adapter: CommonRecyclerAdapter<WishInfoBean>

    companion object {
        fun newInstance(type: Int): VolunteerWishListFragment {
            val fragment = VolunteerWishListFragment()
            val bundle = Bundle()
            bundle.putInt("wishType", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initCreate() {
        // Every tab's fragment observes the same bus key, so the position check makes only the tab
        // whose wishType matches react to a search.
        LiveDataBus.instance.with("volunteerWish", SearchBus::class.java).observe(this,{
            if (it.position == wishType){
                search = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        })

        mViewModel.mDialog.observe(this, Observer {
            if (it) ShowDialogUtils.instance.show(requireContext()) else ShowDialogUtils.instance
                .dismiss()
        })

        // The adapter is lateinit and is only assigned further down, so it must exist before a
        // delete result is delivered here.
        mViewModel.deleteWish().observe(this,{
            adapter.remove(it)
        })

        adapter = CommonRecyclerAdapter(requireContext(),R.layout.view_module_recycler_item_volunteer_wish,{

            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder,R.id.btnAppraise)
            }

            bindHolder { holder, data, position ->
                holder.setText(R.id.title,data.description)
                holder.setText(R.id.time,"许愿时间：${data.createTime}")
                holder.setVisible(R.id.line,false)

                // Rows are recycled, so the divider and rating area are hidden again on every bind
                // before a branch shows what it needs.
                holder.setVisible(R.id.appraiseLayout,false)
                when (wishType) {
                    0 -> {
                        holder.setText(R.id.btnAppraise,"取消")
                        holder.setVisible(R.id.btnAppraise,true)
                        holder.setTextColorRes(R.id.btnAppraise, R.color.white)
                        (holder.getView<Button>(R.id.btnAppraise)).setBackgroundResource(R.drawable.volunteer_wish_btn)
                    }
                    1 -> {
                        // show the existing rating, or offer the appraise button if none yet
                        if (data.evaluation.isNotBlank()) {
                            holder.setVisible(R.id.line,true)
                            holder.setVisible(R.id.appraiseLayout,true)
                            holder.setVisible(R.id.btnAppraise,false)
                            (holder.getView<RatingBar>(R.id.ratingBar)).rating = data.score.toFloat()
                        } else {
                            holder.setVisible(R.id.btnAppraise,true)
                            holder.setText(R.id.btnAppraise,"评价")
                            holder.setTextColorRes(R.id.btnAppraise, R.color.colors_EB3636)
                            (holder.getView<Button>(R.id.btnAppraise)).setBackgroundResource(R.drawable.coupons_title)
                        }
                    }
                    else -> holder.setVisible(R.id.btnAppraise,false)
                }
            }

        })

        adapter.setOnItemListener {
            onItemClick { holder, data, position ->
                IntentTool.internalStartActivity(
                    activity!!, VolunteerWishInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>("wishId" to data.id), false, false, 0, 0
                )
            }
            // Only types 0 and 1 handle button taps, and the other types hide the button during
            // binding.
            onItemChildClick { holder, view, data, position ->
               when(wishType){
                   0 -> {
                       requireContext().showConfirmDialogs("取消心愿","是否取消心愿？", mListener = {
                           onConfirmCallBack {
                               // The position is passed along so the delete result observed in
                               // initCreate can name the row to remove.
                               mViewModel.deleteWish(data.id,position)
                           }
                       })
                   }
                   1 -> {
                       AppraiseDialog(3,data.id) { score, evaluate ->
                           data.score = score
                           data.evaluation = evaluate
                           adapter.notifyItemChanged(position)
                       }.showDialog(childFragmentManager)
                   }

               }
            }
        }

        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter

        getData()
    }

    /**
     * Without a cached volunteer, no observers or page callback are registered, and the list never
     * loads.
     */
    private fun getData() {
        val user = UserModule.instance.volunteerInfoBean
        if (user != null) {
            // Any view-model error ends the refresh or load-more spinner, so the layout does not
            // stay stuck loading.
            mViewModel.error.observe(this,{mBinding.refreshLayout.finish()})
            mViewModel.wishList().observe(this) {
                // An empty empty-state view is shown only for an empty first page, for example on
                // page 1, while an empty later page just ends paging through finish(it.loadMore).
                if (it.refresh && it.list.isEmpty()) showEmpty()
                adapter.showData(it.refresh, it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }
            mBinding.refreshLayout.loadPage { page ->
                val map = mutableMapOf<String,String>()
                map["userId"] = user.volunteerId.toString()
                map["description"] = search
                map["userType"] = "1"
                // request filters depend on the tab this fragment shows
                when (wishType) {
                    0 -> {
                        map["type"] = "0"
                        map["status"] = "0"
                    }
                    1 -> {
                        map["type"] = "1"
                        map["status"] = "2"
                    }
                    2 -> {
                        map["type"] = "1"
                        map["status"] = "0"
                    }
                    3 -> {
                        map["type"] = "2"
                        map["status"] = ""
                    }
                }
                mViewModel.getWishList(map,page)
            }
        }
    }
}
