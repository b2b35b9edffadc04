/*
 * Shows the volunteers taking part in one activity as a searchable, paged list, where the user can
 * open a volunteer's member info or remove the volunteer after confirming. The adapter draws each
 * ActivityRecruitBean row. Item clicks start TeamMemberInfoActivity. A delete click remembers the
 * row position and asks ActivityViewModel to delete that recruit, and the view model's success
 * event then drops the remembered row. The search button, the keyboard search key, refresh and
 * load-more all pass the search text and page number to getActivityRecruitVolunteerList, and the
 * results arrive through activityRecruitList.
 */
package com.bravinex.volunteer.ui.activity.team.user.additional

import android.graphics.Color
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSearchRecyclerBinding
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.team.user.member.TeamMemberInfoActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamAdditionalActivityVolunteerListActivity : BaseVMActivity<ActivityViewModel, ViewModuleSearchRecyclerBinding>() {

    private val adapter by lazy {
        CommonRecyclerAdapter<ActivityRecruitBean>(this, R.layout.view_module_recycler_item_team_volunteer_list,
            mutableListOf(), {
                createHolder { holder, adapter ->
                    adapter.addOnChildClickListener(holder, R.id.delete)
                }
                bindHolder { holder, bean, position ->
                    holder.setVisible(R.id.delete, true)
                    holder.setVisible(R.id.check, false)
                    holder.setText(R.id.name, bean.volunteerName)
                    holder.getView<ImageView>(R.id.icon).loadCircleImage(
                        this@TeamAdditionalActivityVolunteerListActivity,
                        bean.headUrl.toNetUrl(),
                        R.mipmap.com_headscu_con, R.mipmap.com_headscu_con
                    )
                    // A gender of "1" shows me_img_male2; any other value shows me_img_male.
                    holder.setImageResource(R.id.userGender, if (bean.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male)
                }
            })
    }

    /**
     * Taken from the launch extra "activityId", or 0 when the extra is absent.
     */
    private val activityId by Extras("activityId", 0)

    /**
     * Adapter position of the row whose removal was confirmed; while it is -1, a success event
     * removes nothing.
     */
    private var selectPosition = -1

    override fun initCreate() {
        setTitle("参与的志愿者")
        mBinding.root.setBackgroundColor(Color.WHITE)
        val refreshLayout = mBinding.refreshLayout
        initLoading(refreshLayout)

        adapter.setOnItemListener {
            onItemClick { _, bean, _ ->
                IntentTool.internalStartActivity(
                    this@TeamAdditionalActivityVolunteerListActivity, TeamMemberInfoActivity::class.java,
                    arrayOf("auditTag" to 2, "volunteerId" to bean.volunteerId), false, false, 0, 0
                )
            }
            onItemChildClick { holder, childView, bean, position ->
                if (childView.id == R.id.delete) {
                    showConfirmDialogs("移除", "是否确认移除该志愿者？", mListener = {
                        onConfirmCallBack {
                            // Stored before the request so the success observer knows which row to
                            // drop from the adapter.
                            selectPosition = position
                            mViewModel.deleteActivityRecruit(activityId, bean.volunteerId)
                        }
                    })
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this@TeamAdditionalActivityVolunteerListActivity)
        mBinding.recyclerView.adapter = adapter

        mViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it!!, this@TeamAdditionalActivityVolunteerListActivity) }
        mViewModel.success.observe(this) {
            if (selectPosition != -1) {
                adapter.remove(selectPosition)
            }
        }
        // The keyboard search key runs the same path as the search button, and returning true
        // consumes the action.
        mBinding.search.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mBinding.btnSearch.performClick()
                true   //拦截搜索被回车事件
            } else false
        }
        mBinding.btnSearch.setOnClickListener {
            // Called before autoRefresh so an earlier empty state is replaced before the list
            // reloads with the current search text.
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }

        getData()
    }

    private fun getData() {
        // Ends the refresh or load-more indicator when a request fails, so it does not keep
        // spinning.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityRecruitList().observe(this) {
            // The empty view appears only when a refresh returns no rows; an empty load-more page
            // just adds nothing.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }

        val refreshLayout = mBinding.refreshLayout
        // loadPage supplies the page number, and each request reads the current search text at the
        // time it runs.
        refreshLayout.loadPage { pageNum ->
            mViewModel.getActivityRecruitVolunteerList(activityId, 1, mBinding.search.text(), pageNum)
        }
    }
}
