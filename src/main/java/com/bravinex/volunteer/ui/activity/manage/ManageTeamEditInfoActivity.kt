/*
 * Shows a volunteer team's pending change request for review, with each submitted value next to
 * the previous value where the two differ. It also lets a manager approve or reject the request.
 * `initCreate` attaches observers to `ManageViewModel` first and only then requests the team
 * detail by `teamId`. Each `teamInfo()` emission rebuilds a flat `ListInfoBean` list whose order
 * is the on-screen order. In that list an `INFO_OLD` row placed directly under a field holds the
 * value from `volunteerTeamVO`. An approve or reject call ends in the `success` observer, which
 * returns `position` to the caller and closes the screen.
 */
package com.bravinex.volunteer.ui.activity.manage

import android.content.Intent
import android.view.View

import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.loadRoundCornerImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamRegisterInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ManageViewModel

class ManageTeamEditInfoActivity : BaseVMActivity<ManageViewModel, ActivityTeamRegisterInfoBinding>() {

    /**
     * Read from the launching intent and defaults to 0 when absent; it is sent as-is to both the
     * detail request and the audit call.
     */
    private val teamId by Extras("teamId", 0)
    /**
     * Defaults to -1 when absent; it is never used on this screen and only travels back in the
     * result intent so the caller can match the audited item.
     */
    private val position by Extras("position", -1)

    /**
     * Created on first access, which happens when the first team info arrives and the list is
     * handed to it.
     */
    private val adapter by lazy { ListInfoMultiItemAdapter(this) }

    /**
     * Makes the status bar translucent and lets content draw under it instead of fitting the
     * system windows, and sets the toolbar's navigation icon.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig {
        return super.getSystemStatusConfig()
            .setTranslucentStatus(true)
            .setRootViewFitsSystemWindows(false)
            .setNavigationIcon(R.mipmap.common_nav_arrow_left_w)
    }

    override fun initCreate() {
        setTitle("团队详情")
        setMyTitleColor(R.color.white)

        // Forwards every `mDialog` value to `ShowDialogUtils`, with this activity as the host.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        // Fires after either audit call succeeds and always ends the screen, so a second audit
        // from the same instance is not possible.
        mViewModel.success.observe(this) {

            // The value is compared with 1, the approve code used below; any other value,
            // including the reject code 2, shows the rejection toast.
            if (it == 1) {
                toast("审核成功")
            } else {
                toast("驳回成功")
            }
            val intent = Intent()
            // Puts `position` into the result extras so the caller can update or remove the
            // matching row on `RESULT_OK`.
            IntentTool.fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("position" to position))
            setResult(RESULT_OK, intent)
            finish()
        }

        //团队信息
        mViewModel.teamInfo().observe(this) {
            // Both audit buttons become visible only once detail data has arrived, so no audit can
            // be sent before the team is loaded.
            mBinding.btnPass.visibility = View.VISIBLE
            mBinding.btnReject.visibility = View.VISIBLE

            // The listeners are reassigned on every emission; `setOnClickListener` replaces the
            // previous one, so repeated emissions do not stack handlers.
            mBinding.btnReject.setOnClickListener {
                // Rejection is two steps: `RejectDialog` collects input first, and only after the
                // confirm dialog is accepted is audit code 2 sent with the argument passed in from
                // that callback.
                RejectDialog {
                    showConfirmDialogs(
                        title = "审核驳回",
                        message = "是否确认驳回该团队信息变更申请？",
                        mListener = {
                            onConfirmCallBack {
                                mViewModel.managementTeamAuditInfo(teamId, 2, it)
                            }
                        })
                }.showDialog(supportFragmentManager)
            }

            // Approval needs a single confirmation and sends audit code 1 with no extra argument.
            mBinding.btnPass.setOnClickListener {
                showConfirmDialogs(
                    title = "审核通过",
                    message = "是否确认通过该团队信息变更申请？",
                    mListener = {
                        onConfirmCallBack {
                            mViewModel.managementTeamAuditInfo(teamId, 1)
                        }
                    })
            }

            //团队名称
            mBinding.teamName.text = it.name
            //团队头像
            mBinding.teamIcon.loadRoundCornerImage(
                this@ManageTeamEditInfoActivity,
                it.headUrl.toNetUrl(),
                8f,
                R.mipmap.activity_null,
                R.mipmap.activity_null
            )
            // Rows are appended in display order, so moving an `add` call moves the row on screen;
            // each `INFO_OLD` row must directly follow the field it belongs to.
            val list = arrayListOf<ListInfoBean>()

            // Inside `run`, `this` is the previous snapshot while `it` still refers to the
            // observer's current data; every `run` block below depends on that split.
            it.volunteerTeamVO?.run {
                // The name already appears in the header, so the list shows only the old name, and
                // only when it changed; its spacer is added only in that case.
                if (this.name != it.name) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD, title = "变更前团队名",
                        content = name, line = false))
                    list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
                }
            }
            //团队类型
            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "团队类型",
                content = it.genreName, line = false))
            // Unqualified `genreName` resolves to the previous snapshot and `it.genreName` to the
            // submitted one; the same pattern repeats for region, address, volunteer count,
            // service category and contact fields.
            it.volunteerTeamVO?.run {
                if (genreName != it.genreName) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = genreName, line = false))
                }
            }

            // `INFO_LINE` rows with height 12 act as spacers between the field groups.
            list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
            list.add(ListInfoBean(viewType = Enumeration.INFO_TOP, title = "基本信息", line = false,
                lineColors = R.color.item_line))

            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "所在区域",
                content = it.regionName))
            it.volunteerTeamVO?.run {
                if (regionName != it.regionName) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = regionName, line = false))
                }
            }

            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "详细地址",
                content = it.address))
            it.volunteerTeamVO?.run {
                if (address != it.address) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = address, line = false))
                }
            }

            // A null or blank establish date is shown as a placeholder text; the `!!` is reached
            // only when the value is non-blank.
            list.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_TITLE,
                    title = "成立日期",
                    content = if (it.establishDate.isNullOrBlank()) "暂无" else it.establishDate!!
                )
            )
            // Unlike the `run` blocks, the `?.let` here adds the old row only when a previous date
            // exists; the inner `it` is that previous date, shadowing the observer parameter.
            if (it.volunteerTeamVO?.establishDate != it.establishDate) {
                it.volunteerTeamVO?.establishDate?.let {
                    list.add(
                        ListInfoBean(
                            viewType = Enumeration.INFO_OLD,
                            content = it,
                            line = false
                        )
                    )
                }
            }

            // The count is converted with `toString()`, so the current and old rows show plain
            // numbers.
            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "志愿者人数",
                content = it.volunteerCount.toString(), line = false))
            it.volunteerTeamVO?.run {
                if (volunteerCount != it.volunteerCount) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = volunteerCount.toString(), line = false))
                }
            }

            list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))

            // Genre 2 shows only the two agreeing unit/community fields, with no old-value
            // comparison. Every other genre shows supervising unit, registration department,
            // registration authority, credit code and certificate, each compared with its previous
            // value.
            if (it.genre == 2) {
                //类型
                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE,
                    title = "同意成立志愿服务团体的单位/社区类型",
                    content = it.agreeSetupCodeLabelName))
                //名称
                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE,
                    title = "同意成立志愿服务团体的单位/社区名称",
                    content = it.agreeSetupName))
            } else {
                //“主管单位名称”显示
                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "主管单位名称",
                    content = if (it.masterOrganName.isNullOrBlank()) "无" else it.masterOrganName))
                // The placeholder is used only for display; the comparison uses the raw nullable
                // values. A null new value against a present old value still adds an old row,
                // while a missing old value adds none.
                if (it.volunteerTeamVO?.masterOrganName != it.masterOrganName) {
                    it.volunteerTeamVO?.masterOrganName?.let {
                        list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                            content = it, line = false))
                    }
                }
                //“登记部门”显示
                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "登记部门",
                    content = if (it.registerOrganLabelName.isNullOrBlank()) "无" else it.registerOrganLabelName))
                if (it.volunteerTeamVO?.registerOrganLabelName != it.registerOrganLabelName) {
                    it.volunteerTeamVO?.registerOrganLabelName?.let {
                        list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                            content = it, line = false))
                    }
                }
                //“登记机关”显示
                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "登记机关",
                    content = if (it.registerOrganName.isNullOrBlank()) "无" else it.registerOrganName))
                if (it.volunteerTeamVO?.registerOrganName != it.registerOrganName) {
                    it.volunteerTeamVO?.registerOrganName?.let {
                        list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                            content = it, line = false))
                    }
                }
                //社会信用代码
                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "统一社会信用码",
                    content = if (it.creditCode.isNullOrBlank()) "无" else it.creditCode.toString()))
                if (it.volunteerTeamVO?.creditCode != it.creditCode) {
                    it.volunteerTeamVO?.creditCode?.let {
                        list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                            content = it, line = false))
                    }
                }
                //登记证书
                list.add(
                    ListInfoBean(
                        viewType = Enumeration.INFO_FILE,
                        title = "登记/备案证书扫描件",
                        imageUrl = it.registerCertificatePhoto.toNetUrl()
                    )
                )
                // The old-image row is guarded only by the snapshot existing, not by its photo, so
                // a snapshot with a different (possibly null) photo still gets a row built from
                // `toNetUrl()` of that value.
                if (it.volunteerTeamVO?.registerCertificatePhoto != it.registerCertificatePhoto) {
                    it.volunteerTeamVO?.let {
                        list.add(
                            ListInfoBean(
                                viewType = Enumeration.INFO_OLD_IMAGE,
                                line = false,
                                imageUrl = it.registerCertificatePhoto.toNetUrl()
                            )
                        )
                    }
                }
            }

            // Spacer before the affiliation, introduction and service category group.
            list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
            //团队归属结构
            list.add(
                ListInfoBean(
                    viewType = Enumeration.INFO_TITLE,
                    title = "归属组织/团体",
                    content = if (it.affiliationTeam == null) "" else it.affiliationTeam!!.name
                )
            )
            //团队简介
            list.add(ListInfoBean(
                viewType = Enumeration.INFO_CONTENT,
                title = "队伍简介",
                content = if (it.remark.isNullOrBlank()) "暂无" else it.remark
            ))
            // Previous introduction is shown only when it differs and is not null.
            if (it.volunteerTeamVO?.remark != it.remark) {
                it.volunteerTeamVO?.remark?.let {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = it, line = false))
                }
            }

            // Service category uses the `INFO_DICT_LIST` view type instead of a plain title row;
            // the adapter chooses the layout from this type.
            list.add(ListInfoBean(viewType = Enumeration.INFO_DICT_LIST,
                title = "服务类别",
                line = false,
                content = it.serviceCategoryLabelName))
            it.volunteerTeamVO?.run {
                if (serviceCategoryLabelName != it.serviceCategoryLabelName) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = serviceCategoryLabelName, line = false))
                }
            }

            list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))

            // The whole person-in-charge section, including its trailing spacer, is skipped when
            // the submitted data has no administrator. Inside this block `this` is the new
            // administrator and `it` is still the observer data.
            it.teamAdministratorVO?.run {
                //负责人信息
                list.add(ListInfoBean(viewType = Enumeration.INFO_TOP, title = "负责人信息", line = false))
                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "负责人姓名",
                    content = name))
                // Old rows for administrator fields require both the previous snapshot and its
                // administrator to exist; the lambda names the previous administrator `old` to
                // avoid shadowing `this`.
                it.volunteerTeamVO?.teamAdministratorVO?.let { old ->
                    if (old.name != this.name) {
                        list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                            content = old.name, line = false))
                    }
                }


                // `contentColor` renders the phone number in a distinct color; the same color is
                // used for the contact mobile and landline rows.
                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE,
                    title = "手机号码",
                    contentColor = R.color.colors_3E4ADE,
                    content = phoneNumber))
                it.volunteerTeamVO?.teamAdministratorVO?.let { old ->
                    if (old.phoneNumber != this.phoneNumber) {
                        list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                            content = old.phoneNumber, line = false))
                    }
                }


                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "身份证号",
                    content = certificateCode))
                it.volunteerTeamVO?.teamAdministratorVO?.let { old ->
                    if (old.certificateCode != this.certificateCode) {
                        list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                            content = old.certificateCode, line = false))
                    }
                }

                list.add(
                    ListInfoBean(
                        viewType = Enumeration.INFO_FILE,
                        title = "手持证件照",
                        imageUrl = certificatePhoto.toNetUrl()
                    )
                )
                // The previous ID photo row is added whenever the photo values differ, even if the
                // previous one is null, since only the administrator is null-checked.
                it.volunteerTeamVO?.teamAdministratorVO?.let { old ->
                    if (old.certificatePhoto != this.certificatePhoto) {
                        list.add(
                            ListInfoBean(
                                viewType = Enumeration.INFO_OLD_IMAGE,
                                line = false,
                                imageUrl = old.certificatePhoto.toNetUrl(),
                            )
                        )
                    }
                }


                list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "个人邮箱",
                    content = email, line = false))
                it.volunteerTeamVO?.teamAdministratorVO?.let { old ->
                    if (old.email != this.email) {
                        list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                            content = old.email, line = false))
                    }
                }

                list.add(ListInfoBean(viewType = Enumeration.INFO_LINE, lineHeight = 12))
            }
            //联系人信息
            list.add(ListInfoBean(viewType = Enumeration.INFO_TOP, title = "联系人信息", line = false))
            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "联系人姓名",
                content = it.contactPerson))


            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "手机号码",
                contentColor = R.color.colors_3E4ADE,
                content = it.contactMobile))
            it.volunteerTeamVO?.run {
                if (contactMobile != it.contactMobile) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = contactMobile, line = false))
                }
            }


            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "固定电话",
                contentColor = R.color.colors_3E4ADE,
                content = it.contactPhone))
            it.volunteerTeamVO?.run {
                if (contactPhone != it.contactPhone) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = contactPhone, line = false))
                }
            }


            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "QQ",
                content = it.contactQq))
            it.volunteerTeamVO?.run {
                if (contactQq != it.contactQq) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = contactQq, line = false))
                }
            }


            list.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "个人邮箱",
                content = it.contactEmail))
            it.volunteerTeamVO?.run {
                if (contactEmail != it.contactEmail) {
                    list.add(ListInfoBean(viewType = Enumeration.INFO_OLD,
                        content = contactEmail, line = false))
                }
            }

            // The freshly built list is handed to the adapter on each emission.
            adapter.setData(list)

            // Reassigning the same adapter on each emission makes the RecyclerView take the new
            // data from it.
            mBinding.recyclerView.adapter = adapter
        }

        //团队详情
        mViewModel.managementTeamDetail(teamId)
    }

}
