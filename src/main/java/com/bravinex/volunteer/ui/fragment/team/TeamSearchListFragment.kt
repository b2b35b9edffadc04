/*
 * Lists teams matching a search keyword in a pull-to-refresh list and opens a team's detail screen
 * on tap. initCreate sets up the list, captures the volunteer id, subscribes to keyword broadcasts
 * and seeds the keyword from the fragment arguments. getData then registers the item click, the
 * error and list observers, and the page loader. searchTitle is the state shared between the
 * keyword subscriber and the loader. The loader reads it on every request, so a new keyword
 * applies to the next page fetched.
 */
package com.bravinex.volunteer.ui.fragment.team

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.loadImage
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TeamViewModel
import android.widget.ImageView

class TeamSearchListFragment : ChsVMBaseFragment<TeamViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Keeps its initial value when UserModule holds no volunteer info, and that value is then sent
     * both in the request and to the detail screen.
     */
    var volunteerId: String = ""; //id

    /**
     * Read from the arguments under the "search" key that newInstance writes.
     */
    private val search: String by Extras("search", "");

    /**
     * The keyword actually sent to the server; it starts from search and is replaced by each
     * broadcast keyword.
     */
    private var searchTitle: String = ""

    //设置Adapter数据
    private val adapter: CommonRecyclerAdapter<TeamInfoBean> by lazy {
        CommonRecyclerAdapter(requireContext(), R.layout.view_module_recycler_item_team_add) {
            bindHolder { holder, bean, _ ->
                holder.getView<ImageView>(R.id.icon).loadImage(requireContext(), bean.headUrl.toNetUrl(), R.mipmap.team_icon2, R.mipmap.team_icon2);
                holder.setText(R.id.teamName, bean.name)
                holder.setText(R.id.textAddress, bean.address)
                // volunteerCount is shown in its plain toString form.
                holder.setText(R.id.textCount, bean.volunteerCount.toString())
            }
        }
    }

    override fun initCreate() {
        //初始化列表
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext());
        mBinding.recyclerView.adapter = adapter;
        UserModule.instance.volunteerInfoBean?.let {
            volunteerId = it.volunteerId.toString();
        }

        //注册接收搜索关键字
        LiveDataBus.instance.with("mainSearchTag", LiveDataBus.stringClass).observe(this) {
            searchTitle = it
            // Called before autoRefresh so the screen leaves any empty state set by the list
            // observer before new results arrive.
            showSuccess();
            mBinding.refreshLayout.autoRefresh()
        };

        // Must run before getData, since the loader registered there reads searchTitle whenever it
        // runs.
        searchTitle = search;
        getData()

    }

    //解绑
    override fun onDestroyView() {
        // Drop the keyword channel once the screen finishes; the sibling tabs still observe it.
        super.onDestroyView();
        //解绑搜索关键字
        if (activity?.isFinishing == true) {
            LiveDataBus.instance.remove("mainSearchTag");
        }
    }

    //请求接口
    private fun getData() {

        //列表条目点击
        adapter.setOnItemListener {
            // Passes the tapped team's id along with the volunteer id captured in initCreate.
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(
                    activity!!, TeamInfoActivity::class.java,
                    arrayOf("teamId" to bean.teamId, "volunteerId" to volunteerId),
                    false, false, 0, 0
                )
            }
        }

        //请求失败
        mViewModel.error.observe(this) {
            //刷新加载完成
            mBinding.refreshLayout.finish()
        }

        //条件搜索
        mViewModel.teamList().observe(this) {
            //数据为空
            if (it.refresh && it.list.isEmpty()) {
                // Only an empty first page switches to the empty state; an empty load-more page
                // just stops paging through loadMore.
                showEmpty();
            }
            //展示数据
            adapter.showData(it.refresh, it.list);
            //刷新加载完成，并设置是否还能加载更多
            mBinding.refreshLayout.finish(it.loadMore);
        }

        //放入刷新组件
        mBinding.refreshLayout.loadPage {
            //请求接口
            val map = mutableMapOf<String, String>();
            // Each request filters by the user's region, the current volunteer and the latest
            // keyword, all as strings.
            map["regionId"] = UserModule.regionId.toString();
            map["volunteerId"] = volunteerId;
            map["title"] = searchTitle
            // The loader's own argument is handed to the view model unchanged.
            mViewModel.teamAll(map, it)
        }
    }

    //实例化
    companion object {

        //传入搜索关键字实例化
        fun newInstance(search: String) = TeamSearchListFragment().apply {
            // Stores the keyword under "search" so the search delegate can read it, and fragment
            // arguments survive recreation.
            arguments = Bundle().apply { putString("search", search) };
        }
    }


}
