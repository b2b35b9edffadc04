/*
 * Shows one team's registration details and lets a reviewer approve or reject it. initCreate first
 * registers observers on the view model's dialog, success and teamInfo streams, and only then
 * calls getTeamInfo(teamId) to start the load. Each teamInfo emission fills the header and builds
 * an ordered list of ListInfoBean rows for the multi-type adapter. Approve and reject go through
 * confirmation dialogs and pick the team audit or management calls from the management extra. A
 * success emission returns the caller's position with RESULT_OK and closes the screen.
 */
package com.bravinex.volunteer.ui.activity.team

import android.app.Activity
import android.content.Intent
import android.view.View
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamRegisterInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.TeamViewModel

class TeamRegisterInfoActivity : BaseVMActivity<TeamViewModel, ActivityTeamRegisterInfoBinding>() {


    /**
     * Read from the "teamId" extra, defaulting to 0; the same id is used for the load and for
     * every audit or reject call.
     */
    val teamId by Extras("teamId", 0)

    /**
     * management == 0 时走团队审核接口，否则走管理端审核/驳回接口
     */
    val management by Extras("management", 0)

    /**
     * Defaults to -1 when the extra is absent; it is never displayed, only echoed back in the
     * result intent.
     */
    private val position by Extras("position", -1)


    /**
     * Created once and reused; each teamInfo emission replaces its rows through setData.
     */
    private val adapter: ListInfoMultiItemAdapter by lazy { ListInfoMultiItemAdapter(this) }


    override fun getSystemStatusConfig(): SystemStatusConfig {
        // A translucent status bar with the root not fitting system windows lets the layout draw
        // beneath the status bar, which suits the white back arrow and white title.
        return super.getSystemStatusConfig().setTranslucentStatus(true).setRootViewFitsSystemWindows(false)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w)

    }

    override fun initCreate() {
        setTitle("团队详情")
        setMyTitleColor(R.color.white)
        mViewModel.mDialog.observe(this) {
            // The `!!` throws if the dialog stream ever emits null.
            ShowDialogUtils.instance.dialog(it!!, this)
        }
        mViewModel.success.observe(this) {
            // Each branch checks a different success code: with management == 0 the value 1 means
            // approved, otherwise 5 means approved; any other value shows the reject toast.
            if (management == 0)
            if (it == 1) toast("审核成功") else toast("驳回成功")
            else if (it == 5) toast("审核成功") else toast("驳回成功")
            val intent = Intent()
            // Returning position lets the caller find the entry it opened; with no extra the value
            // sent is -1.
            IntentTool.fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("position" to position))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mViewModel.teamInfo().observe(this) {
            // Only status 0 shows the approve and reject buttons and attaches their listeners; any
            // other status hides both buttons.
            if (it.status == 0) {
                mBinding.btnPass.visibility = View.VISIBLE
                mBinding.btnReject.visibility = View.VISIBLE
                mBinding.btnReject.setOnClickListener {
                    // RejectDialog opens first, and the confirmation opens from its callback.
                    // Nothing is sent until the user confirms. Then management 0 calls teamAudit
                    // with code 2 and `it`, and any other value calls managementTeamReject with
                    // `it`.
                    RejectDialog {
                        showConfirmDialogs("审核驳回", "是否确认驳回该团队注册申请？", mListener = {
                            onConfirmCallBack {
                                if (management == 0) mViewModel.teamAudit(teamId, 2, it) else mViewModel.managementTeamReject(
                                    teamId,
                                    it
                                )
                            }
                        })
                    }.showDialog(supportFragmentManager)
                }
                mBinding.btnPass.setOnClickListener {
                    showConfirmDialogs("审核通过", "是否确认通过该团队注册申请？", mListener = {
                        onConfirmCallBack {
                            // Approval sends code 1 to teamAudit when management is 0, and
                            // otherwise calls managementTeamAudit with the id alone.
                            if (management == 0) mViewModel.teamAudit(teamId, 1) else mViewModel.managementTeamAudit(teamId)
                        }
                    })
                }

            } else {
                mBinding.btnPass.visibility = View.GONE
                mBinding.btnReject.visibility = View.GONE
            }

            mBinding.teamName.text = it.name
            // Uses an 8f corner radius, with the same placeholder for loading and for failure.
            mBinding.teamIcon.loadRoundCornerImage(
                this,
                it.headUrl.toNetUrl(),
                8f,
                R.mipmap.activity_null,
                R.mipmap.activity_null
            )
            // Rows appear on screen in the order they are added. INFO_LINE rows with lineHeight 12
            // act as gaps between sections, and line = false drops the divider under the last row
            // of a section.
            val list = arrayListOf<ListInfoBean>()

            list.add(ListInfoBean(Enumeration.INFO_TITLE, "团队类型", content = it.genreName, line = false))
            list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            list.add(ListInfoBean(Enumeration.INFO_TOP, "基本信息", line = false, lineColors = R.color.item_line))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "所在区域", content = it.regionName))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "详细地址", content = it.address))
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "成立日期", content = if (it.establishDate.isNullOrBlank()) "暂无" else it.establishDate
                )
            )
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "志愿者人数", it.volunteerCount.toString(), line = false
                )
            )
            list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            // Genre 2 adds two rows about the agreeing unit. Any other genre adds four
            // registration rows, each with "无" for blank values, plus the certificate image row.
            if (it.genre == 2) {
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "同意成立志愿服务团体的单位/社区类型", it.agreeSetupCodeLabelName))
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "同意成立志愿服务团体的单位/社区名称", it.agreeSetupName))
            } else {
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "主管单位名称", it.masterOrganName.ifBlank { "无" }))
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "登记部门", it.registerOrganLabelName.ifBlank { "无" }))
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "登记机关", it.registerOrganName.ifBlank { "无" }))
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "统一社会信用码", it.creditCode.ifBlank { "无" }))
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_FILE,
                        "登记/备案证书扫描件",
                        imageUrl = it.registerCertificatePhoto.toNetUrl()
                    )
                )
            }
            list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            list.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE, "归属组织/团体", content = if (it.affiliationTeam == null) "" else it.affiliationTeam.name
                )
            )
            list.add(ListInfoBean(Enumeration.INFO_CONTENT, "队伍简介", content = it.remark.ifBlank { "暂无" }))
            list.add(ListInfoBean(Enumeration.INFO_DICT_LIST, "服务类别", line = false, dictList = it.serviceCategoryLabelName))
            list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))

            // Copying to a local val allows the smart cast; when it is null the whole
            // person-in-charge section and its trailing gap are left out.
            val teamAdministratorVO = it.teamAdministratorVO
            if (teamAdministratorVO != null) {
                list.add(ListInfoBean(Enumeration.INFO_TOP, "负责人信息", line = false))
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "负责人姓名", content = teamAdministratorVO.name))
                // The phone rows here and in the contact section use the colors_3E4ADE content
                // color to set them apart from plain text rows.
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "手机号码", contentColor = R.color.colors_3E4ADE, content = teamAdministratorVO.phoneNumber))
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "身份证号", content = teamAdministratorVO.certificateCode))
                list.add(
                    ListInfoBean(
                        Enumeration.INFO_FILE,
                        "手持证件照",
                        imageUrl = teamAdministratorVO.certificatePhoto.toNetUrl()
                    )
                )
                list.add(ListInfoBean(Enumeration.INFO_TITLE, "个人邮箱", content = teamAdministratorVO.email, line = false))
                list.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
            }

            list.add(ListInfoBean(Enumeration.INFO_TOP, "联系人信息", line = false))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "联系人姓名", content = it.contactPerson))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "手机号码", contentColor = R.color.colors_3E4ADE, content = it.contactMobile))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "固定电话", contentColor = R.color.colors_3E4ADE, content = it.contactPhone))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "QQ", content = it.contactQq))
            list.add(ListInfoBean(Enumeration.INFO_TITLE, "个人邮箱", content = it.contactEmail))
            // The list is rebuilt from scratch on each emission, and the same adapter is assigned
            // again each time.
            adapter.setData(list)
            mBinding.recyclerView.adapter = adapter

        }
        // Called after all observers are registered so that the result is handled by the teamInfo
        // observer above.
        mViewModel.getTeamInfo(teamId)
    }
}
