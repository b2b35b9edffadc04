/*
 * Shows a paged, pull-to-refresh list of a team's additional-hour records for one tab type,
 * filtered by a volunteer name that arrives over an event bus. The fragment gets its type from the
 * arguments set by newInstance and builds an adapter that binds each record and opens a detail
 * screen on tap. It then observes the view model's error and list streams before it registers the
 * page loader. A search event for its own type stores the name and triggers a refresh, which runs
 * the loader again with the new filter.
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
import com.bravinex.library.util.loadCircleImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.ui.activity.team.user.additional.TeamAdditionalHourInfoActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamAdditionalHourListFragment : ChsVMBaseFragment<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Read from the "type" argument, defaulting to 0; it is sent with every page request and
     * compared with each search event's position.
     */
    private val type by Extras("type", 0)

    private lateinit var adapter: CommonRecyclerAdapter<ActivityRecruitBean>
    /**
     * The page loader lambda reads this field on each call, so a new search value takes effect on
     * the next refresh without re-registering the loader.
     */
    private var volunteerName = ""
    override fun initCreate() {
        LiveDataBus.instance.with("teamAdditionalHourSearch", SearchBus::class.java)
            .observe(this) {
                // Events whose position differs from this fragment's type are ignored, so tabs
                // sharing the same bus key only react to their own searches; showSuccess runs
                // before autoRefresh so the list view is shown when the refresh starts.
                if (it.position == type) {
                    volunteerName = it.search
                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }
            }
        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_team_additional_hour) {
            bindHolder { holder, t, position ->
                holder.getView<ImageView>(R.id.image)
                    .loadCircleImage(
                        requireContext(),
                        ""
                    )
                // The separator line and reject reason are only shown for status 2
                holder.setVisible(R.id.line, t.additionalStatus == 2)
                holder.setVisible(R.id.reject, t.additionalStatus == 2)
                holder.setText(R.id.name, t.volunteerName)
                // The default avatar resource is passed for both of the two image arguments after
                // the URL.
                holder.getView<ImageView>(R.id.image)
                    .loadCircleImage(
                        requireContext(),
                        t.headUrl.toNetUrl(),
                        R.mipmap.com_headscu_con,
                        R.mipmap.com_headscu_con
                    )
                holder.setText(R.id.title, t.title)
                // The reject text is set for every row but stays hidden unless additionalStatus is
                // 2.
                holder.setText(R.id.reject, "驳回理由：${t.additionalRefuseReason}")
            }
        }
        adapter.setOnItemListener {
            onItemClick { holder, t, position ->
                var additionalImage = ""
                // Joins the photo paths into one comma-separated string of network URLs, for
                // example two photos give "url1,url2"; an empty photo list gives an empty string.
                t.additionalPhotoList.forEach {
                    if (additionalImage.isBlank()) {
                        additionalImage = it.path.toNetUrl()
                    } else {
                        additionalImage = additionalImage + "," + it.path.toNetUrl()
                    }
                }
                IntentTool.internalStartActivity(
                    activity!!,
                    TeamAdditionalHourInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                        "additionalStatus" to t.additionalStatus,
                        "activityId" to t.activityId,
                        "activityTitle" to t.title,
                        "volunteerName" to t.volunteerName,
                        "volunteerCertificateCode" to t.volunteerCertificateCode,
                        "additionalRecording" to t.additionalRecording,
                        "additionalRefuseReason" to t.additionalRefuseReason,
                        "imageList" to additionalImage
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
        // Called after the adapter is attached, because the list observer writes results straight
        // into it.
        getData()
    }

    private fun getData() {
        // Any error ends the refresh indicator so it does not keep spinning.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityRecruitList()
            .observe(this) {
                // The empty state is shown only when a refresh returns no items; an empty later
                // page just updates the adapter and the layout.
                if (it.refresh && it.list.isEmpty()) {
                    showEmpty()
                }
                adapter.showData(it.refresh, it.list)
                mBinding.refreshLayout.finish(it.loadMore)
            }
        // Without team info, no page loader is registered and no list request is made.
        UserModule.instance.teamInfoBean?.let {
            mBinding.refreshLayout.loadPage { page ->
                mViewModel.teamAdditionalTimeList(it.teamId, type, volunteerName, page)
            }
        }

    }

    companion object {
        /**
         * Stores the type in the arguments bundle, where the Extras delegate reads it under the
         * same key.
         */
        fun newInstance(type: Int): TeamAdditionalHourListFragment {
            val fragment = TeamAdditionalHourListFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
