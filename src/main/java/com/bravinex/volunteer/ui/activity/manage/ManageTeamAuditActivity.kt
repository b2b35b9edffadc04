/*
 * Shows a paged list of teams awaiting registration review for the current manager and lets the
 * user narrow it by region, by a screening dialog or by a name search. Every filter control writes
 * into the one shared teamByAppBean and then calls autoRefresh. The refresh layout's page callback
 * stamps the page number onto that same object and asks ManageViewModel.findTeamByApp for data,
 * and the teamList observer feeds the results into the adapter. Tapping a row opens
 * TeamRegisterInfoActivity with the row's position, and an OK result that carries that position
 * back removes the row locally without reloading.
 */
package com.bravinex.volunteer.ui.activity.manage

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleTabSearchManageBinding
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.management.TeamByAppBean
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.team.TeamRegisterInfoActivity
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.dialog.ScreenTeamAuditDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ManageViewModel

/** 注册审核
 *
 */
class ManageTeamAuditActivity: BaseVMActivity<ManageViewModel, ViewModuleTabSearchManageBinding>() {

    /**
     * Assigned in initCreate before getData wires the observers that fill it, and also used by
     * registerActivity to drop reviewed rows.
     */
    private lateinit var adapter: CommonRecyclerAdapter<TeamInfoBean>
    // 角色信息
    lateinit var manageInfoBean: RegionalManagementUserBean
    // 手机端分页
    var teamByAppBean = TeamByAppBean()

    /**
     * Declared as a property so it is registered before the activity starts, as the Activity
     * Result API requires. A missing position extra defaults to -1 and leaves the list unchanged.
     */
    val registerActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val position = data.getIntExtra("position", -1)
                if (position != -1) {
                    adapter.remove(position)
                }
            }
        }
    }
    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true).setToolbar(false)

    override fun initCreate() {

        mBinding.title.text = "注册审核"

        initLoading(mBinding.refreshLayout)

        // The region filter is seeded from the manager's own region, and the region picker is
        // wired only when UserModule holds a manage info bean.
        UserModule.instance.manageInfoBean?.let {
            manageInfoBean = it
            mBinding.regionName.text = manageInfoBean.regionName1
            teamByAppBean.regionCode = manageInfoBean.regionCode
            teamByAppBean.regionId = manageInfoBean.regionId
            mBinding.regionName.setOnClickListener {
                // tagNumber is the count of comma-separated regionCodes minus two, so "a,b,c"
                // gives 1.
                RegionDialog(
                    regionId = teamByAppBean.regionId.toString(),
                    filterTag = true,
                    screenTag = manageInfoBean.regionId != 2,
                    tagNumber = manageInfoBean.regionCodes.split(",").size - 2
                ) {
                    // The picked region replaces the filter's region, and the list reloads from
                    // the refresh callback.
                    mBinding.regionName.text = it.regionName
                    teamByAppBean.regionCode = it.regionCode
                    teamByAppBean.regionId = it.regionId

                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }.showDialog(this.supportFragmentManager)
            }
        }
        mBinding.btnBk.setOnClickListener {
            finish()
        }

        mBinding.searchName.setOnClickListener {
            // The dialog returns a whole filter object that replaces the current one, and its
            // region is then reset to the manager's own region, labelled with regionName rather
            // than regionName1.
            ScreenTeamAuditDialog(teamByAppBean) {
                teamByAppBean = it
                mBinding.regionName.text = manageInfoBean.regionName
                teamByAppBean.regionCode = manageInfoBean.regionCode
                teamByAppBean.regionId = manageInfoBean.regionId
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }.showDialog(this.supportFragmentManager)

        }

        // The keyboard search action is routed through btnSearch so both paths run the same code.
        // Returning true consumes the action.
        mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 执行搜索操作
                mBinding.btnSearch.performClick()
                true
            } else {
                false
            }
        }

        // Only the name field changes here, so any region or screening filters already set still
        // apply to the reload.
        mBinding.btnSearch.setOnClickListener {
            teamByAppBean.name = mBinding.search.text()
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }

        adapter = CommonRecyclerAdapter<TeamInfoBean>(this, R.layout.view_module_recycler_item_team_register) {
            bindHolder { holder, team, position ->
                holder.setText(R.id.teamName, team.name)
                holder.setText(R.id.name, "负责人姓名：${team.teamAdministratorVO?.name}")
                holder.setText(R.id.phone, team.teamAdministratorVO?.phoneNumber.toString())
                holder.setText(R.id.teamType, team.genreName)
                holder.getView<ImageView>(R.id.image).loadRoundCornerImage(this@ManageTeamAuditActivity,
                    team.headUrl.toNetUrl(), 8F, R.mipmap.activity_null, R.mipmap.activity_null
                )
            }
        }

        // The position travels to the detail screen and back so registerActivity knows which row
        // to remove.
        adapter.setOnItemListener {
            onItemClick { itemView, item, position ->
                val intent = Intent(this@ManageTeamAuditActivity, TeamRegisterInfoActivity::class.java)
                intent.putExtra("teamId", item.teamId)
                intent.putExtra("management", 1)
                intent.putExtra("position", position)
                registerActivity.launch(intent)
            }
        }
        // 初始化RecyclerView
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter

        // Runs last because its observers push data into the adapter assigned above.
        getData()
    }


    private fun getData() {
        // On an error the refresh or load-more animation is stopped so the layout does not stay
        // stuck.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }

        mViewModel.teamList().observe(this) {
            // The empty state is shown only for an empty first page, so an empty load-more keeps
            // the rows already listed.
            if (it.refresh && it.list.isEmpty()) showEmpty()
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }

        // Each page request first writes its page number into teamByAppBean, so the request
        // carries both the current filters and the page.
        mBinding.refreshLayout.loadPage {
            teamByAppBean.pageNo = it
            mViewModel.findTeamByApp(teamByAppBean)
        }
    }
}
