/*
 * Shows a paged, pull-to-refresh list of teams whose information changes await review, filtered by
 * one shared query object, teamByAppBean, which holds region, name, screen options and page
 * number. The region dialog, the screen dialog and the search button each write into that object,
 * call showSuccess and then autoRefresh the list. The loadPage callback set up in getData writes
 * the page number into the same object and calls findAuthTeam. Tapping a row opens
 * ManageTeamEditInfoActivity for a result, and a returned position removes that row.
 */
package com.bravinex.volunteer.ui.activity.manage

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleTabSearchManageBinding
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.business.management.TeamByAppInfoBean
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.dialog.ScreenTeamInfoDialog
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ManageViewModel

/**
 *  团队信息变更审核
 * @property adapter CommonRecyclerAdapter<TeamInfoBean>
 * @property manageInfoBean RegionalManagementUserBean
 * @property registerActivity ActivityResultLauncher<Intent>
 */
class ManageTeamAuditInfoActivity : BaseVMActivity<ManageViewModel, ViewModuleTabSearchManageBinding>() {
    private lateinit var adapter: CommonRecyclerAdapter<TeamInfoBean>
    /**
     * Assigned in initCreate only when UserModule holds a management user; the screen dialog
     * callback reads it again to restore the region.
     */
    private lateinit var manageInfoBean: RegionalManagementUserBean

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * registerForActivityResult requires.
     */
    val registerActivity: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            result.data?.let {
                // -1 means the editor sent no position; if it returns 3, row 3 is removed without
                // reloading the list.
                val position = it.getIntExtra("position", -1)
                if (position != -1) {
                    // 返回结果带有 position 时，删除本条数据
                    adapter.remove(position)
                }
            }
        }
    }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true).setToolbar(false)
    }

    /**
     * The single query sent to findAuthTeam; the screen dialog may replace the whole instance, so
     * callbacks read the property rather than a captured copy.
     */
    var teamByAppBean = TeamByAppInfoBean()

    /**
     * getData runs last so that the adapter exists before the observers and the page loader can
     * deliver data.
     */
    override fun initCreate() {

        mBinding.title.setText("信息变更审核")
        val refreshLayout = mBinding.refreshLayout
        initLoading(refreshLayout)

        val userBean = UserModule.instance.manageInfoBean
        if (userBean != null) {
            manageInfoBean = userBean
            mBinding.regionName.setText(manageInfoBean.regionName)

            teamByAppBean.regionCode = manageInfoBean.regionCode
            teamByAppBean.regionId = manageInfoBean.regionId

            mBinding.regionName.setOnClickListener {
                // Passes the current region id as a string; screenTag is true for every user
                // region id except 2.
                RegionDialog(teamByAppBean.regionId.toString(), filterTag = true, screenTag = manageInfoBean.regionId != 2) {
                    mBinding.regionName.setText(it.regionName)
                    teamByAppBean.regionCode = it.regionCode
                    teamByAppBean.regionId = it.regionId
                    showSuccess()
                    mBinding.refreshLayout.autoRefresh()
                }.showDialog(supportFragmentManager)
            }
        }

        mBinding.btnBk.setOnClickListener { finish() }

        mBinding.searchName.setOnClickListener {
            ScreenTeamInfoDialog(teamByAppBean) {
                // Takes the dialog's query wholesale, then resets region code, id and label to the
                // user's own region, dropping any region chosen earlier in RegionDialog.
                teamByAppBean = it

                mBinding.regionName.setText(manageInfoBean.regionName)
                teamByAppBean.regionCode = manageInfoBean.regionCode
                teamByAppBean.regionId = manageInfoBean.regionId

                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }.showDialog(supportFragmentManager)
        }

        // Routes the keyboard search action through the button so both paths run the same query
        // code; returning true consumes the action.
        mBinding.search.editText.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                true
            } else {
                false
            }
        }
        mBinding.btnSearch.setOnClickListener {
            // Only the name changes; region and screen filters already in the query are kept.
            teamByAppBean.name = mBinding.search.text()
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }

        adapter = CommonRecyclerAdapter<TeamInfoBean>(this, R.layout.view_module_recycler_item_team_register) {

            bindHolder { holder, bean, position ->
                holder.setText(R.id.teamName, bean.name)
                // If teamAdministratorVO is null, the template prints "null", and
                // phoneNumber.toString() on a null value also yields "null".
                holder.setText(R.id.name, "负责人姓名：${bean.teamAdministratorVO?.name}")
                holder.setText(R.id.phone, bean.teamAdministratorVO?.phoneNumber.toString())
                holder.setText(R.id.teamType, bean.genreName)
                holder.getView<ImageView>(R.id.image).loadRoundCornerImage(this@ManageTeamAuditInfoActivity, bean.headUrl.toNetUrl(), 8F, R.mipmap.activity_null, R.mipmap.activity_null)
            }

        }

        adapter.setOnItemListener {

            onItemClick { holder, bean, position ->
                Intent(this@ManageTeamAuditInfoActivity, ManageTeamEditInfoActivity::class.java).apply {
                    putExtra("teamId", bean.teamId)
                    putExtra("management", 1)
                    putExtra("position", position) // 返回时用于删除对应条目
                    registerActivity.launch(this)
                }
            }
        }
        mBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@ManageTeamAuditInfoActivity)
            adapter = this@ManageTeamAuditInfoActivity.adapter
        }

        getData()
    }

    private fun getData() {
        // Ends the refresh or load-more animation on a request error so the layout does not stay
        // spinning.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.teamList().observe(this) {

            // The empty view appears only for an empty first page; an empty later page leaves the
            // rows already shown.
            if (it.refresh && it.list.isEmpty()) showEmpty()

            // Passes it.refresh so showData can tell a first page from a later one.
            adapter.showData(it.refresh, it.list)

            mBinding.refreshLayout.finish(it.loadMore)
        }
        // Each page request writes its page number into the shared query before calling
        // findAuthTeam, so the other filters go along with it.
        mBinding.refreshLayout.loadPage {
            teamByAppBean.pageNo = it
            mViewModel.findAuthTeam(teamByAppBean)
        }

    }
}
