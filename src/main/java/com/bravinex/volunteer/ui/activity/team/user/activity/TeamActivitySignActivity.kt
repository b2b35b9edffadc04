/*
 * Shows, for one activity, a searchable and pageable list of recruited volunteers with each one's
 * sign-in and sign-out times. The activity id comes from the launching intent. `getData`
 * subscribes to the view model's list and error streams. It also wires the refresh layout so each
 * refresh or load-more request asks the view model for a page filtered by the search box text.
 * Tapping a row that has sign records opens a detail screen with the activity id and that
 * volunteer's id.
 */
package com.bravinex.volunteer.ui.activity.team.user.activity

import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSearchRecyclerBinding
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean
import com.bravinex.volunteer.ui.activity.activity.ActivitySignInfoActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamActivitySignActivity : BaseVMActivity<ActivityViewModel, ViewModuleSearchRecyclerBinding>() {

    /**
     * Built lazily on first access, which is in `initCreate`; each row reads only the first entry
     * of `signList`.
     */
    private val adapter by lazy {
        CommonRecyclerAdapter(this, R.layout.view_module_recycler_item_team_activity_sign, arrayListOf<ActivityRecruitBean>()) {
            bindHolder { holder, data, _ ->
                holder.setText(R.id.name, data.volunteerPersonal.name)
                (holder.getView(R.id.icon) as ImageView).loadCircleImage(this@TeamActivitySignActivity, data.volunteerPersonal.headUrl.toNetUrl(), R.mipmap.com_headscu_con, R.mipmap.com_headscu_con)
                // A gender of "1" picks `me_img_male2`; any other value, including null, picks
                // `me_img_male`.
                holder.setImageResource(R.id.userGender, if (data.volunteerPersonal.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male)

                // Rows are recycled, so every branch sets both views' visibility explicitly to
                // clear what a previous row left behind.
                if (data.signList.isNotEmpty()) {
                    if (data.signList[0].signinTime.isNullOrBlank()) {
                        holder.setVisible(R.id.signIn, false)
                    } else {
                        holder.setVisible(R.id.signIn, true)
                        holder.setText(R.id.signIn, "已签到：${data.signList[0].signinTime}")
                    }
                    if (data.signList[0].signoutTime.isNullOrBlank()) {
                        holder.setVisible(R.id.signOut, false)
                    } else {
                        holder.setVisible(R.id.signOut, true)
                        holder.setText(R.id.signOut, "已签退：${data.signList[0].signoutTime}")
                    }
                } else {
                    holder.setVisible(R.id.signIn, false)
                    holder.setVisible(R.id.signOut, false)
                }
            }
        }
    }

    /**
     * Read from the intent extras, defaulting to 0 when the extra is absent.
     */
    private val activityId by Extras("activityId", 0)

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
    }

    override fun initCreate() {
        title = "签到明细"
        // The keyboard's search action reuses the button's click path, so both trigger the same
        // refresh.
        mBinding.search.editText.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    mBinding.btnSearch.performClick()
                    true
                }
                else -> false
            }
        }
        mBinding.btnSearch.setOnClickListener {
            // Clears any empty state left by an earlier empty result before refreshing with the
            // current query.
            showSuccess()
            mBinding.refreshLayout.autoRefresh()
        }
        adapter.setOnItemListener {
            onItemClick { _, data, _ ->
                if (data.signList.isEmpty()) {
                    toast("暂无签到记录")
                } else {
                    IntentTool.internalStartActivity(
                        this@TeamActivitySignActivity,
                        ActivitySignInfoActivity::class.java,
                        arrayOf("activityId" to activityId, "volunteerId" to data.volunteerId),
                        false, false, 0, 0
                    )
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this@TeamActivitySignActivity)
        mBinding.recyclerView.adapter = adapter
        getData()
    }

    private fun getData() {
        // Ends the refresh or load-more animation when a request fails, so the layout does not
        // stay stuck loading.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityRecruitList().observe(this) {
            // The empty state appears only for an empty first page; `showData` still runs so the
            // old rows are replaced.
            if (it.refresh && it.list.isEmpty()) showEmpty()
            adapter.showData(it.refresh, it.list)
            mBinding.refreshLayout.finish(it.loadMore)
        }
        mBinding.refreshLayout.loadPage {
            // The search text is read on every request, so each page uses whatever query is in the
            // box at that moment.
            mViewModel.getActivityRecruitVolunteerList(activityId, 1, mBinding.search.text(), it)
        }
    }

}
