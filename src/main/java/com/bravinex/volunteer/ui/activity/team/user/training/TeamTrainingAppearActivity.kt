/*
 * Collects a training report for one training and sends it to the server. A long-text field and an
 * image-upload field are described as ViewModuleItemBean entries and rendered by ListViewTool,
 * which also registers them with validatorForm. The submit button reads both fields back by their
 * ids only when validation succeeds, then calls the view model. The view model's success signal
 * closes the screen and returns the launcher's position extra as the result.
 */
package com.bravinex.volunteer.ui.activity.team.user.training

import android.app.Activity
import android.content.Intent
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.TrainingViewModel

class TeamTrainingAppearActivity : BaseVMActivity<TrainingViewModel, ViewModuleScrollViewBinding>() {
    private val validatorForm by lazy { ValidatorFrom() }
    private val listViewTool by lazy { ListViewTool() }
    private val trainingId: Int by Extras("trainingId", 0)
    /**
     * Defaults to -1 when the launcher passes no "position" extra; the value is only echoed back
     * in the result intent.
     */
    private val position: Int by Extras("position", -1)
    override fun initCreate() {
        setTitle("培训上报")
        mBinding.submit.text = "提交"
        mViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it, this) }
        // Returns RESULT_OK with the original position so the caller can tell which entry was
        // reported.
        mViewModel.success.observe(this) {
            toast("上报完成")
            val intent = Intent()
            IntentTool.fillIntentArguments(intent, arrayOf<Pair<String, Any?>>("position" to position))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mBinding.submit.setOnClickListener {
            // Nothing is sent unless every required field passes, so the empty text or zero images
            // never reach trainingReport.
            val result = validatorForm.validator()
            if (result.success()) {
                // Values are looked up by the ids given to the items below, so renaming an item id
                // here breaks this lookup.
                val value = result["summary"]?.value.toString()
                mViewModel.trainingReport(trainingId, value, result["fileNames"]?.value.toString())
            }
        }
        val list = mutableListOf<ViewModuleItemBean>()
        list.add(
            ViewModuleItemBean(
                ViewType.CONTENT_LONG,
                "上报内容",
                "请填写上报内容",
                id = "summary",
                must = true,
                maxLength = 100
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                ViewType.UP_IMAGE_LIST,
                "上报图片",
                id = "fileNames",
                must = true,
                imageMax = 4
            )
        )
        list.add(ViewModuleItemBean())
        // Must run after the list is complete, since the tool builds the views and validator
        // entries from this list.
        listViewTool.initView(this, mBinding.layout, supportFragmentManager, list, validatorForm)
    }
}
