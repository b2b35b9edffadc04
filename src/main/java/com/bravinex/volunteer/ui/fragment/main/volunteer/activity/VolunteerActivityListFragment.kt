/*
 * Shows a paged, pull-to-refresh list of a volunteer's activities for one tab, picked by the
 * "activityType" argument that newInstance stores. initCreate listens for search events on the
 * "volunteerActivity" bus, builds the row adapter and its click handler, and then calls getData.
 * getData connects the view model's list and error streams to the adapter and the refresh layout.
 * Every page request sends a filter map fixed by the tab type, plus the current search text as
 * "title".
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.logCatE
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.activity.ActivityInfoActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class VolunteerActivityListFragment :
    ChsVMBaseFragment<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {
    /**
     * Tab index read from the fragment arguments; 0, or any value other than 1, 2 or 3, selects
     * the else filter in getData.
     */
    private val activityType by Extras("activityType", 0)
    private lateinit var adapter: CommonRecyclerAdapter<ActivityInfoBean>
    /**
     * Read again on every page request, so a new value takes effect on the next refresh or load.
     */
    var search = ""

    override fun initCreate() {
        LiveDataBus.instance.with("volunteerActivity", SearchBus::class.java)
            .observe(this) {
                // Events carry a position, and only the one matching this tab's type is applied,
                // so each tab keeps its own search text and refreshes on its own.
                if (it.position == activityType) {
                    search = it.search
                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }
            }
        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_activity) {
            bindHolder { holder, bean, i ->
                holder.getView<ImageView>(R.id.image)
                    .loadRoundCornerImage(requireContext(), bean.cover.toNetUrl(), 8f, R.mipmap.activity_null, R.mipmap.activity_null)

                holder.setVisible(R.id.statusTag, bean.status == "finished")
                // The sign-in button appears only when applyStatus is "1" and projectStatus is 2;
                // for example, "1" with projectStatus 1 hides it. Both branches set visibility so
                // a recycled row never keeps an old state.
                if (bean.applyStatus == "1" && bean.projectStatus == 2) {
                    holder.setVisible(R.id.btnApply, true)
                    holder.setText(R.id.btnApply, "签到")
                } else {
                    holder.setVisible(R.id.btnApply, false)
                }
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                holder.setText(
                    R.id.count,
                    "${bean.volunteerRecruitCount}/${bean.recruitLimit}"
                )
                // A rejected application (applyStatus "2") shows the refuse reason in place of the
                // duration; each branch sets both views for the same recycling reason.
                if (bean.applyStatus == "2") {
                    holder.setVisible(R.id.reject, true)
                    holder.setVisible(R.id.time, false)
                    holder.setText(R.id.reject, "驳回理由：${bean.refuseReason}")
                } else {
                    holder.setVisible(R.id.reject, false)
                    holder.setVisible(R.id.time, true)
                    holder.setText(R.id.time, "活动时长" + bean.activityHour + "h")
                }
                // isOpen 0 gets the open-recruitment text, colour and icon; any other value gets
                // the restricted variant.
                if (bean.isOpen == 0) {
                    holder.setText(R.id.open, "公开招募")
                    holder.setTextColorRes(R.id.open, R.color.main_open)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_open)
                } else {
                    holder.setText(R.id.open, "限定招募")
                    holder.setTextColorRes(R.id.open, R.color.colors_FF6A1C)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_xd)
                }

            }
        }
        adapter.setOnItemListener {
            onItemClick { holder, bean, i ->
                logCatE("bean=${bean}")
                // singTag is true for approved applications with projectStatus 1 or 2, a wider
                // range than the list button, which needs 2.
                IntentTool.internalStartActivity(
                    activity!!,
                    ActivityInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                        "activityId" to bean.id,
                        "singTag" to (bean.applyStatus == "1" && (bean.projectStatus == 1 || bean.projectStatus == 2))
                    ),
                    false,
                    false,
                    0,
                    0
                )
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        getData()
    }

    private fun getData() {
        // Without volunteer info the method returns before any observer or page loader is set, so
        // the list never loads.
        val userInfo = UserModule.instance.volunteerInfoBean ?: return
        // Any error from the view model stops the refresh or loading indicator.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityList().observe(this) {
            // The empty view is shown only when a refresh returns no rows; an empty later page
            // just adds nothing.
            if (it.refresh && it.list.isEmpty()) showEmpty()
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // The map is built once per getData call; status filters are comma-separated lists, and
        // only "title" changes between requests.
        val pData = mutableMapOf<String, String>().apply {
            put("userId", userInfo.volunteerId.toString())
            put("userType", "volunteer")
            when (activityType) {
                1 -> {
                    put("status", "released")//已发布
                    put("isSignIn", "0")//是否签到 0否 1是
                    put("applyStatus", "1")//申请状态 1审核成功 2审核失败
                }
                2 -> {                 // 已招满  有参与就行
                    put("status", "released,noaudits,finished,end")
                    put("applyStatus", "1")//申请状态 1审核成功 2审核失败
                }
                3 -> {        //不通过+待活动开始
                    put("status", "released")//已发布
                    put("applyStatus", "2")//申请状态 1审核成功 2审核失败
                }
                else -> {
                    put("status", "new,noaudit,recruitfail,released,noaudits,finished,aduit")//未开始
                    put("applyStatus", "0")//申请状态 1审核成功 2审核失败
                }
            }
        }
        mBinding.refreshLayout.loadPage { page ->
            pData["title"] = search
            mViewModel.getActivityList(pData, page)
        }
    }

    companion object {
        /**
         * The type is stored under the same "activityType" key that the delegate on the field
         * reads.
         */
        fun newInstance(type: Int): VolunteerActivityListFragment {
            val f = VolunteerActivityListFragment()
            f.arguments = Bundle().apply {
                putInt("activityType", type)
            }
            return f
        }
    }
}
