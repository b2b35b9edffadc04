/*
 * Shows a volunteer's profile within a team and lets the viewer either remove that member or
 * approve or reject their application. The `auditTag` extra decides which controls appear. Every
 * action calls `teamVolunteerOperation` with an operation code. The view model then emits that
 * code on `success`. That handler shows a toast, adjusts the team member count, returns the
 * caller's `position` with `RESULT_OK` and finishes the screen.
 */
package com.bravinex.volunteer.ui.activity.team.user.member

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadCircleImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityMemberInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.VolunteerViewModel

class TeamMemberInfoActivity : BaseVMActivity<VolunteerViewModel, ActivityMemberInfoBinding>() {

    private val volunteerId by Extras("volunteerId", 0)
    private val teamId by Extras("teamId", 0)
    /**
     * List index supplied by the caller and handed back unchanged in the result intent, so the
     * caller can find the affected row.
     */
    private val position by Extras("position", 0)
    private val adapter by lazy { ListInfoMultiItemAdapter(this) }
    /**
     * Like the other extras, this falls back to 0 when absent, which selects the remove mode.
     */
    private val auditTag by Extras("auditTag", 0)


    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig().setTranslucentStatus(true)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w)
            .setRootViewFitsSystemWindows(false)

    override fun initCreate() {
        setTitle("成员信息")
        setMyTitleColor(R.color.white)
        // Tag 0 reveals the remove button and tag 1 reveals the audit panel; any other value makes
        // neither visible here.
        if (auditTag == 0) {
            mBinding.btnRemove.visibility = View.VISIBLE
        } else if (auditTag == 1) {
            mBinding.auditLayout.visibility = View.VISIBLE
        }
        // The `!!` throws if the dialog LiveData ever emits null.
        mViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it!!, this) }
        // The emitted value is the operation code: 4 removes the member and lowers the count by 1,
        // 2 rejects without changing the count, and 1 approves and raises it by 1. Any emitted
        // value, including an unlisted one, still sets the result and finishes.
        mViewModel.success.observe(this) {
            if (it == 4) {
                toast("志愿者移除成功")
                UserModule.instance.updateTeamMember(-1)
            } else if (it == 2) {
                toast("志愿者驳回成功")
            } else if (it == 1) {
                toast("志愿者审核通过")
                UserModule.instance.updateTeamMember(1)
            }
            val intent = Intent()
            IntentTool.fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("position" to position))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // All rows and click listeners are built inside this observer, so the buttons do nothing
        // until the profile has loaded; each new emission rebuilds the list and replaces the
        // listeners.
        mViewModel.getVolunteerInfo(volunteerId).observe(this) {
            mBinding.volunteerName.text = it.name
            mBinding.volunteerIcon.loadCircleImage(
                this,
                it.headUrl.toNetUrl(),
                R.mipmap.com_headscu_con,
                R.mipmap.com_headscu_con,
            )
            mBinding.ratingBar.rating = it.starRating.toFloat()
            // Gender "1" selects one icon; every other value, including an empty one, selects the
            // other.
            mBinding.userGender.setImageResource(
                if (it.gender == "1") R.mipmap.me_img_male2 else R.mipmap.me_img_male
            )
            // Row order is display order. Spacer rows of height 12 split the list into groups, and
            // the row just before each spacer turns off its own divider with `line = false`.
            val list = mutableListOf<ListInfoBean>()
            list.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_TITLE, title = "服务时长", content = "${it.serviceHour}h", line = false
                )
            )
            list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
            list.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_TITLE, title = "证件类型", content = it.certificateTypeLabel
                )
            )
            list.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_TITLE, title = "证件号码", content = it.certificateCode
                )
            )
            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "居住区域", content = it.address, line = false))
            list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
            list.add(ListInfoBean(viewType = Enumeration.INFO_DICT_LIST, title = "服务类别", dictList = it.serviceCategoryLabel))
            list.add(ListInfoBean(viewType = Enumeration.INFO_DICT_LIST, title = "个人特长", dictList = it.specialtyLabel))
            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "加入时间", content = it.createTime))
            adapter.setData(list)
            // The adapter is reassigned on every emission, after `setData` has replaced its rows.
            mBinding.recyclerView.adapter = adapter
            mBinding.btnRemove.setOnClickListener {
                // Removal runs only after the user confirms, using operation code 4.
                this@TeamMemberInfoActivity.showConfirmDialogs(
                    "成员移除",
                    "确认移除该志愿者吗？",
                    mListener = {
                        onConfirmCallBack { mViewModel.teamVolunteerOperation(teamId, volunteerId, 4) }
                    }
                )
            }
            mBinding.btnReject.setOnClickListener {
                // The reason entered in the dialog becomes the extra argument of a code-2
                // operation.
                val fragment = RejectDialog { refuseReason ->
                    mViewModel.teamVolunteerOperation(teamId, volunteerId, 2, refuseReason)
                }
                fragment.showDialog(supportFragmentManager)
            }
            mBinding.btnPass.setOnClickListener {
                // Approval also needs confirmation and uses operation code 1.
                this@TeamMemberInfoActivity.showConfirmDialogs(
                    "审核通过",
                    "确认通过该志愿者的申请吗？",
                    mListener = {
                        onConfirmCallBack { mViewModel.teamVolunteerOperation(teamId, volunteerId, 1) }
                    }
                )
            }
        }
    }


}
