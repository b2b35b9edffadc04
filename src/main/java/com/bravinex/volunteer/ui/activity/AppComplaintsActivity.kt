/*
 * Shows a complaint form and sends its text through MainViewModel. The form is described as a list
 * of ViewModuleItemBean that ListViewTool renders into mBinding.layout, with validatorForm handed
 * over so the fields can be checked on submit. appComplaints runs only when validation passes, and
 * the success LiveData then shows a toast and closes the page. Dialog requests from the view model
 * are shown through ShowDialogUtils.
 */
package com.bravinex.volunteer.ui.activity

import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.MainViewModel
import com.bravinex.volunteer.databinding.ActivityAppComplaintsBinding

class AppComplaintsActivity :
        BaseVMActivity<MainViewModel, ActivityAppComplaintsBinding>() {
    private val validatorForm by lazy { ValidatorFrom() }
    private val listViewTool by lazy { ListViewTool() }
    override fun initCreate() {
        setTitle("投诉")
        val list = arrayListOf<ViewModuleItemBean>()

        // The id complaintsContent is the key read back on submit, and input is capped at 200
        // characters.
        list.add(
                ViewModuleItemBean(
                        viewType = ViewType.CONTENT_LONG,
                        title = "投诉内容",
                        editHint = "请输入投诉内容",
                        showTitleStart = true,
                        showTitle = true,
                        showTitleEnd = false,
                        id = "complaintsContent",
                        maxLength = 200,
                )
        )
        list.add(ViewModuleItemBean())
        listViewTool.initView(this, mBinding.layout, supportFragmentManager, list, validatorForm)
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        mViewModel.success.observe(this) {
            toast("投诉提交成功")
            finish()
        }
        mBinding.submit.setOnClickListener {
            val result = validatorForm.validator()
            if (result.success()) {
                val content = result.get("complaintsContent")
                // If no field with that id is found, the safe call yields null and toString sends
                // the text "null".
                mViewModel.appComplaints(content?.value.toString())
            }
        }
    }
}
