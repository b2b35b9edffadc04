/*
 * Shows one activity's details, loaded by the activityId extra through
 * ActivityViewModel.getActivityInfo, as ListInfoBean rows rendered by ListInfoMultiItemAdapter.
 * Each emitted bean also decides which action buttons appear. It compares the activity's team with
 * the current user's team from UserModule and checks the activityType and additionalTag extras:
 * sign-in, recruit audit, supplementary-record review or list, or approve/reject of a
 * supplementary record. The approve/reject path hands the position extra back with RESULT_OK and
 * closes the screen. initCreate reads teamId before registering the observer, because every button
 * rule compares against it.
 */
package com.bravinex.volunteer.ui.activity.team.user.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.getStatusHeight
import com.bravinex.library.util.loadImage
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityTeamActivityInfoBinding
import com.bravinex.volunteer.response.ListInfoBean
import com.bravinex.volunteer.response.business.management.ActivityAdditionalRecruitListActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.activity.manage.ManageAdditionalHourListActivity
import com.bravinex.volunteer.ui.activity.team.TeamInfoActivity
import com.bravinex.volunteer.ui.adapter.ListInfoMultiItemAdapter
import com.bravinex.volunteer.ui.dialog.ActivitySignCodeDialog
import com.bravinex.volunteer.ui.dialog.RejectDialog
import com.bravinex.volunteer.util.Enumeration
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamActivityInfoActivity : BaseVMActivity<ActivityViewModel, ActivityTeamActivityInfoBinding>() {
    /**
     * Current user's team id, or 0 when UserModule holds no team info; team-owned actions then
     * show only for activities whose teamId is also 0.
     */
    private var teamId = 0
    private val adapter by lazy { ListInfoMultiItemAdapter(this) }
    /**
     * Values are read from the launching intent through Extras, falling back to the given defaults
     * when absent; position defaults to -1 and is only echoed back in the result intent.
     */
    val activityId by Extras("activityId", 0)
    /**
     * Values 1 and 2 switch on the supplementary-record behaviour below; any other value gives the
     * ordinary view.
     */
    private val activityType by Extras("activityType", 0)
    val position by Extras("position",-1)
    private val additionalTag by Extras("additionalTag",false)

    override fun getSystemStatusConfig(): SystemStatusConfig {
        // Without a toolbar, with a translucent status bar and a root that does not fit system
        // windows, content draws under the status bar, which initCreate offsets.
        return super.getSystemStatusConfig().setToolbar(false).setTranslucentStatus(true).setRootViewFitsSystemWindows(false)
    }

    override fun initCreate() {
        teamId = UserModule.instance.teamInfoBean?.teamId ?: 0
        val layoutParams = mBinding.toolbarLayout.layoutParams as FrameLayout.LayoutParams
        // Push the custom toolbar down by the status bar height so it is not covered.
        layoutParams.setMargins(0, getStatusHeight(), 0, 0)
        adapter.setOnItemListener {
            onItemClick { holder, bean, index ->
                if (bean.title == "服务团队") {
                    IntentTool.internalStartActivity(
                        this@TeamActivityInfoActivity,
                        TeamInfoActivity::class.java,
                        arrayOf<Pair<String, Any?>>("teamId" to bean.id.toInt(), "volunteerId" to ""),
                        false, false, 0, 0
                    )
                }
            }
        }
        mBinding.btnBk.setOnClickListener { finish() }
        mViewModel.getActivityInfo(activityId).observe(this) { bean ->
            if (bean.teamId == teamId && bean.status != "noaudit") {
                mBinding.btnSign.visibility = View.VISIBLE
                mBinding.btnSign.setOnClickListener {
                    IntentTool.internalStartActivity(
                        this, TeamActivitySignActivity::class.java,
                        arrayOf<Pair<String, Any?>>("activityId" to activityId),
                        false, false, 0, 0
                    )
                }
            }
            // && binds tighter than ||, so this reads (own team, projectStatus 1 and released) or
            // activityType 1 or 2. For example, activityType 0 with projectStatus 2 gives false
            // and no audit button, while activityType 2 always enters.
            if (bean.projectStatus == 1 && bean.status == "released" && bean.teamId == teamId ||
                activityType == 1 || activityType == 2) {
                // Ordinary mode opens recruit audit, passing the limit and current recruit count.
                if (activityType !=1 && activityType != 2){
                    mBinding.btnAudit.visibility = View.VISIBLE
                    mBinding.btnAudit.setOnClickListener {
                        IntentTool.internalStartActivity(
                            this, TeamActivityRecruitAuditActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                "activityId" to bean.id,
                                "recruitLimit" to bean.recruitLimit,
                                "volunteerRecruitCount" to bean.volunteerRecruitCount
                            ),
                            false, false, 0, 0
                        )
                    }
                }else if (additionalTag){
                    // In supplementary modes the button is shown only when additionalTag is true;
                    // otherwise this block adds nothing.
                    mBinding.btnAudit.visibility = View.VISIBLE
                    // Type 1 labels and routes to the hour-record review list; type 2 to the
                    // supplementary-personnel list, both keyed by activityId.
                    mBinding.btnAudit.text = if (activityType == 1 ) "时长补录审核" else "补录人员列表"
                    mBinding.btnAudit.setOnClickListener {
                        if (activityType == 1){
                            IntentTool.internalStartActivity(
                                this, ManageAdditionalHourListActivity::class.java,
                                arrayOf<Pair<String, Any?>>("activityId" to activityId),
                                false, false, 0, 0
                            )
                        }else{
                            IntentTool.internalStartActivity(
                                this, ActivityAdditionalRecruitListActivity::class.java,
                                arrayOf<Pair<String, Any?>>("activityId" to activityId),
                                false, false, 0, 0
                            )
                        }
                    }
                    if (activityType ==2 ){
                        // Registered before either audit button can fire, so the outcome is
                        // caught; the toast shows approval text when the emitted value is 0 and
                        // rejection text otherwise.
                        mViewModel.success.observe(this) {
                            toast(if (it == 0) "审核成功" else "驳回成功")
                            // The result intent carries the position extra back to the caller
                            // before finishing.
                            setResult(Activity.RESULT_OK, Intent().apply {
                                IntentTool.fillIntentArguments(this, arrayOf<Pair<String, Any?>>("position" to position))
                            })
                            finish()
                        }
                        mBinding.btnOk.visibility = View.VISIBLE
                        mBinding.btnReject.visibility = View.VISIBLE
                        mBinding.btnOk.setOnClickListener {
                            // Approval sends status "finished" with flag 0 and no message.
                            mViewModel.additionalActivityAudit(activityId,"finished",0)
                        }

                        mBinding.btnReject.setOnClickListener {
                            // Rejection is two steps: RejectDialog collects the reason, then a
                            // confirmation dialog; only on confirm is "new" sent with flag 1 and
                            // that reason.
                            RejectDialog{ msg ->
                                showConfirmDialogs("驳回","是否确认驳回这条活动补录？", mListener = {
                                    onConfirmCallBack {
                                        mViewModel.additionalActivityAudit(activityId,"new",1,msg)
                                    }
                                })
                            }.showDialog(supportFragmentManager)
                        }
                    }
                }
            }

            // The QR code and share header appear only for the user's own team, projectStatus 1 or
            // 2, and status "released".
            if (bean.teamId == teamId &&
                (bean.projectStatus == 1 || bean.projectStatus == 2) &&
                bean.status == "released") {
                //二维码生成
                val createQRCode = UserModule.instance.createQRCode(
                    "https://wx.portal.example/volunteer-wx/#/home/signInActivity?id=${bean.id}&type=activity",
                    200, 200
                )
                // createQRCode can return null, in which case the code image is left untouched.
                createQRCode?.let { mBinding.code.loadImage(this, createQRCode) }
                mBinding.shareIcon.setOnClickListener {
                    // The icon reuses the share view's handler instead of opening the dialog
                    // itself.
                    mBinding.share.performClick()
                }
                mBinding.share.setOnClickListener {
                    ActivitySignCodeDialog(activityId).showDialog(supportFragmentManager)
                }
            } else {
                // Without sharing, hide the share controls and code area and collapse the app bar;
                // the toolbar gets a white background so it stays readable with no header behind
                // it.
                mBinding.shareIcon.visibility = View.GONE
                mBinding.share.visibility = View.GONE
                mBinding.barLayout.setExpanded(false)
                mBinding.codeLayout.visibility = View.GONE
                mBinding.toolbarLayout.setBackgroundColor(Color.WHITE)
            }

            // Rows are added in display order; each ListInfoBean's view type selects its layout in
            // the adapter.
            val infoList = arrayListOf<ListInfoBean>()
            infoList.add(ListInfoBean(Enumeration.INFO_TOP, bean.title, line = false))
            infoList.add(ListInfoBean(Enumeration.INFO_IMAGE, content = bean.cover.toNetUrl()))
            infoList.add(
                ListInfoBean(
                    Enumeration.INFO_TITLE,
                    title = "服务团队",
                    content = bean.volunteerTeam.name,
                    contentColor = R.color.colors_3E4ADE,
                    id = bean.teamId.toString()
                )
            )
            infoList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "服务对象", content = bean.serviceObjectLabel))
            infoList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "服务类别", content = bean.typeLabel))
            infoList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "项目开始日期", content = bean.startTime))
            infoList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "项目结束日期", content = bean.endTime))
            infoList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "项目时长", content = bean.activityHour.toString()))
            infoList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "项目地点", content = bean.address))
            infoList.add(ListInfoBean(viewType = Enumeration.INFO_TITLE, title = "志愿者保障", content = bean.volunteerSupportLabel))
            infoList.add(ListInfoBean(Enumeration.INFO_CONTENT, title = "项目描述", content = bean.detail, line = false))
            // INFO_LINE rows with lineHeight 12 split the list into description, contact and
            // recruitment sections.
            infoList.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight =  12))


            infoList.add(ListInfoBean(Enumeration.INFO_TITLE, title = "联系人姓名", content = bean.contactPerson))
            infoList.add(ListInfoBean(Enumeration.INFO_TITLE, title = "手机号码", content = bean.contactMobile))
            infoList.add(ListInfoBean(Enumeration.INFO_TITLE, title = "电子邮箱", content = bean.contactEmail, line = false))

            infoList.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))

            infoList.add(
                ListInfoBean(
                    Enumeration.INFO_RECRUIT,
                    title = "志愿者招募人数",
                    content = bean.recruitLimit.toString(),
                    isOpen = bean.isOpen
                )
            )
            // A null recruit date shows placeholder text instead of an empty value.
            infoList.add(ListInfoBean(Enumeration.INFO_TITLE, title = "招募开始日期", content = bean.recruitStartTime ?: "暂无"))
            infoList.add(ListInfoBean(Enumeration.INFO_TITLE, title = "招募结束日期", content = bean.recruitEndTime ?: "暂无"))
            infoList.add(ListInfoBean(Enumeration.INFO_CONTENT, title = "参加要求", content = bean.recruitRequirement))

            // The rejection reason row is added only when isReject equals 1.
            if (bean.isReject == 1) {
                infoList.add(ListInfoBean(Enumeration.INFO_CONTENT, title = "驳回理由", content = bean.refuseReason))
            }

            // The summary-report section is appended only in supplementary modes 1 and 2.
            if (activityType == 1 || activityType == 2) {
                infoList.add(ListInfoBean(Enumeration.INFO_LINE, lineHeight = 12))
                infoList.add(ListInfoBean(Enumeration.INFO_TOP, title = "总结上报信息", line = false))
                infoList.add(ListInfoBean(Enumeration.INFO_TITLE, title = "受众人数", content = bean.audienceNumber.toString()))
                infoList.add(ListInfoBean(Enumeration.INFO_CONTENT, title = "活动总结", content = bean.summary))
                val pictures = arrayListOf<String>()
                // fileNames is comma-separated; each piece becomes a network URL in order, so
                // "a.jpg,b.jpg" yields two images.
                bean.fileNames.split(",").forEach {
                    pictures.add(it.toNetUrl())
                }

                infoList.add(ListInfoBean(Enumeration.INFO_IMAGE_LIST, title = "上传图片", imageList = pictures))

                infoList.add(ListInfoBean(Enumeration.INFO_CONTENT, title = "补录原因", content = bean.additionalRecordingReason))

            }

            // On every emission the list is replaced and the adapter is attached again.
            adapter.setData(infoList)
            mBinding.recyclerView.adapter = adapter
        }
    }
}
