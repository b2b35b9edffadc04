/*
 * Builds a form for adding extra volunteer hours from a list of item descriptions, checks it on
 * submit and passes the field values to the view model. The activity id and list position come in
 * as intent extras. When the view model reports success, the position is returned with RESULT_OK
 * and the screen closes. setData renders the form through ListViewTool, which is given the same
 * validator that submit reads by field id, so the ids in both places must match. A link under the
 * form opens the agreement screen with the related legal text.
 */
package com.bravinex.volunteer.ui.activity.team.user.additional

import android.app.Activity
import android.content.Intent
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.dp2px
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.AgreementActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.ActivityViewModel

class TeamAdditionalHourAddActivity: BaseVMActivity<ActivityViewModel, ViewModuleScrollViewBinding>() {

    private val validatorForm by lazy { ValidatorFrom() }
    private val listViewTool by lazy { ListViewTool() }
    /**
     * activityId falls back to 0 and position to -1 when the extra is missing.
     */
    private val activityId by Extras("activityId", 0)
    private val position by Extras("position", -1)
    override fun initCreate() {
        setTitle("志愿者时长补录")
        mViewModel.mDialog.observe(this){ ShowDialogUtils.instance.dialog(it, this) }
        mViewModel.success.observe(this){
            // The caller gets back the position it passed in, so it can match the result to its
            // row; if no position was passed, it gets -1.
            setResult(Activity.RESULT_OK, Intent().apply {
                IntentTool.fillIntentArguments(this, arrayOf(
                    "position" to position
                ))
            })
            finish()
        }
        mBinding.submit.setOnClickListener {
            val result = validatorForm.validator()
            // Nothing is sent when validation fails, and every value is turned into a string
            // before it goes into the map.
            if (result.success()) {
                mViewModel.additionalTime(mutableMapOf(
                    "activityId" to activityId.toString(),
                    "volunteerName" to result["volunteerName"]?.value.toString(),
                    "certificateCode" to result["certificateCode"]?.value.toString(),
                    "additionalRecording" to result["additionalRecording"]?.value.toString(),
                    "fileNames" to result["fileNames"]?.value.toString()
                ))
            }

        }
        setData()
    }

    private fun setData() {
        val list = ArrayList<ViewModuleItemBean>()
        list.add(ViewModuleItemBean(ViewType.EDIT,"姓名","请输入志愿者姓名", must = true, id = "volunteerName"))
        // Default-built items are placed between the fields, so the list alternates between a
        // field and an empty item.
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(ViewType.EDIT,"身份证号","请输入志愿者身份证号", must = true, id = "certificateCode", inputType = EditInputType.ID_CARD))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(ViewType.CONTENT_LONG,"补录原因","请输入补录原因", must = true, maxLength = 100, id = "additionalRecording"))
        list.add(ViewModuleItemBean())
        // Up to four images can be attached, and at least this field is required.
        list.add(ViewModuleItemBean(ViewType.UP_IMAGE_LIST,"补录图片", must = true, id = "fileNames", imageMax = 4))
        list.add(ViewModuleItemBean())
        listViewTool.initView(this, mBinding.layout, supportFragmentManager, list, validatorForm)
        val textView = TextView(this)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        textView.setTextColor(ContextCompat.getColor(this, R.color.colors_3E4ADE))
        textView.text = "志愿者时长补录相关法律规范"
        textView.setOnClickListener { IntentTool.internalStartActivity(this, AgreementActivity::class.java, arrayOf(
            "title" to "志愿者时长补录相关法律规范",
            "content" to R.string.hour_content,
            "button" to false
        ), false, false, 0, 0) }
        // The link is centred and given a 16 dp top margin, which dp2px turns into pixels.
        textView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
            .apply { gravity = Gravity.CENTER }
            .apply { topMargin = 16f.dp2px() }
        // It is added after initView has filled the layout, so the link comes after the form rows.
        mBinding.layout.addView(textView)
    }


}
