/*
 * Lists teams the current volunteer can join, filtered by region, search text, service category
 * and team category, and opens a team's detail screen when a row is tapped. initCreate wires the
 * dictionary-driven filter bar, the search box, the region picker and filter changes so that each
 * stores its value in a field and then calls autoRefresh. initView builds the adapter, and getData
 * observes the view model and registers the page loader. The loader reads those fields when a page
 * is requested, so a field must be set before autoRefresh is triggered.
 */
package com.bravinex.volunteer.ui.activity.team

import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamAddTeamBinding
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.RegionDialog
import com.bravinex.volunteer.ui.dialog.filter.FilterInput
import com.bravinex.volunteer.ui.dialog.filter.FilterSelectBean
import com.bravinex.volunteer.ui.dialog.filter.FilterType
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.showFloatingView
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.TeamViewModel

class TeamAddActivity : BaseVMActivity<TeamViewModel, ActivityTeamAddTeamBinding>() {
    private lateinit var adapter: CommonRecyclerAdapter<TeamInfoBean>

    private val dictToolViewModel by lazy {
        getActivityViewModel(DictToolViewModel::class.java)
    }

    /**
     * These start empty and are sent to teamAll unchanged until a search, filter choice or region
     * pick replaces them.
     */
    private var category = ""
    private var serviceCategory = ""
    private var search = ""
    var volunteerId = ""
    var regionId = ""
    override fun initCreate() {
        setTitle("加入团队")
        initLoading(mBinding.refreshLayout)
        dictToolViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, this)
        }

        // 字典
        dictToolViewModel.getDictMapList("team_service_category,team_category")
            .observe(this) { map: Map<String, List<DictBean>?> ->
                val filterInputs = ArrayList<FilterInput>()
                // Each dictionary list gets a leading "全部" entry with an empty value ahead of the
                // server labels, so three service categories give four options. A type missing
                // from the map adds no filter section.
                map["team_service_category"]?.let {
                    val typeList = ArrayList<FilterSelectBean>()
                    typeList.add(FilterSelectBean("全部", ""))
                    it.forEach {
                        typeList.add(FilterSelectBean(it.label, it.value))
                    }
                    filterInputs.add(FilterInput("服务类别", "serviceCategory", FilterType.LIST, typeList))
                }
                map["team_category"]?.let {
                    val typeList = ArrayList<FilterSelectBean>()
                    typeList.add(FilterSelectBean("全部", ""))
                    it.forEach {
                        typeList.add(FilterSelectBean(it.label, it.value))
                    }
                    filterInputs.add(FilterInput("团体类型", "category", FilterType.LIST, typeList))
                }
                // If neither dictionary type came back, the filter bar is hidden rather than shown
                // with no sections.
                if (filterInputs.isEmpty()) {
                    mBinding.filter.visibility = View.GONE
                } else {
                    mBinding.filter.addFilter(filterInputs)
                }
            }
        // An action ID of 3 is the keyboard's search action (EditorInfo.IME_ACTION_SEARCH). It is
        // routed through btnSearch so both paths share one handler, and returning true consumes
        // the event.
        mBinding.search.editText.setOnEditorActionListener(TextView.OnEditorActionListener { textView: TextView?, i: Int, keyEvent: KeyEvent? ->
            if (i == 3) {
                mBinding.btnSearch.performClick()
                return@OnEditorActionListener true
            }
            false
        })
        mBinding.btnSearch.setOnClickListener {
            // The text is read only here, so typing alone does not change the query until search
            // is pressed.
            search = mBinding.search.text()
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }
        mBinding.regionName.setOnClickListener {
            RegionDialog(filterTag = true, mListener = {
                mBinding.regionName.text = it.regionName
                regionId = it.regionId.toString()
                showSuccess()
                mBinding.refreshLayout.autoRefresh()
            }).showDialog(supportFragmentManager)
        }
        mBinding.filter.setFilterChanged {
            // The keys read here match the keys given to each FilterInput when the filter bar was
            // built.
            serviceCategory = it["serviceCategory"].toString()
            category = it["category"].toString()
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }

        // volunteerId stays empty when no volunteer info is loaded. It is both sent with every
        // page request and passed on to TeamInfoActivity.
        UserModule.instance.volunteerInfoBean?.apply {
            this@TeamAddActivity.volunteerId = this.volunteerId.toString()
        }

        initView()

        UserModule.instance.showDialogAdvList(supportFragmentManager, "Dialog_Team")
        mBinding.root.showFloatingView(this)
    }

    private fun initView() {
        // Each row shows the team icon, name, address and member count. team_icon2 is used as both
        // the placeholder and the fallback image.
        adapter = CommonRecyclerAdapter<TeamInfoBean>(
            this, R.layout.view_module_recycler_item_team_add, {
                bindHolder { holder, s, position ->
                    (holder.getView(R.id.icon) as ImageView).loadImage(
                        this@TeamAddActivity,
                        s.headUrl.toNetUrl(),
                        R.mipmap.team_icon2,
                        R.mipmap.team_icon2
                    )

                    holder.setText(R.id.teamName, s.name)
                    holder.setText(R.id.textAddress, s.address)
                    holder.setText(R.id.textCount, "${s.volunteerCount}")
                }
            }
        )
        // A tap opens TeamInfoActivity with the team's teamId and the current volunteerId as
        // extras.
        adapter.setOnItemListener(listener = {
            onItemClick { holder, s, position ->
                IntentTool.internalStartActivity(
                    this@TeamAddActivity, TeamInfoActivity::class.java, arrayOf(
                        Pair("teamId", s.teamId),
                        Pair("volunteerId", volunteerId)
                    ), false, false, 0, 0
                )
            }
        })
        mBinding.recyclerView.adapter = adapter
        // getData runs after the adapter is assigned, because its observer writes straight into
        // the adapter.
        getData()
    }

    private fun getData() {
        // On error the refresh or load-more animation is stopped so the layout does not stay stuck
        // spinning.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }

        mViewModel.teamList().observe(this) {
            // An empty first page shows the empty state, and showData still receives the list so
            // the rows from the previous query are replaced.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            // it.loadMore is passed through to tell the layout whether further pages can be
            // requested.
            mBinding.refreshLayout.finish(it.loadMore)
        }
        // The query map is rebuilt on every page request from the current fields, and the page
        // argument it is passed to teamAll.
        mBinding.refreshLayout.loadPage {
            val map = mutableMapOf<String, String>()
            map["regionId"] = regionId
            map["volunteerId"] = volunteerId
            map["title"] = search
            map["serviceCategory"] = serviceCategory
            map["category"] = category
            mViewModel.teamAll(map, it)
        }
    }

}
