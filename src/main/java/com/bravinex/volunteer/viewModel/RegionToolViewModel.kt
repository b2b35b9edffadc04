/*
 * Loads region details, region lists and team trees through ToolRepository and publishes each
 * result in its own MutableLiveData, which the loader methods also return for observing.
 * getTeamTreeList and getSearchTeamTreeList both write teamTreeList, so the call that finishes
 * last sets the shown tree. Team trees are prepared by the recursive teamChildren, which numbers
 * depth in status, marks selection from selectIdList and prepends a copy of each parent to its own
 * children.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.entity.node.BaseNode
import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.volunteer.repository.ToolRepository
import com.bravinex.volunteer.response.business.team.tree.TeamTreeBean
import com.bravinex.volunteer.response.business.team.tree.TeamTreeRegionBean
import com.bravinex.volunteer.response.db.RegionBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegionToolViewModel(application: Application) : ChsBaseViewModel<ToolRepository>(application) {

    private val regionList: MutableLiveData<List<RegionBean>> by lazy {
        MutableLiveData()
    }

    private val teamTreeList: MutableLiveData<List<BaseNode>> by lazy {
        MutableLiveData()
    }

    private val regionInfo: MutableLiveData<RegionBean> by lazy {
        MutableLiveData()
    }

    /**
     * Returns the LiveData that getRegionInfo fills.
     */
    fun regionInfo() = regionInfo

    fun getRegionInfo(regionId: Int) {
        httpCallResponse(
            {

            },
            { mRepository.regionInfo(regionId) },
            {
                regionInfo.value = it
            },
            {

            },
            {
            }
        )
    }

    //团队树的获取
    fun getTeamTreeList(regionCode: String, options: Map<String, String>, selectIdList: List<Int>): MutableLiveData<List<BaseNode>> {
        // The two repository calls run one after the other on Dispatchers.Default; if either
        // throws, the remaining steps are skipped and whatever rootList already holds is still
        // published.
        viewModelScope.launch {
            showLoading()
            val rootList = mutableListOf<BaseNode>()
            try {
                val response = withContext(Dispatchers.Default) {
                    mRepository.attribution(options)
                }
                val response1 = withContext(Dispatchers.Default) {
                    mRepository.regionCodeList(regionCode)
                }
                // All teams in the region go under a single collapsed group node. Top teams get
                // status 1 and their children start at level 2.
                if (ChsResponse.isSuccess(response.status)) {
                    response.data?.run {
                        onEach {
                            it.status = 1
                            teamChildren(it, 2, selectIdList)
                        }
                        if (isNotEmpty()) {
                            rootList.add(
                                TeamTreeBean(
                                    "当前区域内团队",
                                    2,
                                    -1,
                                    -1,
                                    this,
                                    this.toMutableList()
                                ).apply {
                                    isExpanded = false
                                })
                        }
                    }
                }
                // Each sub-region becomes its own root node, placed after the team group.
                if (ChsResponse.isSuccess(response1.status)) {
                    response1.data?.run {
                        onEach {
                            rootList.add(
                                TeamTreeRegionBean(
                                    it.regionName,
                                    1,
                                    it.regionId,
                                    it.regionCode
                                )
                            )
                        }
                    }
                }
                showSuccess()
            } catch (e: Exception) {
                showError()
            }
            // Runs on both the success and the error path, so observers get a full, partial or
            // empty list.
            teamTreeList.value = rootList
        }
        return teamTreeList
    }

    /**
     * Trace for A → [B leaf, C → [D leaf]] called with index 2. B and C get status 2, and B.select
     * is set. Recursing into C sets D to status 3, then puts a level-3 copy of C at C.children[0].
     * Last, a level-2 copy of A goes to A.children[0].
     */
    private fun teamChildren(
        team: TeamTreeBean,
        index: Int = 1,
        selectIdList: List<Int>
    ) {
        if (team.children.isNullOrEmpty()) {
            team.select = selectIdList.contains(team.teamId)
        } else {
            team.children?.run {
                onEach {
                    it.status = index
                    teamChildren(it, index + 1, selectIdList)
                }

                // The copy keeps the parent's teamId and regionId, so the parent can be picked as
                // an entry inside its own child list.
                val tempTeam = TeamTreeBean(
                    team.name,
                    treeType = 2,
                    teamId = team.teamId,
                    regionId = team.regionId,
                    level = index
                ).apply {
                    select = selectIdList.contains(team.teamId)
                }
                (this as MutableList<TeamTreeBean>).add(0, tempTeam)
                // childNode gets a new list built from children, including the prepended copy.
                team.childNode = toMutableList()
            }
        }
    }

    //搜索团队树的获取
    fun getSearchTeamTreeList(
        options: Map<String, String>,
        selectIdList: List<Int>
    ): MutableLiveData<List<BaseNode>> {
        httpCallResponse({
            showLoading()
        }, {
            mRepository.searchTeamTree(options)
        }, {
            it?.run {
                onEach {
                    // Relies on the default index of 1, so first-level children get status 1 and
                    // the roots' own status is left unchanged.
                    teamChildren(it, selectIdList = selectIdList)
                }
                // Copies the roots into a new ArrayList of BaseNode, which teamTreeList is
                // declared to hold.
                teamTreeList.value = ArrayList<BaseNode>().apply {
                    this.addAll(this@run)
                }
            }
        }, {
            showError()
        }, {
            showSuccess()
        })
        return teamTreeList
    }

    //获取地区
    fun getRegionCodeList(regionCode: String): MutableLiveData<List<RegionBean>> {
        httpCallResponse({
            showLoading()
        }, {
            mRepository.regionCodeList(regionCode)
        }, {
            regionList.value = it
        }, {
            showError()
        }, {
            showSuccess()
        })
        return regionList
    }

}
