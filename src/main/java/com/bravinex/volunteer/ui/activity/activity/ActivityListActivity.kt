/*
 * Shows a paged, pull-to-refresh list of one team's activities and lets a volunteer sign up for,
 * or cancel, each activity from the row's button. initCreate reads the volunteer id, attaches
 * observers to ActivityViewModel, installs the adapter, and then starts paging through loadPage,
 * which calls getActivityList with a fixed filter map. A button tap stores the row in selectPos
 * and calls signupStatus. The signupStatus() observer then rewrites that row's applyStatus and
 * redraws only that row.
 */
package com.bravinex.volunteer.ui.activity.activity

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleSmartRefreshRecyclerBinding
import com.bravinex.volunteer.response.business.activity.ActivityInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.finish
import com.bravinex.volunteer.util.loadPage
import com.bravinex.volunteer.util.showData
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class ActivityListActivity :
    BaseVMActivity<ActivityViewModel, ViewModuleSmartRefreshRecyclerBinding>() {

    /**
     * Team whose activities are requested; it is sent as the teamId filter on every page.
     */
    private val teamId: Int by Extras("teamId", 0)

    /**
     * Stays empty when UserModule has no volunteer info; a blank value hides the sign-up button
     * and leaves the user fields out of the request.
     */
    var volunteerId = ""
    /**
     * Row waiting for a sign-up result; -1 means none, and it is set on a button tap and read when
     * the result arrives.
     */
    var selectPos = -1
    private val adapter: CommonRecyclerAdapter<ActivityInfoBean> by lazy {
        CommonRecyclerAdapter(this, R.layout.view_module_recycler_item_activity) {
            // Registers btnApply for child clicks so that taps on it reach onItemChildClick.
            createHolder { helper, adapter -> adapter.addOnChildClickListener(helper, R.id.btnApply) }
            bindHolder { helper, it, _ ->
                //open 1限定 0公开
                // isRecruit 1 开启招募
                //applyStatus -1、2、3 可报名 0：可取消报名 1：已报名
                helper.getView<TextView>(R.id.btnApply).isEnabled = true
                // For statuses -1, 2 and 3 with a known volunteer, the button is shown if isOpen
                // is 0 or isRecruit is 1; for example, applyStatus "2", isOpen 1 and isRecruit 0
                // hides it.
                if ((it.applyStatus == "-1" || it.applyStatus == "2" || it.applyStatus == "3") && volunteerId.isNotBlank()) {
                    if (it.isOpen == 0) {  //公开
                        helper.setVisible(R.id.btnApply, true)
                    } else if (it.isRecruit == 1) {   //开启了报名
                        if (volunteerId.isNotBlank()) {    //登录了
                            helper.setVisible(R.id.btnApply, true)
                        } else helper.setVisible(R.id.btnApply, false)
                    } else {   //关闭了报名     隐藏
                        helper.setVisible(R.id.btnApply, false)
                    }
                    helper.setText(R.id.btnApply, "报名")
                } else if (it.applyStatus == "0") {
                    helper.setText(R.id.btnApply, "取消报名")
                    helper.setVisible(R.id.btnApply, true)
                } else if (it.applyStatus == "1") {
                    helper.setText(R.id.btnApply, "已报名")
                    helper.getView<TextView>(R.id.btnApply).isEnabled = false
                    helper.setVisible(R.id.btnApply, true)
                } else {
                    helper.setVisible(R.id.btnApply, false)
                }
                val imageView: ImageView = helper.getView(R.id.image)
                imageView.loadRoundCornerImage(
                    this@ActivityListActivity,
                    it.cover.toNetUrl(),
                    8f,
                    R.mipmap.activity_null,
                    R.mipmap.activity_null
                )
                helper.setText(R.id.title, it.title)
                helper.setText(R.id.address, it.address)
                // Shows recruited over limit, for example 12/30.
                helper.setText(R.id.count, "${it.volunteerRecruitCount}/${it.recruitLimit}")
                helper.setText(R.id.time, "活动时长${it.activityHour}h")
                // Any isOpen value other than 0 is shown as limited recruitment.
                if (it.isOpen == 0) {
                    helper.setText(R.id.open, "公开招募")
                    helper.setTextColorRes(R.id.open, R.color.main_open)
                    helper.setImageResource(R.id.image3, R.mipmap.common_list_open)
                } else {
                    helper.setText(R.id.open, "限定招募")
                    helper.setTextColorRes(R.id.open, R.color.colors_FF6A1C)
                    helper.setImageResource(R.id.image3, R.mipmap.common_list_xd)
                }
            }
        }
    }

    override fun initCreate() {
        setTitle("志愿项目（活动）")
        UserModule.instance.volunteerInfoBean?.let {
            volunteerId = "${it.volunteerId}"
        }
        mViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it, this) }

        // A result of 1 marks the row "0", which shows the cancel label; any other value,
        // including null, marks it "-1", which shows the sign-up label again.
        mViewModel.signupStatus().observe(this) {
            if (selectPos != -1) {
                adapter.data[selectPos].applyStatus = if (it != null && it == 1) {
                    "0"
                } else "-1"
                adapter.notifyItemChanged(selectPos)
            }
        }
        adapter.setOnItemListener {
            onItemClick { _, it, _ ->
                IntentTool.internalStartActivity(
                    this@ActivityListActivity,
                    ActivityInfoActivity::class.java,
                    arrayOf("activityId" to it.id),
                    false,
                    false,
                    0,
                    0
                )
            }
            onItemChildClick { _, view, it, position ->
                if (view.id == R.id.btnApply) {
                    // Saved before the request so the signupStatus() observer knows which row to
                    // update.
                    selectPos = position
                    //open 1限定 0公开
                    // isRecruit 1 开启招募
                    //applyStatus -1、2、3 可报名 0：可取消报名
                    if ((it.applyStatus == "-1" || it.applyStatus == "2" || it.applyStatus == "3") && volunteerId.isNotBlank()) {
                        if (it.isOpen == 0) {  //公开
                            mViewModel.signupStatus(it.id, volunteerId.toInt(), 1)
                        } else if (it.isRecruit == 1) {   //开启了报名
                            if (volunteerId.isNotBlank()) {    //登录了
                                mViewModel.signupStatus(it.id, volunteerId.toInt(), 1)
                            }
                        }
                    } else if (it.applyStatus == "0") {

                        if (volunteerId.isNotBlank()) {    //登录了
                            mViewModel.signupStatus(it.id, volunteerId.toInt(), 0)
                        }
                    }
                }
            }
        }
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        // On error, stops the refresh or load-more indicator so it does not keep spinning.
        mViewModel.error.observe(this) {
            mBinding.refreshLayout.finish()
        }
        mViewModel.activityList().observe(this) {
            // The empty view is shown only when a refresh returns nothing; an empty later page
            // adds no rows.
            if (it.refresh && it.list.isEmpty()) {
                showEmpty()
            }
            adapter.showData(it.refresh, it.list)
            // loadMore is passed to finish for the refresh layout.
            mBinding.refreshLayout.finish(it.loadMore)
        }
        val map = mutableMapOf<String, String>()
        map["teamId"] = "$teamId"
        // Several statuses are sent in one comma-joined value.
        map["status"] = "released,finished,noaudits"
        map["isAdditional"] = "0"
        // User fields are added only for a known volunteer, so the server can return this user's
        // applyStatus for each activity.
        if (volunteerId.isNotBlank()) {
            map["userId"] = volunteerId
            map["userType"] = "volunteer"
        }
        // loadPage supplies the page argument; the same map is reused for every page.
        mBinding.refreshLayout.loadPage {
            mViewModel.getActivityList(map, it)
        }
    }
}
