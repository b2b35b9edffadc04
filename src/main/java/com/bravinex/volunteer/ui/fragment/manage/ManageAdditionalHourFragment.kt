/*
 * Shows a paged, refreshable list of ActivityRecruitBean records for one activity and one type.
 * Rows can be opened in a detail screen or ticked in a multi-select mode. The arguments from
 * newInstance fix type and activityId, and type decides which shared LiveDataBus events this
 * instance reacts to. initCreate wires the observers, the click handling and the adapter, then
 * calls getData, which loads pages through ActivityViewModel. When the detail screen returns a
 * position, that row is dropped without reloading. Callers can read the ticked rows through
 * getCheckList.
 */
package com.bravinex.volunteer.ui.fragment.manage

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.bus.MemberManagementBus
import com.bravinex.volunteer.response.bus.SearchBus
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.response.business.management.SelectAdditionalBean
import com.bravinex.volunteer.response.business.management.VolunteerPersonalVO
import com.bravinex.volunteer.ui.activity.manage.ManageActivityRecruitInfoActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.ActivityViewModel

class ManageAdditionalHourFragment :
    ChsVMBaseFragment<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Target state of the next select-all toggle. It is reset to false when multi-select closes,
     * so the next select-all starts by ticking every row.
     */
    private var checkTag = false

    //是否开启多选
    private var selectTag = false
    /**
     * The adapter is built lazily because requireContext needs an attached fragment. Its first
     * access is inside initCreate.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter<ActivityRecruitBean>(
            requireContext(),
            R.layout.view_module_recycler_item_manage_activity_hour,
            ArrayList()
        ) {
            bindHolder { viewHolder, activityRecruitBean, _ ->
                viewHolder.setText(R.id.name, activityRecruitBean.volunteerName)
                viewHolder.setText(R.id.time, "补录时间：${activityRecruitBean.createTime}")
                viewHolder.setText(R.id.code, "证件号：${activityRecruitBean.volunteerCertificateCode}")
                viewHolder.setText(R.id.hour, "服务时长（时）：${activityRecruitBean.serviceHour}")
                // The check icon shows only in multi-select mode, but each bean keeps its check
                // flag while the icon is hidden.
                viewHolder.setVisible(R.id.check, selectTag)
                activityRecruitBean.check
                    .let {
                        viewHolder.setImageResource(
                            R.id.check,
                            if (it) R.mipmap.team_list_check_s else R.mipmap.team_list_check_d)
                    }
            }
        }
    }
    private val type by Extras("type", 0)
    private val activityId by Extras("activityId", 0)
    private var name = ""
    /**
     * Read only by the success observer. Removal happens only when this is not -1.
     */
    private var selectPos = -1
    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        mViewModel.success.observe(this) {
            when (it) {
                2 -> toast("志愿者驳回成功")
                1 -> {
                    toast("志愿者审核通过")
                    UserModule.instance.updateTeamMember(1)
                }
            }
            if (selectPos != -1)
                adapter.remove(selectPos)
        }

        LiveDataBus.instance.with("manageActivityHourSearch", SearchBus::class.java)
            .observe(this) {
                // Several instances can listen on the same bus key, so each one acts only on
                // events whose position equals its own type. The stored name becomes the filter on
                // the next page request.
                if (it.position == type) {
                    name = it.search
                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }
            }

        LiveDataBus.instance.with("manageActivityHourOpen", MemberManagementBus::class.java)
            .observe(this) {
                if (it.type == type) {
                    selectTag = it.selectTag
                    // Closing multi-select clears every tick, so getCheckList returns an empty
                    // list afterwards.
                    if (!it.selectTag) {
                        checkTag = false
                        adapter.data.forEach { bean ->
                            bean.check = false
                        }
                    }
                    adapter.notifyDataSetChanged()
                }
            }

        LiveDataBus.instance.with("manageActivityHourSelectAll", MemberManagementBus::class.java)
            .observe(this) {
                if (it.type == type) {
                    // Flips every row to the same state instead of inverting each one. For
                    // example, with rows ticked as true,false, the first event makes both true and
                    // the next makes both false.
                    checkTag = !checkTag
                    adapter.data.forEach { bean ->
                        bean.check = checkTag
                    }
                    adapter.notifyDataSetChanged()
                }
            }

        LiveDataBus.instance.with("refreshList", LiveDataBus.intClass)
            .observe(this) { intBean ->
                //刷新当前列表
                if (intBean == type) {
                    mBinding.refreshLayout.autoRefresh()
                }
            }

        adapter.setOnItemListener {
            onItemClick { _, activityRecruitBean, position ->
                if (selectTag) {
                    activityRecruitBean.check = !activityRecruitBean.check
                    adapter.notifyItemChanged(position)
                } else {
                    val intent =
                        Intent(activity, ManageActivityRecruitInfoActivity::class.java)
                    intent.putExtra("id", activityRecruitBean.id)
                    intent.putExtra("position", position)
                    registerActivity.launch(intent)
                }

            }
        }

        mBinding.recyclerView.adapter = adapter
        getData()
    }

    /**
     * Builds a new list of checked beans in adapter order, and returns an empty list when nothing
     * is ticked.
     */
    fun getCheckList(): MutableList<ActivityRecruitBean> {
        val checkList = ArrayList<ActivityRecruitBean>()
        adapter.data.forEach {
            if (it.check) checkList.add(it)
        }
        return checkList
    }

    /**
     * Registered as a property initializer, so it runs during construction, before the fragment is
     * created, as registerForActivityResult requires.
     */
    private val registerActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == AppCompatActivity.RESULT_OK) {
                // A missing position extra or missing data falls back to -1, which removes
                // nothing. A result carrying 3 removes the fourth row.
                val intExtra = it.data?.getIntExtra("position", -1) ?: -1
                if (intExtra != -1) {
                    adapter.remove(intExtra)
                }
            }
        }

    /**
     * This registers observers, so it is meant to run once per view, from initCreate.
     */
    private fun getData() {

        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }

        mViewModel.activityRecruitList().observe(this) {
            // The empty state is shown only for a refreshed first page with no items. An empty
            // load-more page just appends nothing.
            if (it.refresh && it.list.isEmpty()) showEmpty()
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }

        mBinding.refreshLayout.loadPage {
            // Each page request carries the current type, the search name and the paging value
            // supplied by loadPage.
            mViewModel.selectAdditional(
                activityId,
                SelectAdditionalBean(type, VolunteerPersonalVO(name), it)
            )
        }
    }

    companion object {
        /**
         * The bundle keys must match the Extras delegates. Without arguments, both values fall
         * back to 0.
         */
        fun newInstance(type: Int, activityId: Int): ManageAdditionalHourFragment {
            val fragment = ManageAdditionalHourFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            bundle.putInt("activityId", activityId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
