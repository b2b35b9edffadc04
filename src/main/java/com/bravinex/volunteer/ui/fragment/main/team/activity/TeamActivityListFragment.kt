/*
 * Shows one tab of a team's activity list. The tab's type decides which statuses are requested
 * from ActivityViewModel and which tags and buttons each row shows. initCreate reads the team id
 * from UserModule and listens on the "teamActivitySearch" bus for title searches aimed at this
 * tab's position. It then builds the row adapter and calls getData, which connects the view
 * model's list and error results to the adapter and refresh layout, and pages requests through
 * loadPage. Row buttons open recruit audit, report or additional-hour screens; the last two go
 * through registerActivity, and canReport tells its callback which one returned.
 */
package com.bravinex.volunteer.ui.fragment.main.team.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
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
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityRecruitAuditActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityReportedActivity
import com.bravinex.volunteer.ui.activity.team.user.additional.TeamAdditionalHourAddActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.ActivityViewModel

/**
 * Each instance serves one tab, and its type is fixed for its lifetime, so only one branch of the
 * per-type row binding ever runs in it. Views that only that branch sets, such as btnReported or
 * refuseReason, are therefore never touched by another type's settings.
 */
class TeamActivityListFragment :
    ChsVMBaseFragment<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Read from the arguments written by newInstance. Types 0 to 3 select a filter in getData; any
     * other value sends no status and leaves rows with only their projectStatus tag.
     */
    private val type by Extras("type", 0)
    /**
     * Tab index compared with SearchBus.position, so a search only refreshes the tab it was sent
     * for.
     */
    private val position by Extras<Int>("position", 0)

    /**
     * Assigned in initCreate; the result callback indexes its data by the position handed back
     * from the launched screen.
     */
    private lateinit var adapter: CommonRecyclerAdapter<ActivityInfoBean>

    /**
     * 区分回调来源：true 为上报，false 为补录时长
     */
    var canReport: Boolean = false
    /**
     * Stays empty when UserModule has no teamInfoBean, and the request is then still sent with an
     * empty teamId.
     */
    private var teamId: String = ""
    /**
     * Current search text. It is read inside the loadPage block, so every page request after a
     * search carries the latest title.
     */
    var title: String = ""
    override fun initCreate() {
        UserModule.instance.teamInfoBean?.let {
            teamId = it.teamId.toString()
        }
        // Events for other positions are ignored. A match stores the search text, calls
        // showSuccess so any empty state set in getData is left, then triggers the refresh layout
        // so the list is requested again with the new title.
        LiveDataBus.instance.with("teamActivitySearch", SearchBus::class.java).observe(this) {
            if (it.position == position) {
                title = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }
        adapter = CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_team_activity) {
            // Child click listeners are attached once per holder here, not on every bind;
            // onItemChildClick below dispatches on the clicked view's id.
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnRecruitAudit)
                adapter.addOnChildClickListener(holder, R.id.btnReported)
                adapter.addOnChildClickListener(holder, R.id.btnAdditional)
            }
            bindHolder { holder, bean, position ->
                holder.setText(R.id.title, bean.title)
                holder.setText(R.id.address, bean.address)
                // Shown as recruited over limit, e.g. 3 recruited of a limit of 10 gives "3/10".
                holder.setText(R.id.count, "${bean.volunteerRecruitCount}/${bean.recruitLimit}")
                (holder.getView(R.id.image) as ImageView).loadRoundCornerImage(
                    requireContext(),
                    bean.cover.toNetUrl(),
                    8f,
                    R.mipmap.activity_null,
                    R.mipmap.activity_null
                )
                // Only isOpen 0 is treated as open recruitment; every other value gets the limited
                // style.
                if (bean.isOpen == 0) {
                    holder.setText(R.id.open, "公开招募")
                    holder.setTextColorRes(R.id.open, R.color.main_open)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_open)
                } else {
                    holder.setText(R.id.open, "限定招募")
                    holder.setTextColorRes(R.id.open, R.color.colors_FF6A1C)
                    holder.setImageResource(R.id.image3, R.mipmap.common_list_xd)
                }

                // Holders are reused, so the tag and recruit-audit group are reset to hidden, with
                // no text and the main_home_footer_time drawable. Statuses 3 and 5 set no drawable
                // of their own and rely on this reset.
                holder.setVisible(R.id.recruitAuditGroup, false)
                holder.setVisible(R.id.statusTag, false)
                holder.setText(R.id.statusTag, "")
                holder.setTextResource(R.id.statusTag, R.drawable.main_home_footer_time)
                // projectStatus 1 only gets a tag in type 1 lists, where it also reveals the
                // recruit-audit group; 4 and unknown values leave the tag hidden here. The type
                // branch below runs afterwards and can override the tag's visibility and text.
                when (bean.projectStatus) {
                    1 -> {
                        if (type == 1) {
                            holder.setTextResource(R.id.statusTag, R.drawable.activity_status_default)
                            holder.setTextColorRes(R.id.statusTag, R.color.colors_EB3636)
                            holder.setVisible(R.id.statusTag, true)
                            holder.setText(R.id.statusTag, "志愿者招募中")
                            holder.setVisible(R.id.recruitAuditGroup, true)
                        }
                    }

                    2 -> {
                        holder.setTextResource(R.id.statusTag, R.drawable.activity_status_ongoing)
                        holder.setTextColorRes(R.id.statusTag, R.color.colors_1C34E5)
                        holder.setVisible(R.id.statusTag, true)
                        holder.setText(R.id.statusTag, "活动进行中")
                    }

                    3 -> {
                        holder.setVisible(R.id.statusTag, true)
                        holder.setText(R.id.statusTag, "活动完结")
                    }

                    5 -> {
                        holder.setVisible(R.id.statusTag, true)
                        holder.setText(R.id.statusTag, "活动即将开始")
                    }
                }
                // In type 0 lists the tag is always shown and its text is replaced by the activity
                // hours, converted with toInt, whatever status text was set above.
                when (type) {
                    0 -> {
                        holder.setVisible(R.id.statusTag, true)
                        holder.setText(R.id.statusTag, "活动时长:${bean.activityHour.toInt()}h")
                    }

                    2 -> {
                        // Worked cases: additionalTimeStatus 1 hides the tag. Otherwise, with
                        // canReport 1 the tag shows only once reportTime is filled, and with any
                        // other canReport it shows. While a report is pending, the tag and the
                        // report button therefore swap places.
                        val canShowTag = if (bean.additionalTimeStatus == 1) {
                            false
                        } else {
                            if (bean.canReport == 1) {
                                !(bean.reportTime.isNullOrBlank())
                            } else {
                                true
                            }
                        }
                        holder.setVisible(R.id.statusTag, canShowTag)
                        //可上报且尚未上报时显示上报按钮
                        holder.setVisible(
                            R.id.btnReported, if (bean.canReport == 1) {
                                bean.reportTime.isNullOrBlank()
                            } else {
                                false
                            }
                        )
                        //计算附加时长是否展示
                        holder.setVisible(
                            R.id.btnAdditional,
                            bean.additionalTimeStatus == 1
                        )
                    }

                    // Rejected list, matching isReject 1 in getData: the status tag is hidden and
                    // the refuse reason takes its place.
                    3 -> {
                        holder.setVisible(R.id.statusTag, false)
                        holder.setVisible(R.id.refuseReason, true)
                        holder.setText(R.id.refuseReason, "驳回理由：${bean.refuseReason}")
                    }
                }


            }
        }
        // Tapping the row itself opens the activity detail screen, passing only the activity id.
        adapter.setOnItemListener {
            onItemClick { holder, bean, position ->
                IntentTool.internalStartActivity(
                    activity!!,
                    TeamActivityInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>("activityId" to bean.id),
                    false,
                    false,
                    0,
                    0
                )
            }
            onItemChildClick { holder, v, bean, position ->
                when (v.id) {
                    // projectStatus is checked again on click, although the group is only made
                    // visible for projectStatus 1 in type 1 lists.
                    R.id.btnRecruitAudit -> {
                        if (bean.projectStatus == 1) {
                            //进入审核
                            IntentTool.internalStartActivity(
                                activity!!,
                                TeamActivityRecruitAuditActivity::class.java,
                                arrayOf<Pair<String, Any?>>(
                                    "activityId" to bean.id,
                                    "recruitLimit" to bean.recruitLimit,
                                    "volunteerRecruitCount" to bean.volunteerRecruitCount,
                                ),
                                false,
                                false,
                                0,
                                0
                            )
                        }
                    }

                    R.id.btnReported -> {
                        //上报审核
                        if (bean.canReport == 1) {
                            // Set before launching so the shared result callback knows a report
                            // screen returned. The adapter position goes out in the intent and
                            // must come back in the result data.
                            canReport = true
                            val intent = Intent(requireContext(), TeamActivityReportedActivity::class.java)
                            intent.putExtra("activityId", bean.id)
                            intent.putExtra("position", position)
                            registerActivity.launch(intent)
                        }
                    }

                    R.id.btnAdditional -> {
                        if (bean.additionalTimeStatus == 1) {
                            // Marks this launch as an additional-hour one for the same callback.
                            canReport = false
                            val intent = Intent(requireContext(), TeamAdditionalHourAddActivity::class.java)
                            intent.putExtra("activityId", bean.id)
                            intent.putExtra("position", position)
                            registerActivity.launch(intent)
                        }
                    }
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.recyclerView.adapter = adapter
        getData()
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. On RESULT_OK it reads the echoed position; missing data or a
     * missing extra gives -1 and nothing changes. Otherwise canReport, as left by the last button
     * tapped, chooses whether the row's canReport or isAdditional is zeroed before the row is
     * rebound.
     */
    private val registerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            //结果回调
            if (it.resultCode == Activity.RESULT_OK) {
                // 处理结果
                val intent = it.data
                val position = intent?.getIntExtra("position", -1) ?: -1
                if (position != -1) {
                    if (canReport) {
                        adapter.data[position].canReport = 0
                    } else {
                        adapter.data[position].isAdditional = 0
                    }
                    adapter.notifyItemChanged(position)
                }
            }
        }

    /**
     * Called once from initCreate, so these observers are added once per fragment instance.
     */
    private fun getData() {
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityList().observe(this) {
            // The empty view is shown only for an empty first page (refresh true). An empty later
            // page is still passed to showData.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // One map is reused for every page request; the keys set below stay fixed and only title
        // is rewritten on each load.
        val pair = mutableMapOf<String, String>()
        pair["teamId"] = teamId
        // Type 0 asks for noaudit and audit, 1 for released, 2 for non-rejected end, released,
        // finished and noaudits, and 3 for rejected new, audit and released; other types send no
        // status.
        when (type) {
            0 -> pair["status"] = "noaudit,audit"
            1 -> pair["status"] = "released"
            2 -> {
                pair["status"] = "end,released,finished,noaudits"
                pair["isReject"] = "0"
            }

            3 -> {
                pair["status"] = "new,audit,released"
                pair["isReject"] = "1"
            }
        }
        // Sent for every type.
        pair["isAdditional"] = "0"

        // loadPage supplies the value passed on as it to getActivityList.
        mBinding.refreshLayout.loadPage {
            pair["title"] = title
            mViewModel.getActivityList(pair, it)
        }
    }

    companion object {
        /**
         * position keys the tab for search events and type selects its filter; both are read back
         * through the Extras delegates with a default of 0.
         */
        fun newInstance(position: Int, type: Int): TeamActivityListFragment {
            val fragment = TeamActivityListFragment()
            fragment.arguments = Bundle().apply {
                putInt("position", position)
                putInt("type", type)
            }
            return fragment
        }
    }
}
