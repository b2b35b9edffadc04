/*
 * Shows an activity report form with three required inputs, validates it on submit and sends the
 * values through the view model. When the view model signals success, the screen returns RESULT_OK
 * with the position it was opened with, then finishes.
 */
package com.bravinex.volunteer.ui.activity.team.user.activity

import android.content.Intent
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.ActivityViewModel

/**
 * 活动上报//提交
 */
class TeamActivityReportedActivity : BaseVMActivity<ActivityViewModel, ViewModuleScrollViewBinding>() {
    private val validatorForm: ValidatorFrom by lazy {
        ValidatorFrom()
    }
    private val listViewTool: ListViewTool by lazy { ListViewTool() }
    private val activityId: Int by Extras("activityId", 0)
    /**
     * Defaults to -1 and is passed back unchanged in the result.
     */
    private val position: Int by Extras("position", -1)
    override fun initCreate() {
        setTitle("活动上报")
        mBinding.submit.text = "提交"
        // Whatever dialog state the view model emits is shown on this screen.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        mViewModel.success.observe(this) {
            val intent = Intent()
            // Only the position goes back to the caller, so the caller can identify the reported
            // entry.
            IntentTool.fillIntentArguments(
                intent, arrayOf(
                    "position" to position,
                )
            )
            setResult(RESULT_OK, intent)
            finish()
        }
        mBinding.submit.setOnClickListener {
            // Values are read by the ids given to the form rows below, so each key here must match
            // a row's id.
            val validator = validatorForm.validator()
            if (validator.success()) {
                mViewModel.activityReport(
                    activityId,
                    validator["audienceNumber"]?.value.toString().toInt(),
                    validator["summary"]?.value.toString(),
                    validator["fileNames"]?.value.toString()
                )
            }
        }

        // Rows appear in list order: summary, then audience number, then images.
        val viewModuleList = mutableListOf<ViewModuleItemBean>()
        viewModuleList.add(
            ViewModuleItemBean(
                ViewType.CONTENT_LONG,
                title = "上报内容",
                editHint = "请填写上报内容",
                must = true,
                maxLength = 100,
                id = "summary"
            )
        )
        // A default-constructed item sits between the input rows.
        viewModuleList.add(ViewModuleItemBean())
        viewModuleList.add(
            ViewModuleItemBean(
                ViewType.EDIT, title = "受众人数",
                editHint = "请输入受众人数",
                must = true,
                inputType = EditInputType.NUMBER,
                id = "audienceNumber"
            )
        )
        viewModuleList.add(ViewModuleItemBean())
        // Allows up to five images.
        viewModuleList.add(
            ViewModuleItemBean(
                ViewType.UP_IMAGE_LIST, "上报图片",
                imageMax = 5,
                must = true,
                id = "fileNames",
            )
        )
        viewModuleList.add(ViewModuleItemBean())
        // Receives the same validatorForm that the submit handler later validates.
        listViewTool.initView(
            this,
            mBinding.layout,
            supportFragmentManager,
            viewModuleList,
            validatorForm
        )
    }
}
