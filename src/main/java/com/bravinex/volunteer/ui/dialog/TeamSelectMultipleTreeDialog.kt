/*
 * A bottom-anchored dialog for picking teams from a region tree, with a breadcrumb row of regions,
 * a team list and a name search; on confirm it hands the picked teams to mListener. initCreate
 * wires the buttons and the bus observers, then initTab seeds the breadcrumb and initList loads
 * the first team list. selectIdList and selectTeamList hold the selection and are changed
 * together, driven by "refreshSelectCount" bus events. A "findRegionList" event appends a region
 * tab and loads its teams, and onDestroyView removes both bus keys.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import androidx.lifecycle.ViewModelProvider
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.getScreenHeight
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogTeamSelectMultipleTreeBinding
import com.bravinex.volunteer.response.bus.TeamSelectBus
import com.bravinex.volunteer.response.business.team.tree.TeamTreeBean
import com.bravinex.volunteer.response.business.team.tree.TeamTreeRegionBean
import com.bravinex.volunteer.ui.adapter.teamTree.TeamTreeAdapter
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.RegionToolViewModel

/**
 * teamTreeType is sent as "type" in every list request, and type 3 preselects the user's own team;
 * maxCount of 1 switches the event handler to single-select toggling instead of the counted
 * multi-select path.
 */
class TeamSelectMultipleTreeDialog(
    private val teamTreeType: Int = 0,
    private val title: String = "选择团队",
    private val maxCount: Int = 10,
    private val mListener: ((bean: MutableList<TeamTreeBean>) -> Unit)? = null
) : ChsDialogFragment<DialogTeamSelectMultipleTreeBinding>() {
    lateinit var tabAdapter: CommonRecyclerAdapter<TeamTreeRegionBean>
    lateinit var teamTreeAdapter: TeamTreeAdapter
    /**
     * Scoped to this fragment and created on first use, which is the initLoading call in
     * initCreate.
     */
    private val mViewModel: RegionToolViewModel by lazy {
        ViewModelProvider(this)[RegionToolViewModel::class.java]
    }

    /**
     * Passed to every list request; kept index-free but in step with selectTeamList, one id per
     * selected bean.
     */
    private val selectIdList = ArrayList<Int>()
    private val selectTeamList = ArrayList<TeamTreeBean>()
    /**
     * Stays empty unless initList finds a team for type 3, and is sent as "teamId" in every
     * request and given to TeamTreeAdapter.
     */
    private var teamId = ""
    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun getDialogConfig(): DialogConfig {
        // Multiplies before dividing, so a 1920 px screen gives 1920 * 7 / 8 = 1680 px.
        return DialogConfig().setHeight(getScreenHeight() * 7 / 8)
    }

    override fun initCreate() {
        mBinding.apply {
            this.title.text = this@TeamSelectMultipleTreeDialog.title
            registerLogin(loadingLayout)
            initLoading(mViewModel)
            btnClose.setOnClickListener {
                dismiss()
            }
            btnOk.setOnClickListener {
                // Confirm only fires with a non-empty selection and passes selectTeamList itself
                // to the listener before dismissing.
                if (selectIdList.isEmpty()) {
                    toast("请选择团队")
                } else {
                    mListener?.invoke(selectTeamList)
                    dismiss()
                }

            }
            btnSearch.setOnClickListener {
                if (search.text().isBlank()) {
                    toast("请输入查询内容")
                } else {
                    val map = mutableMapOf<String, String>().also {
                        it["name"] = search.text().toString()
                        it["type"] = teamTreeType.toString()
                        it["teamId"] = teamId
                    }
                    mViewModel.getSearchTeamTreeList(map, selectIdList).observe(viewLifecycleOwner) {
                        teamTreeAdapter.setList(it)
                    }
                }


            }
            // Clearing the search box reloads the root list with the same parameters initList
            // uses.
            search.doAfterTextChanged {
                if (it.toString().isBlank()) {
                    val map = mutableMapOf<String, String>().also { map ->
                        map["regionId"] = "2"
                        map["type"] = teamTreeType.toString()
                        map["teamId"] = teamId
                    }
                    mViewModel.getTeamTreeList("45", map, selectIdList).observe(viewLifecycleOwner) {
                        teamTreeAdapter.setList(it)
                    }
                }
            }

            LiveDataBus.instance
                .with("refreshSelectCount", TeamSelectBus::class.java)
                .observe(this@TeamSelectMultipleTreeDialog) {
                    // The single-select path ignores maxCount, leaves bean.select unchanged and
                    // does not refresh any row; it only swaps the ids and the button label.
                    if (maxCount == 1) {
                        // Single selection: tapping the selected team clears it, another team replaces it
                        if (selectIdList.isNotEmpty()) {
                            if (selectIdList.contains(it.bean.teamId)) {
                                selectIdList.clear()
                                selectTeamList.clear()
                            } else {
                                selectIdList.clear()
                                selectTeamList.clear()
                                selectIdList.add(it.bean.teamId)
                                selectTeamList.add(it.bean)
                            }
                        } else {
                            selectIdList.add(it.bean.teamId)
                            selectTeamList.add(it.bean)
                        }
                        btnOk.text = if (selectIdList.size > 0) "确定(${selectIdList.size})" else "确定"
                    } else {
                        // Predicts the size after this tap from bean.select: -1 if the bean is
                        // marked selected, +1 otherwise. With maxCount 10 and 10 selected, tapping
                        // an unselected team gives 11 > 10 and shows the toast, while tapping a
                        // selected one gives 9 and goes through.
                        if (selectIdList.size + (if (it.bean.select) -1 else 1) > maxCount) {
                            toast("选择队伍已超过最大上限！")
                        } else {
                            // The toggle itself is decided by id membership, not by bean.select,
                            // and then sets bean.select to match.
                            if (selectIdList.contains(it.bean.teamId)) {
                                selectIdList.remove(it.bean.teamId)
                                selectTeamList.remove(it.bean)
                                it.bean.select = false
                            } else {
                                selectIdList.add(it.bean.teamId)
                                selectTeamList.add(it.bean)
                                it.bean.select = true
                            }
                            // Refreshes just the tapped row so its checked state follows
                            // bean.select.
                            it.adapter?.getAdapter()?.notifyItemChanged(it.position)
                            if (selectIdList.size > 0) {
                                btnOk.text = "确定(${selectIdList.size})"
                            } else {
                                btnOk.text = "确定"
                            }
                        }

                    }

                }
            initTab()
            initList()

        }
    }

    private fun initTab() {
        // The breadcrumb always starts with one root region, the same one whose code and id
        // initList requests.
        tabAdapter =
            CommonRecyclerAdapter(
                requireContext(),
                R.layout.view_module_recycler_item_team_select_region,
                mutableListOf(TeamTreeRegionBean("广西", 1, 2, "45"))
            ) {
                bindHolder { holder, bean, position ->
                    holder.setText(R.id.title, bean.name)
                    // Every tab but the first shows the tag view, acting as a separator before it.
                    holder.setVisible(R.id.tag, position != 0)
                }
            }.apply {
                setOnItemListener {
                    onItemClick { holder, bean, position ->
                        // Drop the breadcrumb tabs after the clicked one
                        tabAdapter.setData(
                            tabAdapter.data.toMutableList().subList(0, position + 1)
                        )
                        tabAdapter.notifyDataSetChanged()
                        // Reloads the team list for the clicked region, which is now the last tab.
                        getData(tabAdapter.data[position])
                    }

                }
            }
        mBinding.tabList.setAdapter(tabAdapter)
    }

    private fun initList() {
        // For type 3 the user's team is preselected with a bean carrying only its id, and the
        // button shows a count of 1. This must run before TeamTreeAdapter is built, because the
        // adapter takes teamId.
        if (teamTreeType == 3) {
            UserModule.instance.teamInfoBean?.let {
                teamId = it.teamId.toString()
                selectIdList.add(it.teamId)
                selectTeamList.add(TeamTreeBean("", teamId = it.teamId))
                mBinding.btnOk.text = "确定(1)"
            }
        }
        teamTreeAdapter = TeamTreeAdapter(teamId)
        mBinding.recyclerView.setAdapter(teamTreeAdapter)
        val map = mutableMapOf<String, String>().also {
            it["regionId"] = "2"
            it["type"] = teamTreeType.toString()
            it["teamId"] = teamId
        }
        mViewModel.getTeamTreeList("45", map, selectIdList).observe(viewLifecycleOwner) {
            teamTreeAdapter.setList(it)
        }
        // Each region event becomes a new breadcrumb tab and its teams replace the current list.
        LiveDataBus.instance.with("findRegionList", TeamTreeRegionBean::class.java)
            .observe(this) {
                tabAdapter.add(it)
                getData(it)
            }
    }

    /**
     * Builds the request from the given region: its regionCode is the first argument and its
     * regionId goes into the map, with the current type and teamId.
     */
    fun getData(region: TeamTreeRegionBean) {
        val map = mutableMapOf<String, String>().also {
            it["regionId"] = region.regionId.toString()
            it["type"] = teamTreeType.toString()
            it["teamId"] = teamId
        }

        mViewModel.getTeamTreeList(region.regionCode, map, selectIdList).observe(viewLifecycleOwner) {
            teamTreeAdapter.setList(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the two keys this dialog observes on LiveDataBus.
        LiveDataBus.instance.remove("refreshSelectCount", "findRegionList")
    }
}
