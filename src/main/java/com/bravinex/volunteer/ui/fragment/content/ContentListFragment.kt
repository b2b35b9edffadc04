package com.bravinex.volunteer.ui.fragment.content

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.business.menu.ContentInfoBean
import com.bravinex.volunteer.ui.activity.content.ContentInfoActivity
import com.bravinex.volunteer.ui.adapter.ContentMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.viewModel.ContentViewModel

/**
 * Shows a paged list of content cards for one category and opens a detail screen on tap. The mode
 * depends on type: mode 1 loads the category's content filtered by searchTitle, and any other mode
 * loads the topic list without a search filter.
 */
class ContentListFragment : ChsVMBaseFragment<ContentViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    private val categoryId by Extras("categoryId", "")
    private val search by Extras("search", "")
    private val type by Extras("type", 1) //1:栏目，2是专题

    private lateinit var multiAdapter: ContentMultiItemAdapter

    /**
     * Current search text. It starts from the search argument and is replaced by each value posted
     * on the mainSearchTag bus channel.
     */
    private var searchTitle = ""
    override fun initCreate() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        multiAdapter = ContentMultiItemAdapter(mutableListOf())
        mBinding.recyclerView.adapter = multiAdapter
        // A new search from the bus stores the text, leaves any empty state, and starts a refresh
        // so the list reloads from the first page with that text.
        LiveDataBus.instance.with("mainSearchTag", LiveDataBus.stringClass).observe(this) {
            searchTitle = it
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }
        searchTitle = search
        getData()
    }

    /**
     * Wires the click, error and result observers before loadPage attaches the paging callback, so
     * results from the first load have an observer to reach.
     */
    private fun getData() {
        multiAdapter.setOnItemClickListener { adapter, _, position ->
            val bean = adapter.data[position] as ContentInfoBean
            // Passes the content id and this fragment's mode on to the detail screen.
            IntentTool.internalStartActivity(
                activity!!,
                ContentInfoActivity::class.java,
                arrayOf("contentId" to bean.id, "type" to type),
                false,
                false,
                0,
                0
            )
        }
        mViewModel.error.observe(this) {
            // On error, only the refresh/load indicator is stopped, and the list keeps what it
            // already shows.
            mBinding.refreshLayout.finish()
        }
        mViewModel.contentList().observe(this) {
            // An empty first page shows the empty state. The code then still runs on and clears
            // the adapter with the empty list.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            // item type follows the adapter's layouts: video, or by cover type
            it.list.forEach { bean ->
                if (bean.contentType == "video") {
                    bean.itemType = Enumeration.CONTENT_VIDEO
                } else {
                    // A coverType outside 0 to 3 leaves the bean's itemType as it was.
                    when (bean.coverType) {
                        "0" -> bean.itemType = Enumeration.CONTENT_IMAGE_NULL
                        "1" -> bean.itemType = Enumeration.CONTENT_IMAGE_BIG
                        "2" -> bean.itemType = Enumeration.CONTENT_IMAGE_1
                        "3" -> bean.itemType = Enumeration.CONTENT_IMAGE_3
                    }
                }
            }
            // A refresh replaces the whole list, while a later page is appended after the existing
            // items.
            if (it.refresh) {
                multiAdapter.data.clear()
                multiAdapter.setList(it.list)
            } else {
                multiAdapter.addData(it.list)
            }
            // it.loadMore is handed to the refresh layout so it can tell whether more pages may be
            // requested.
            mBinding.refreshLayout.finish(it.loadMore)
        }

        mBinding.refreshLayout.loadPage {
            // The search text reaches only the type 1 call, so in any other mode a search just
            // reloads the same topic list.
            if (type == 1) {
                mViewModel.contentList(
                    UserModule.regionId,
                    categoryId,
                    searchTitle,
                    it
                )
            } else {
                mViewModel.topicContentList(UserModule.regionId, categoryId, it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bus channel is dropped only when the host activity is finishing, so it survives view
        // recreation while that activity lives.
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("mainSearchTag")
        }
    }

    companion object {

        /**
         * Sets categoryId and search only, leaving type out of the arguments.
         */
        fun newInstance(categoryId: String, search: String = ""): ContentListFragment {
            val fragment = ContentListFragment()
            val bundle = Bundle()
            bundle.putString("categoryId", categoryId)
            bundle.putString("search", search)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Sets categoryId and type only, so search is absent here.
         */
        fun newInstance(categoryId: String, type: Int): ContentListFragment {
            val fragment = ContentListFragment()
            val bundle = Bundle()
            bundle.putString("categoryId", categoryId)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
