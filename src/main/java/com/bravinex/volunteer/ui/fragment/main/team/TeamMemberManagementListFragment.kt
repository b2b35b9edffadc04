/*
 * Shows one tab of a team's volunteer list, chosen by the "type" argument, and lets the user
 * approve or reject applicants or pick several members. Pages are loaded through TeamViewModel
 * using the team id from UserModule and the current search name. Search, multi-select, select-all
 * and refresh events arrive on LiveDataBus keys and are handled only by the fragment whose type
 * matches. An approve or reject call stores the row index in selectPos, and the success observer
 * removes that row. A tapped member opens the detail screen, and a RESULT_OK reply removes the row
 * at the returned position.
 */
package com.bravinex.volunteer.ui.fragment.main.team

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
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.MemberManagementBus
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.activity.team.user.member.TeamMemberInfoActivity
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.TeamViewModel

/**
 * 团队-成员管理-~~list
 */
class TeamMemberManagementListFragment :
    ChsVMBaseFragment<TeamViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Filled from UserModule.teamInfoBean in getData and stays 0 when that is null; it is sent
     * with every approve or reject call and detail intent.
     */
    var teamId: Int = 0
    /**
     * Lazy because requireContext() needs an attached fragment; initCreate is the first to touch
     * it.
     */
    val adapter by lazy {
        CommonRecyclerAdapter<VolunteerInfoBean>(
            requireContext(), R.layout.view_module_recycler_item_member_management, mutableListOf()
        ) {
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.btnReject)
                adapter.addOnChildClickListener(holder, R.id.btnOk)
            }
            bindHolder { holder, bean, _ ->
                holder.setVisible(R.id.btnReject, !selectTag && type == 1)
                holder.setVisible(R.id.btnOk, !selectTag && type == 1)
                holder.setText(R.id.name, bean.name)
                (holder.getView(R.id.icon) as ImageView).loadCircleImage(
                    requireContext(), bean.headUrl.toNetUrl(),
                    R.mipmap.com_headscu_con, R.mipmap.com_headscu_con
                )
                // Only the gender string "1" gets me_img_male2; every other value falls back to
                // me_img_male.
                holder.setImageResource(
                    R.id.userGender,
                    if (bean.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male
                )
                holder.setVisible(R.id.check, selectTag)
                holder.setImageResource(
                    R.id.check,
                    if (bean.check) R.mipmap.team_list_check_s else R.mipmap.team_list_check_d
                )
            }
        }
    }

    /**
     * Read from the "type" argument that newInstance writes, defaulting to 0.
     */
    val type: Int by Extras("type", 0)
    /**
     * Search keyword sent with every page request; it starts empty and is replaced by each
     * matching search event.
     */
    private var name = ""

    var selectTag: Boolean = false
    /**
     * Select-all state that each select-all event flips, so two events in a row first check and
     * then uncheck every row.
     */
    private var checkTag = false
    /**
     * Index of the row whose approve or reject request is pending, or -1 when none has been
     * started.
     */
    var selectPos = -1

    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }

        // Code 2 follows a reject and code 1 follows an approve, and any emitted value removes the
        // pending row.
        mViewModel.success.observe(this) {
            when (it) {
                2 -> {
                    toast("志愿者驳回成功")
                }
                1 -> {
                    toast("志愿者审核通过")
                    UserModule.instance.updateTeamMember(1)
                }
            }
            if (selectPos != -1) {
                adapter.remove(selectPos)
            }
        }

        //注册一个Bus
        LiveDataBus.instance.with(
            "memberManagementSearch",
            SearchBus::class.java
        ).observe(this) {
            // Several instances share these bus keys, so the event's position must equal this
            // tab's type before it is used.
            if (it.position == type) {
                name = it.search
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }
        }

        LiveDataBus.instance.with(
            "memberManagementOpen",
            MemberManagementBus::class.java
        ).observe(this) {
            if (it.type == type) {
                selectTag = it.selectTag
                // Leaving multi-select clears every check and resets checkTag, so the next
                // select-all starts by checking everything.
                if (!it.selectTag) { //关闭多选
                    checkTag = false
                    adapter.data.forEach { i ->
                        i.check = false
                    }
                }
                adapter.notifyDataSetChanged()
            }
        }

        LiveDataBus.instance.with(
            "memberManagementSelectAll",
            MemberManagementBus::class.java
        ).observe(this) {
            if (it.type == type) {
                checkTag = !checkTag
                adapter.data.forEach { i ->
                    i.check = checkTag
                }
                adapter.notifyDataSetChanged()
            }
        }

        //注册一个Bus
        LiveDataBus.instance.with(
            "refreshList",
            LiveDataBus.intClass
        ).observe(this) {
            if (it == type) {
                mBinding.refreshLayout.autoRefresh()
            }
        }

        adapter.setOnItemListener {
            onItemClick { holder, bean, pos ->
                if (selectTag) {
                    bean.check = !bean.check
                    adapter.notifyItemChanged(pos)
                } else {
                    // The detail screen gets the row position and returns it on success so
                    // registerActivity can remove that row.
                    registerActivity.launch(
                        Intent(
                            activity,
                            TeamMemberInfoActivity::class.java
                        ).putExtra("teamId", teamId).putExtra("volunteerId", bean.volunteerId)
                            .putExtra("position", pos).putExtra("auditTag", type)
                    )
                }
            }
            onItemChildClick { holder, view, bean, pos ->
                if (view.id == R.id.btnReject) {
                    // The value handed back by the dialog is passed through as the fourth
                    // argument, with operation code 2 for reject.
                    RejectDialog {
                        selectPos = pos
                        mViewModel.teamVolunteerOperation(teamId, bean.volunteerId, 2, it)
                    }.showDialog(childFragmentManager)
                } else if (view.id == R.id.btnOk) {
                    requireContext().showConfirmDialogs(title = "审核通过", message = "确认通过该志愿者的申请吗？", mListener = {
                        onConfirmCallBack {
                            selectPos = pos
                            // Code 1 means approve and is sent only after the confirm dialog's
                            // confirm callback fires.
                            mViewModel.teamVolunteerOperation(teamId, bean.volunteerId, 1)
                        }
                    })
                }
            }
        }

        mBinding.recyclerView.adapter = adapter
        getData()
    }

    /**
     * Returns the checked rows in adapter order, or an empty list when none are checked.
     */
    fun getCheckList(): List<VolunteerInfoBean> {
        val list = mutableListOf<VolunteerInfoBean>()
        adapter.data.forEach {
            if (it.check) {
                list.add(it)
            }
        }
        return list
    }

    /**
     * If no team info is set, no observers are attached and nothing is ever loaded.
     */
    private fun getData() {
        UserModule.instance.teamInfoBean?.let { team ->
            teamId = team.teamId
            mViewModel.error.observe(this) {
                mBinding.refreshLayout.finish()
            }
            mViewModel.teamVolunteerList().observe(this) {
                // An empty first page shows the empty state, yet showData still runs so the
                // adapter is replaced rather than left stale.
                if (it.refresh && it.list.isEmpty()) {
                    showEmpty()
                }
                adapter.showData(it.refresh, it.list)
                // The loadMore flag tells the refresh layout whether more pages can be requested.
                mBinding.refreshLayout.finish(it.loadMore)
            }
            mBinding.refreshLayout.loadPage {
                // The tab type is mapped to the request flag: type 0 sends 1 and any other type
                // sends 0, for example type 1 sends 0.
                mViewModel.teamVolunteerList(team.teamId, if (type == 0) 1 else 0, name, it)
            }
        }
    }

    /**
     * Registered in a property initializer so it exists before the fragment starts, which the
     * Activity Result API requires.
     */
    val registerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                //获取返回过来的Resultcode结果值
                val d = it.data
                if (d != null) {
                    // A missing position extra gives -1 and removes nothing.
                    val pos = d.getIntExtra("position", -1)
                    if (pos != -1) {
                        adapter.remove(pos)
                    }
                }
            }
        }

    companion object {
        /**
         * Storing type in the arguments Bundle lets the Extras delegate read it after the fragment
         * is recreated.
         */
        fun newInstance(type: Int): TeamMemberManagementListFragment {
            return TeamMemberManagementListFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                }
            }
        }
    }

}
