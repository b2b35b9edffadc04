/*
 * Shows one tab of a team's additional-record activities: each instance gets a numeric type, turns
 * it into list filters and shows the matching pages from ActivityViewModel in a refreshable list.
 * initCreate first listens for search events on a LiveDataBus channel, then builds the row adapter
 * and attaches it, and only then calls getData. getData observes list results and errors, and it
 * registers a page loader with the refresh layout. A search stores its text in description and
 * starts an automatic refresh, and the loader copies that text into the shared query map on each
 * request.
 */
package com.bravinex.volunteer.ui.fragment.main.team.additional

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
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.team.user.additional.TeamAdditionalActivityInfoActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamAdditionalActivityListFragment : ChsVMBaseFragment<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    companion object{
        /**
         * The type is put in the arguments under "type", which the Extras delegate below reads
         * back, defaulting to 0.
         */
        fun newInstance(type: Int): TeamAdditionalActivityListFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = TeamAdditionalActivityListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Types 0, 1 and 2 pick different status filters in getData; any other value sends no status
     * or reject filter.
     */
    private val type by Extras("type", 0)
    /**
     * Holds the latest search text; it is read inside the page loader, so a new value takes effect
     * on the next load.
     */
    var description = ""

    private lateinit var adapter: CommonRecyclerAdapter<ActivityInfoBean>

    override fun initCreate() {
        LiveDataBus.instance.with(
            "teamAdditionalActivitySearch",
            SearchBus::class.java
        )
            .observe(this) {
                // Every instance listens on the same channel, so the event's position is compared
                // with type and only the matching tab reloads, e.g. position 1 refreshes only the
                // fragment made with newInstance(1).
                if (it.position == type){
                    description = it.search
                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }
            }
        // Each row shows the cover, title and address; the duration tag or the refusal reason is
        // shown depending on type.
        adapter = CommonRecyclerAdapter<ActivityInfoBean>(requireContext(), R.layout.view_module_recycler_item_team_additional_activity) {
            bindHolder { holder, bean, _ ->
                holder.setVisible(R.id.statusTag, true)
                holder.setVisible(R.id.add, false)

                val view = holder.getView<ImageView>(R.id.image)
                view.loadRoundCornerImage(
                    requireContext(), bean.cover.toNetUrl(),
                    8f, R.mipmap.activity_null, R.mipmap.activity_null
                )
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                holder.setText(R.id.statusTag, "活动时长：${bean.activityHour}h")
                // Both branches set the visibility of statusTag and refuseReason, so each bind
                // leaves a known state.
                if (type == 2){
                    holder.setVisible(R.id.statusTag, false)
                    holder.setVisible(R.id.refuseReason, true)
                    holder.setText(R.id.refuseReason, "驳回理由：${bean.refuseReason}")
                }else{
                    holder.setVisible(R.id.refuseReason, false)
                    holder.setVisible(R.id.statusTag, true)
                }

            }
        }.apply {
            setOnItemListener {
                // A click opens the detail screen with this tab's type and the row's fields;
                // refuseReason is passed blank unless type is 2.
                onItemClick { _, bean, _ ->
                    IntentTool.internalStartActivity(
                        activity!!,
                        TeamAdditionalActivityInfoActivity::class.java,
                        arrayOf(
                            "type" to type,
                            "activityId" to bean.id,
                            "fileNames" to bean.fileNames,
                            "activityTitle" to bean.title,
                            "refuseReason" to if(type == 2) bean.refuseReason else "",
                            "additionalRecordingReason" to bean.additionalRecordingReason
                        ),
                        false,
                        false,
                        0,
                        0
                    )
                }
            }
        }
        mBinding.run {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
        }
        // Must run after the adapter is assigned, because the result observer calls
        // adapter.showData on the lateinit field.
        getData()
    }

    private fun getData() {
        // Any error finishes the refresh layout so its refresh or load state is ended.
        mViewModel.error.observe(this){
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityList().observe(this) {
            // An empty first page shows the empty state, yet the list is still passed on so the
            // adapter is updated too.
            if (it.refresh && it.list.isEmpty()) showEmpty()
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // Without team info no map is built and no loader is registered, so nothing loads.
        UserModule.instance.teamInfoBean?.let { teamInfoBean ->
            val map = mutableMapOf<String, String>()
            map["teamId"] = teamInfoBean.teamId.toString()
            when(type){
                0 -> map["status"] = "noaudits"
                1 -> {
                    // Several statuses are sent as one comma-separated value.
                    map["status"] = ("finished,end")
                    map["isReject"] = "0"
                }
                2 ->{
                    map["status"] = ("new,audit,released")
                    map["isReject"] = "1"
                }
            }
            map["isAdditional"] = "1"
            // The same map is reused on every page request, and only title is overwritten each
            // time before the page value is passed to getActivityList.
            mBinding.refreshLayout.loadPage {
                map["title"] = description
                mViewModel.getActivityList(map, it)
            }
        }

    }



}
