/*
 * Shows a team's detail screen for the teamId and volunteerId passed in the launch extras. Each
 * time TeamViewModel emits team info, the header fields, the action button and the info list
 * (rendered by ListInfoMultiItemAdapter) are filled in. The button's label and click action follow
 * the isAdd state, and the button is only handled when volunteerId is non-blank. A click goes
 * through a confirm dialog to operation or addTeam on the view model. Its success value then
 * disables the button and either closes the screen or shows a pending label.
 */
package com.bravinex.volunteer.ui.activity.team

import androidx.core.view.isVisible
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.activity.ActivityListActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.TeamViewModel

class TeamInfoActivity : BaseVMActivity<TeamViewModel, ActivityTeamInfoBinding>() {

    /**
     * Defaults to 0 when the extra is missing; it is used for the initial fetch and for opening
     * the activity list.
     */
    private val teamId:Int by Extras("teamId",0)
    /**
     * An empty default means no volunteer context, so the join and leave button logic below is
     * skipped entirely.
     */
    private val volunteerId:String by Extras("volunteerId","")

    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w)
    }
    private val adapter by lazy {
        ListInfoMultiItemAdapter(this)
    }

    override fun initCreate() {
        setTitle("团队详情")
        setMyTitleColor(R.color.white)
        // Runs on every emission, so the button state, the nested observers and the list are all
        // rebuilt from the latest team info.
        mViewModel.teamInfo().observe(this){
            mBinding.teamName.text = it.name
            mBinding.teamIcon.loadRoundCornerImage(this,it.headUrl.toNetUrl(),8F,R.mipmap.team_icon2,R.mipmap.team_icon2)
            mBinding.teamHourCount.text = it.serviceHour.toString()
            mBinding.teamActivityCount.text = it.volunteerActivityCount.toString()
            mBinding.teamPCount.text = it.volunteerCount.toString()
            // When volunteerId is blank, btnAdd keeps whatever visibility the layout gives it.
            if(!volunteerId.isBlank()) {
                when (it.isAdd) {
                    0 -> {
                        //撤销申请
                        mBinding.btnAdd.isVisible = true
                        mBinding.btnAdd.text = "撤销申请"

                    }

                    1 -> {
                        //申请退出
                        mBinding.btnAdd.isVisible = true
                        mBinding.btnAdd.text = "退出团队"
                    }

                    2 -> {
                        //申请加入
                        mBinding.btnAdd.isVisible = true
                        mBinding.btnAdd.text = "申请加入"
                    }

                    3 -> {
                        //已申请退出
                        mBinding.btnAdd.isVisible = true
                        // The click handler has no branch for state 3, and disabling the button
                        // matches that.
                        mBinding.btnAdd.isEnabled = false
                        mBinding.btnAdd.text = "已申请退出"
                    }

                    4 -> {
                        //立即加入
                        mBinding.btnAdd.isVisible = true
                        mBinding.btnAdd.text = "立即加入"
                    }

                    else -> {

                    }
                }

                mViewModel.mDialog.observe(this) { b ->
                    ShowDialogUtils.instance.dialog(b,this)
                }

                // A value of 0 closes the screen, while any other value shows the pending-review
                // label; in both cases the button stops accepting clicks.
                mViewModel.success.observe(this){
                    b->
                    mBinding.btnAdd.isEnabled = false
                    if (b==0){
                        finish()
                    }else{
                        mBinding.btnAdd.text = "已申请加入,待审核"
                    }
                }

                // Inside this listener, it still refers to the emitted team info, because the
                // clicked view is ignored as _.
                mBinding.btnAdd.setOnClickListener { _ ->
                    when(it.isAdd){
                        0,1->{
                            // State 0 gets a cancel-application title and state 1 a leave-team
                            // title, but both confirm into the same request.
                            showConfirmDialogs("${if(it.isAdd==0) "撤销申请" else "申请退出"}",
                                if(it.isAdd==0)"是否确认撤销加入团队申请？" else "是否确认退出该团队？", mListener = {
                                onConfirmCallBack {
                                    val map = mutableMapOf<String,String>()
                                    // Cancelling and leaving both send operationType 3, and teamId
                                    // is taken from the response rather than the launch extra.
                                    map["operationType"] = "3"
                                    map["teamId"] = it.teamId.toString()
                                    map["volunteerId"] = volunteerId
                                    mViewModel.operation(map)
                                }
                            })
                        }

                        2,4->{
                            showConfirmDialogs("申请加入", "是否确认加入该团队？", mListener = {
                                onConfirmCallBack {
                                    // volunteerId.toInt() throws NumberFormatException if the
                                    // non-blank id is not numeric.
                                    mViewModel.addTeam(teamId = it.teamId,volunteerId = volunteerId.toInt())
                                }
                            })
                        }
                    }
                }
            }
            val data = mutableListOf<ListInfoBean>()
            // The rejection reason in red and a 12-high spacer appear only for state 2, above the
            // standard rows.
            if (it.isAdd == 2 ){
            data.add(ListInfoBean(viewType = Enumeration.INFO_CONTENT,title = "驳回理由", content = it.teamRelRefuseReason,
                line = false, contentColor = R.color.colors_EB3636))
                data.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
            }
            data.addAll(listOf(
                ListInfoBean(viewType = Enumeration.INFO_TITLE,title = "团队联系人", content = it.contactPerson),
                ListInfoBean(viewType = Enumeration.INFO_TITLE,title = "联系人电话", content = it.contactMobile),
                ListInfoBean(viewType = Enumeration.INFO_TITLE,title = "所在区域", content = it.regionName),
                ListInfoBean(viewType = Enumeration.INFO_TITLE,title = "详细地址", content = it.address),
                ListInfoBean(viewType = Enumeration.INFO_TITLE,title = "成立时间", content = if (it.establishDate.isNullOrBlank()) "" else it.establishDate),
                ListInfoBean(viewType = Enumeration.INFO_DICT_LIST,title = "服务类别", dictList = it.serviceCategoryLabelName),
                ListInfoBean(viewType = Enumeration.INFO_CONTENT,title = "队伍简介", content = it.remark, line = false),
            ))

            // The adapter is filled and reattached on each emission, which replaces the previous
            // rows.
            adapter.setData(data)
            mBinding.recyclerView.adapter=adapter
        }
        // The fetch is requested after the teamInfo observer is registered, so its result reaches
        // the binding code above.
        mViewModel.getTeamInfo(teamId,volunteerId)
        mBinding.btnActivity.setOnClickListener {
            // Opens ActivityListActivity with type 1 and the launch teamId, without finishing this
            // screen.
            IntentTool.internalStartActivity(this, ActivityListActivity::class.java,
                arrayOf<Pair<String, Any?>>("type" to 1,"teamId" to teamId), false, false, 0, 0)
        }
    }

}
