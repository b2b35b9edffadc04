/*
 * Shows a searchable, paged list of the current team's activities that accept extra volunteer
 * hours, and opens the add screen for a chosen row. initCreate wires the search field, the search
 * button and row clicks, attaches the adapter, then calls getData, which observes the view model
 * and sets up paged loading on the refresh layout. Each page result either replaces or extends the
 * adapter's rows. When the add screen returns RESULT_OK with the position it was given, that row
 * is removed.
 */
package com.bravinex.volunteer.ui.activity.team.user.additional

import android.app.Activity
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
import com.bravinex.volunteer.databinding.ViewModuleSearchRecyclerBinding
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamAdditionalHourActivityListActivity : BaseVMActivity<ActivityViewModel, ViewModuleSearchRecyclerBinding>() {

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig().setTranslucentStatus(true)
    }

    override fun initCreate() {
        setTitle("志愿者时长补录")
        // The keyboard search action reuses the button's click handler, so both paths reload the
        // same way; any other action returns false and is left to default handling.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                true
            } else {
                false
            }
        }
        mBinding.btnSearch.setOnClickListener {
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }
        adapter.setOnItemListener {
            onItemChildClick { _, _, item, position ->
                val intent = Intent(this@TeamAdditionalHourActivityListActivity, TeamAdditionalHourAddActivity::class.java)
                // The row position is sent to the add screen so it can be sent back and used by
                // registerActivity to remove that row.
                intent.putExtra("activityId", item.id)
                intent.putExtra("position", position)
                registerActivity.launch(intent)
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        getData()
    }


    private fun getData() {
        // An error from the view model still ends the current refresh or load-more on the layout.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityList().observe(this) {
            // The empty state appears only when a refresh returns nothing; an empty load-more page
            // keeps the rows already shown.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // Without team info no page loader is set, so no list request is made.
        UserModule.instance.teamInfoBean?.let { teamInfo ->
            mBinding.refreshLayout.loadPage {
                // Each request uses the team id, the search text read at request time and the page
                // value that loadPage supplies.
                mViewModel.teamAllowAdditionalList(
                    teamInfo.teamId,
                    mBinding.search.text(),
                    it
                )
            }
        }
    }

    private val adapter by lazy {
        CommonRecyclerAdapter<ActivityInfoBean>(this, R.layout.view_module_recycler_item_team_additional_activity, ArrayList()) {
            createHolder { holder, adapter ->
                adapter.addOnChildClickListener(holder, R.id.add)
            }
            bindHolder { holder, item, _ ->
                holder.setVisible(R.id.statusTag, false)
                holder.setVisible(R.id.add, true)
                holder.getView<ImageView>(R.id.image).loadRoundCornerImage(this@TeamAdditionalHourActivityListActivity, item.cover.toNetUrl(), 8f, R.mipmap.activity_null, R.mipmap.activity_null)
                holder.setText(R.id.title, item.title)
                holder.setText(R.id.address, item.address)
            }
        }
    }

    // Removes the entry whose hours were added from the list
    private val registerActivity: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            it.data?.let { data ->
                val position = data.getIntExtra("position", -1)
                // The -1 default means the result carried no position, so nothing is removed.
                if (position != -1) {
                    adapter.remove(position)
                }
            }
        }
    }

}
