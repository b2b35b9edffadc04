/*
 * Shows a team's history of published service shares as a searchable, paged list, and opens a
 * detail screen when a row is tapped. initCreate wires the search box, the search button and the
 * adapter, then calls getData. getData subscribes to the ShareViewModel error and list streams
 * before it registers the page callback. The page callback sends the team id, the current search
 * text and the page number to getShareList. Each delivered page either replaces or extends the
 * adapter's rows, depending on its refresh flag.
 */
package com.bravinex.volunteer.ui.activity.team.user.share

import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSearchRecyclerBinding
import com.bravinex.volunteer.response.business.share.ShareInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.viewModel.ShareViewModel

class TeamShareHistoryListActivity : BaseVMActivity<ShareViewModel, ViewModuleSearchRecyclerBinding>() {

    /**
     * Team whose shares are listed. It is read under the key "teamId" with 0 as the given
     * fallback, and it is sent as a string with every page request.
     */
    private val teamId by Extras<Int>("teamId", 0)

    private val adapter by lazy {
        // Each row shows the category label and a "bookable time: start to end" line built from
        // the share's service start and end times.
        CommonRecyclerAdapter<ShareInfoBean>(this, R.layout.view_module_recycler_item_team_share_history) {
            bindHolder { viewHolder, data, _ ->
                viewHolder.setText(R.id.title, data.serviceCategoryLabel)
                viewHolder.setText(R.id.time, "可约时间：${data.serviceStartTime} 至 ${data.serviceEndTime}")
            }
        }
    }

    override fun getSystemStatusConfig(): SystemStatusConfig = super.getSystemStatusConfig().setTranslucentStatus(true)

    override fun initCreate() {
        setTitle("发布历史")
        initLoading(mBinding.refreshLayout)
        // Pressing the keyboard's search action runs the same path as tapping the search button.
        // Returning true consumes that action, and any other action returns false.
        mBinding.search.editText.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        mBinding.btnSearch.setOnClickListener {
            // Searching is a refresh. The page callback reads the search field at request time, so
            // the query is not stored anywhere else.
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }
        adapter.setOnItemListener {
            onItemClick { viewHolder, data, _ ->
                IntentTool.internalStartActivity(
                    this@TeamShareHistoryListActivity,
                    TeamShareHistorySubscribeInfoActivity::class.java,
                    arrayOf<Pair<String, Any?>>("id" to data.id),
                    false,
                    false,
                    0,
                    0
                )
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        getData()
    }

    private fun getData() {
        // Ends the refresh or load-more indicator when a request fails, so the layout does not
        // stay in its loading state.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.shareList().observe(this) { pageData ->
            if (pageData.refresh && pageData.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(pageData.refresh, pageData.list)
            // The loadMore flag from the response tells the layout whether further pages can be
            // requested.
            mBinding.refreshLayout.finish(pageData.loadMore)
        }
        mBinding.refreshLayout.loadPage { page ->
            val params = mutableMapOf<String, String>()
            params["teamId"] = teamId.toString()
            params["search"] = mBinding.search.text()
            mViewModel.getShareList(params, page)
        }
    }
}
