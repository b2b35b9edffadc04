/*
 * Shows a team account's profile tab: the header holds the team name, avatar and three counts,
 * buttons open account and team screens, and a list of management entries opens the matching
 * screen. Team data comes from UserModule.instance.teamInfoBean when the fragment is created, and
 * again after the WeChat bind screen returns RESULT_OK. An "updateTeamMember" LiveDataBus event
 * replaces the bean but refreshes only the member count. Click handlers read teamInfoDbBean when
 * they run, not when they are set, so they always use the latest bean. TeamViewModel does the
 * WeChat unbind and reports back through its success value, which switches the button back to
 * binding.
 */
package com.bravinex.volunteer.ui.fragment.main.user

import android.app.Activity.RESULT_OK
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.bus.rxbus2.RxBus
import com.bravinex.library.ui.base.adapter.rv.CommonRecyclerAdapter
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentUserTeamMainBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.UserItem
import com.bravinex.volunteer.response.business.team.TeamInfoBean
import com.bravinex.volunteer.ui.activity.AppInfoActivity
import com.bravinex.volunteer.ui.activity.WebViewActivity
import com.bravinex.volunteer.ui.activity.team.ServiceActivityListActivity
import com.bravinex.volunteer.ui.activity.team.ServiceHourListActivity
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityAddActivity
import com.bravinex.volunteer.ui.activity.team.user.activity.TeamActivityListActivity
import com.bravinex.volunteer.ui.activity.team.user.additional.TeamAdditionalTypeActivity
import com.bravinex.volunteer.ui.activity.team.user.audit.TeamAuditMainActivity
import com.bravinex.volunteer.ui.activity.team.user.member.TeamMemberManagementMainActivity
import com.bravinex.volunteer.ui.activity.team.user.share.TeamSharAddActivity
import com.bravinex.volunteer.ui.activity.team.user.share.TeamShareTypeActivity
import com.bravinex.volunteer.ui.activity.team.user.training.TeamTrainingAddActivity
import com.bravinex.volunteer.ui.activity.team.user.training.TeamTrainingListActivity
import com.bravinex.volunteer.ui.activity.team.user.wish.TeamWishListActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerBindWxActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerCodeActivity
import com.bravinex.volunteer.ui.activity.volunteer.VolunteerEditPassWordActivity
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.showPreview
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.viewModel.TeamViewModel

/**
 * Extends ChsVMBaseFragment, which supplies mViewModel and mBinding; initCreate wires observers
 * and then fills the view from the cached team bean if one exists.
 */
class MainTabUserTeamMainFragment :
    ChsVMBaseFragment<TeamViewModel, FragmentUserTeamMainBinding>() {
    /**
     * Replaced with a new adapter each time initView runs, so list clicks always match the bean
     * used to build the list.
     */
    private lateinit var adapter: CommonRecyclerAdapter<UserItem>
    /**
     * Assigned in initView or by the bus observer; reading it before either has run throws
     * UninitializedPropertyAccessException, so handlers that use it expect initView or the bus
     * observer to have run first.
     */
    lateinit var teamInfoDbBean: TeamInfoBean
    override fun initCreate() {
        // Bound to the fragment's lifecycle, so the observer stops when the fragment is destroyed;
        // a null payload throws at the !! below.
        LiveDataBus.instance.with("updateTeamMember", TeamInfoBean::class.java).observe(this) {
            teamInfoDbBean = it!!
            // Only the member count is redrawn; name, avatar, hours and activity count keep the
            // values from the last initView.
            mBinding.teamPCount.text = teamInfoDbBean.volunteerCount.toString()
        }
        // Nothing is sent until the user confirms, so dismissing the dialog leaves the session
        // unchanged; whoever subscribes to RX_LOGIN_OUT on RxBus does the logout.
        mBinding.btnLoginOut.setOnClickListener {
            requireContext().showConfirmDialogs(
                "退出登录",
                "是否确认退出登录？",
                mListener = {
                    onConfirmCallBack {
                        // event 6 asks the app to log out
                        RxBus.getInstance().send(Enumeration.RX_LOGIN_OUT, "2")
                    }
                })
        }
        // Passes each dialog value from the view model to ShowDialogUtils; a null value throws at
        // the !!.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it!!, requireContext())
        }
        // Success values other than 11 are ignored here.
        mViewModel.success.observe(this) {
            // 11 signals that the WeChat binding was removed
            if (it == 11) {
                toast("微信绑定已解除")
                mBinding.btnBindWx.text = "绑定微信"
                // Replaces the unbind listener set in initView so the next tap opens the bind
                // screen with the same extras as the blank-unionId branch; its result comes back
                // through registerActivity.
                mBinding.btnBindWx.setOnClickListener {
                    registerActivity.launch(
                        Intent(
                            activity,
                            VolunteerBindWxActivity::class.java
                        ).putExtra("type", 0)
                            .putExtra("loginType", 2)
                            .putExtra("loginName", teamInfoDbBean.loginName)
                    )
                }
            }
        }
        // If no team bean is cached yet, the header and list keep their layout defaults and no
        // button listeners are set.
        val bean = UserModule.instance.teamInfoBean
        if (bean != null) initView(bean)
    }

    /**
     * Safe to run more than once: setOnClickListener replaces earlier listeners instead of adding
     * to them, and the list and adapter are built fresh each time.
     */
    private fun initView(bean: TeamInfoBean) {
        teamInfoDbBean = bean
        mBinding.userName.text = teamInfoDbBean.name
        // The same mipmap serves as both the placeholder and the fallback image; the stored
        // headUrl is first converted with toNetUrl.
        mBinding.userIcon.loadCircleImage(
            requireContext(),
            teamInfoDbBean.headUrl.toNetUrl(),
            R.mipmap.com_headscu_con, R.mipmap.com_headscu_con
        )
        mBinding.userIcon.setOnClickListener {
            // Opens the preview at index 0 with the raw headUrl, without the toNetUrl conversion
            // used for loading.
            requireContext().showPreview(0, teamInfoDbBean.headUrl)
        }
        // Numeric fields are shown through toString, so no number formatting is applied.
        mBinding.teamHourCount.text = teamInfoDbBean.serviceHour.toString()
        mBinding.teamActivityCount.text = teamInfoDbBean.volunteerActivityCount.toString()
        mBinding.teamPCount.text = teamInfoDbBean.volunteerCount.toString()
        mBinding.benCode.setOnClickListener {
            // activity!! throws if the fragment is detached when the click arrives, which is also
            // true of every launcher below.
            IntentTool.internalStartActivity(
                activity!!, VolunteerCodeActivity::class.java,
                arrayOf<Pair<String, Any?>>("type" to 2), false, false, 0, 0
            )
        }
        mBinding.btnTeamInfo.setOnClickListener {
            IntentTool.internalStartActivity(
                activity!!, TeamInfoActivity::class.java,
                arrayOf<Pair<String, Any?>>("teamId" to teamInfoDbBean.teamId), false, false, 0, 0
            )
        }
        mBinding.btnEditPassWord.setOnClickListener {
            IntentTool.internalStartActivity(
                activity!!, VolunteerEditPassWordActivity::class.java,
                arrayOf<Pair<String, Any?>>("type" to 2), false, false, 0, 0
            )
        }
        // A blank unionId, whether "" or only spaces, counts as not bound and shows the bind
        // action; any other value shows the unbind action.
        if (teamInfoDbBean.unionId.isBlank()) {
            mBinding.btnBindWx.text = "绑定微信"
            mBinding.btnBindWx.setOnClickListener {
                registerActivity.launch(
                    Intent(
                        activity,
                        VolunteerBindWxActivity::class.java
                    )
                        .putExtra("type", 0)
                        .putExtra("loginType", 2)
                        .putExtra("loginName", teamInfoDbBean.loginName)
                )
            }
        } else {
            mBinding.btnBindWx.text = "解绑微信"
            // context?.let skips the dialog when the fragment has no context.
            mBinding.btnBindWx.setOnClickListener {
                context?.let {
                    it.showConfirmDialogs(
                        "微信解绑",
                        "是否确认解除微信绑定？",
                        mListener = {
                            onConfirmCallBack {
                                // The result is not handled here; it arrives through
                                // mViewModel.success, where 11 resets the button.
                                mViewModel.teamWxUnBind(teamInfoDbBean.unionId)
                            }
                        })
                }
            }
        }
        mBinding.btnActivityAdd.setOnClickListener {
            IntentTool.internalStartActivity(
                activity!!, TeamActivityAddActivity::class.java,
                emptyArray<Pair<String, Any?>>(), false, false, 0, 0
            )
        }
        mBinding.btnTraining.setOnClickListener {
            IntentTool.internalStartActivity(
                activity!!, TeamTrainingAddActivity::class.java,
                emptyArray<Pair<String, Any?>>(), false, false, 0, 0
            )
        }
        mBinding.btnService.setOnClickListener {
            IntentTool.internalStartActivity(
                activity!!, TeamSharAddActivity::class.java,
                emptyArray<Pair<String, Any?>>(), false, false, 0, 0
            )
        }
        // Opens the same list as menu entry 1 but also passes allTag true; entry 1 leaves it out.
        mBinding.btnActivityList.setOnClickListener {
            IntentTool.internalStartActivity(
                activity!!, TeamActivityListActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "teamType" to teamInfoDbBean.type,
                    "allTag" to true,
                    "relegation" to teamInfoDbBean.relegation
                ), false, false, 0, 0
            )
        }
        mBinding.teamHourCount.setOnClickListener {
            IntentTool.internalStartActivity(
                activity!!, ServiceHourListActivity::class.java,
                arrayOf<Pair<String, Any?>>("type" to 2), false, false, 0, 0
            )
        }
        mBinding.teamActivityCount.setOnClickListener {
            IntentTool.internalStartActivity(
                activity!!, ServiceActivityListActivity::class.java,
                arrayOf<Pair<String, Any?>>("type" to 2), false, false, 0, 0
            )
        }
        // The fourth UserItem argument is a fixed code that the click handler switches on, not the
        // row index. For a "primary" team the review entry (code 2) is left out, so row 2 shows
        // training with code 3, and the codes still route correctly.
        val data = ArrayList<UserItem>()
        data.add(UserItem("成员管理", "", R.mipmap.me_team_btn_member, 0))
        data.add(UserItem("活动(项目)管理", "", R.mipmap.me_team_btn_activity, 1))
        if (teamInfoDbBean.type != "primary") {
            data.add(UserItem("审核管理", "", R.mipmap.me_team_btn_review, 2))
        }
        data.add(UserItem("培训管理", "", R.mipmap.me_team_btn_training, 3))
        data.add(UserItem("群众点单", "", R.mipmap.me_team_btn_order, 4))
        data.add(UserItem("群众心愿", "", R.mipmap.me_team_btn_wish, 5))
        data.add(UserItem("补录申请", "", R.mipmap.me_team_btn_makeup, 6))
        data.add(UserItem("隐私协议", "", R.mipmap.me_team_btn_privacy, 7))
        data.add(UserItem("关于桂志愿", "", R.mipmap.me_team_btn_app_info, 8))
        adapter = CommonRecyclerAdapter(
            requireContext(),
            R.layout.view_module_recycler_item_user_team_list,
            data
        ) {
            // Each row shows only the title and icon; the empty second UserItem argument is not
            // bound.
            bindHolder { holder, bean, i ->
                holder.setText(R.id.title, bean.title)
                holder.setImageResource(R.id.icon, bean.icon)
            }
        }
        adapter.setOnItemListener {
            // Dispatches on bean.position, not on the adapter position, so a missing review row
            // does not shift the targets.
            onItemClick { holder, bean, position ->
                when (bean.position) {
                    // Passes the current member count, which the bus observer may have updated
                    // since initView ran.
                    0 -> {
                        IntentTool.internalStartActivity(
                            activity!!, TeamMemberManagementMainActivity::class.java,
                            arrayOf<Pair<String, Any?>>("count" to teamInfoDbBean.volunteerCount),
                            false, false, 0, 0
                        )
                    }
                    1 -> {
                        IntentTool.internalStartActivity(
                            activity!!, TeamActivityListActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                "teamType" to teamInfoDbBean.type,
                                "relegation" to teamInfoDbBean.relegation
                            ), false, false, 0, 0
                        )
                    }
                    // Only reachable for non-"primary" teams, because that is the only case where
                    // the list includes code 2.
                    2 -> {
                        IntentTool.internalStartActivity(
                            activity!!, TeamAuditMainActivity::class.java,
                            emptyArray<Pair<String, Any?>>(), false, false, 0, 0
                        )
                    }
                    // The training list receives the team type, as the activity list does.
                    3 -> {
                        IntentTool.internalStartActivity(
                            activity!!, TeamTrainingListActivity::class.java,
                            arrayOf<Pair<String, Any?>>("teamType" to teamInfoDbBean.type),
                            false, false, 0, 0
                        )
                    }
                    4 -> {
                        IntentTool.internalStartActivity(
                            activity!!, TeamShareTypeActivity::class.java,
                            emptyArray<Pair<String, Any?>>(), false, false, 0, 0
                        )
                    }
                    5 -> {
                        IntentTool.internalStartActivity(
                            activity!!, TeamWishListActivity::class.java,
                            emptyArray<Pair<String, Any?>>(), false, false, 0, 0
                        )
                    }
                    6 -> {
                        IntentTool.internalStartActivity(
                            activity!!, TeamAdditionalTypeActivity::class.java,
                            emptyArray<Pair<String, Any?>>(), false, false, 0, 0
                        )
                    }
                    // The privacy page address goes through HttpModule.host before it is handed to
                    // the web view, together with a fixed title.
                    7->{
                        IntentTool.internalStartActivity(
                            activity!!, WebViewActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                "webUrl" to HttpModule.host("https://app.example/privacy.html"),
                                "webTitle" to "隐私协议"
                            ), false, false, 0, 0
                        )
                    }
                    8 -> {
                        IntentTool.internalStartActivity(
                            activity!!, AppInfoActivity::class.java,
                            emptyArray<Pair<String, Any?>>(), false, false, 0, 0
                        )
                    }
                }
            }

        }
        // Setting the adapter again on repeat calls replaces the old list.
        mBinding.recyclerView.adapter = adapter
    }

    /**
     * Created as a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires. On RESULT_OK with
     * data it rebuilds the view from the refreshed UserModule bean rather than from the returned
     * intent.
     */
    private val registerActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK && it.data != null) {
            UserModule.instance.teamInfoBean?.let { it1 -> initView(it1) }
        }
    }

    /**
     * Calls remove with the same key the initCreate observer subscribed to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LiveDataBus.instance.remove("updateTeamMember")
    }
}
