/*
 * Shows a searchable, paged list of help entries and opens a detail screen for the one tapped. The
 * refresh layout drives loading: its loadPage callback asks MainHelpViewModel for content using
 * the current search text. The contentList observer then puts each result into the adapter and
 * ends the refresh. Errors also end the refresh. The search button starts over by triggering an
 * automatic refresh.
 */
package com.bravinex.volunteer.ui.activity.help

import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityHelpBinding
import com.bravinex.volunteer.response.business.cms.ContentBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.showFloatingView
import com.bravinex.volunteer.viewModel.MainHelpViewModel

/**
 * <pre>
 * @title: 帮助文档系统
 * @description: 帮助文档系统
</pre> *
 */
class HelpActivity : BaseVMActivity<MainHelpViewModel, ActivityHelpBinding>() {
    /**
     * Created lazily on first use; each row binds only the entry's title.
     */
    private val adapter by lazy { CommonRecyclerAdapter<ContentBean>(this, R.layout.view_module_recycler_item_help) {
        bindHolder { holder, bean, _ ->
            holder.setText(R.id.title, bean.title)
        }
    } }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w)
    }

    override fun initCreate() {
        setTitle("帮助文档")
        setMyTitleColor(R.color.white)

        initLoading(mBinding.refreshLayout)
        adapter.setOnItemListener {
            onItemClick { holder, bean, position ->
                IntentTool.internalStartActivity(this@HelpActivity, HelpInfoActivity::class.java, arrayOf<Pair<String, Any?>>("id" to bean.id), false, false, 0, 0)
            }
        }
        mBinding.recyclerView.adapter = adapter
        mBinding.searchBtn.setOnClickListener {
            // Runs before autoRefresh so the screen leaves any empty state set by showEmpty before
            // the new search loads.
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }

        // Without this, a failed request would leave the refresh or load-more indicator running.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.contentList().observe(this) {
            // Only an empty first page shows the empty state; an empty later page keeps the rows
            // already shown.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            // The loadMore flag from the result is passed on when the refresh ends.
            mBinding.refreshLayout.finish(it.loadMore)
        }

        mBinding.refreshLayout.loadPage{
            mViewModel.getContentList("22", mBinding.searchEdit.text(), it)
        }
        mBinding.root.showFloatingView(this)
    }

}
