/*
 * Shows a team's volunteers in a searchable, paged list and lets the user tick volunteers and
 * return the choice to the caller. With type 0 the ticks are kept in local id and name lists and
 * returned as comma-joined strings in the result intent. Otherwise they go into the shared
 * UserModule.activityAdditionalAddTeamVolunteerList, kept index-aligned with selectIdList, and the
 * result intent is empty. getData first seeds selectIdList from that shared list, then marks
 * matching items on each loaded page as checked before showing them.
 */
package com.bravinex.volunteer.ui.activity.team.user

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.adapter.rv.RecyclerViewHolder
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.getStatusHeight
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamVolunteerListBinding
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.TeamViewModel

class TeamVolunteerSelectListActivity : BaseVMActivity<TeamViewModel, ActivityTeamVolunteerListBinding>() {

    /**
     * Read from the launching intent's extras, falling back to the given default when the key is
     * absent.
     */
    private val titles by Extras("title", "指派志愿者")
    private val teamId by Extras("teamId", 0)

    // 0团队活动指派 1其他活动追加指派
    private val type by Extras("type", 0)
    /**
     * Filled only when type is 0, where it grows and shrinks alongside selectIdList.
     */
    private val selectNameList: MutableList<String> by lazy {
        arrayListOf()
    }
    /**
     * When type is not 0, entry i matches entry i of the shared list, because getData seeds it
     * from that list in order and clicks append to both together.
     */
    private val selectIdList: MutableList<Int> by lazy {
        arrayListOf()
    }


    override fun getSystemStatusConfig()
            : SystemStatusConfig = super.getSystemStatusConfig()
        .setToolbar(false)
        .setTranslucentStatus(true)
        .setRootViewFitsSystemWindows(false)

    override fun initCreate() {
        mBinding.myTitle.text = titles
        initLoading(mBinding.refreshLayout)

        (mBinding.topLayout.layoutParams as ConstraintLayout.LayoutParams).setMargins(0, getStatusHeight(), 0, 0)
        initSearch()

        // The selection is only returned through btnOk, so leaving with this button returns no
        // selected volunteers.
        mBinding.btnBk.setOnClickListener { finish() }
        mBinding.btnOk.setOnClickListener {
            if (type == 0) {
                if (selectIdList.isEmpty()) {
                    toast("请选择志愿者")
                } else {
                    // Joins the names in selection order, for example Li and Wang give "Li,Wang";
                    // the ids below are joined the same way, for example 5 and 9 give "5,9".
                    var name = ""
                    selectNameList.forEach {
                        if (name.isBlank()) {
                            name = it
                        } else {
                            name += ",$it"
                        }
                    }
                    var id = ""
                    selectIdList.forEach {
                        if (id.isBlank()) {
                            id = "$it"
                        } else {
                            id += ",$it"
                        }
                    }
                    val intent = Intent()
                    IntentTool.fillIntentArguments(intent, arrayOf(
                        "selectIds" to id,
                        "selectNames" to name
                    ))
                    setResult(RESULT_OK, intent)
                    finish()
                }
            } else {
                // In this mode the selection travels in the shared list rather than in the intent.
                if (UserModule.activityAdditionalAddTeamVolunteerList.isEmpty()) {
                    toast("请选择志愿者")
                } else {
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
        }

        adapter.setOnItemListener {
            // Each tap flips the bean's check flag, updates the selection lists to match, and
            // redraws only row p.
            onItemClick { _, b, p ->
                b.check = !b.check
                if (b.check) {
                    if (type == 0) {
                        selectIdList.add(b.volunteerId)
                        selectNameList.add(b.name)
                    } else {
                        selectIdList.add(b.volunteerId)
                        UserModule.activityAdditionalAddTeamVolunteerList.add(b)
                    }
                } else {
                    if (type == 0) {
                        selectIdList.remove(b.volunteerId)
                        selectNameList.remove(b.name)
                    } else {
                        // The index is looked up before the id is removed so both lists still line
                        // up; with ids [5, 9], unchecking 9 removes index 1 from the shared list
                        // and then 9 from the ids.
                        UserModule.activityAdditionalAddTeamVolunteerList.removeAt(
                            selectIdList.indexOf(b.volunteerId)
                        )
                        selectIdList.remove(b.volunteerId)
                    }
                }
                adapter.notifyItemChanged(p)
            }
        }

        mBinding.recyclerView.adapter = adapter
        getData()
    }

    private fun initSearch() {
        // The keyboard search action reuses the search button's click, so both paths trigger the
        // same refresh.
        mBinding.search.editText.setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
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
    }

    private fun getData() {
        // Seeding happens before pages load so volunteers chosen earlier show as checked again.
        if (type == 1) {
            UserModule.activityAdditionalAddTeamVolunteerList.forEach {
                selectIdList.add(it.volunteerId)
            }
        }
        // Any request error stops the refresh or load-more indicator.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.teamVolunteerList().observe(this) {
            // The empty view appears only when a refresh returns nothing; an empty later page just
            // ends loading.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            it.list.onEach { v ->
                if (selectIdList.contains(v.volunteerId)) {
                    v.check = true
                }
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        mBinding.refreshLayout.loadPage {
            // Each request carries the current search text, so a refresh after typing filters the
            // list; it is the page value passed in by loadPage.
            mViewModel.teamVolunteerList(teamId, 4, mBinding.search.text(), it)
        }
    }

    /**
     * Rows start empty and are filled through showData as pages arrive.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter(this@TeamVolunteerSelectListActivity,
            R.layout.view_module_recycler_item_team_volunteer_list, arrayListOf<VolunteerInfoBean>()) {
            bindHolder { h: RecyclerViewHolder, b: VolunteerInfoBean, _ ->
                h.setText(R.id.name, b.name)
                (h.getView(R.id.icon) as ImageView).loadCircleImage(
                    this@TeamVolunteerSelectListActivity, b.headUrl.toNetUrl(),
                    R.mipmap.com_headscu_con, R.mipmap.com_headscu_con)
                // A gender of "1" selects one icon; any other value, including unknown ones,
                // selects the other.
                h.setImageResource(R.id.userGender,
                    if (b.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male)
                h.setImageResource(R.id.check, if (b.check) R.mipmap.team_list_check_s else R.mipmap.team_list_check_d)
            }
        }
    }
}
