/*
 * Shows a form for reporting the completion of a team demand and sends it through the shared view
 * model. The field list built here is handed to ListViewTool together with validatorForm. The
 * submit handler later reads the entries back by the same id strings, so each id must match the
 * key read on submit. Any emission from the view model's success data closes the screen.
 */
package com.bravinex.volunteer.ui.activity.team.user.share.distributeOrder

import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.ShareViewModel

class TeamDistributeOrderAppearActivity : BaseVMActivity<ShareViewModel, ViewModuleScrollViewBinding>() {
    private val validatorForm by lazy { ValidatorFrom() }
    private val listViewTool by lazy { ListViewTool() }
    private val demandId by Extras("demandId", 0)


    override fun initCreate() {
        setTitle("上报")
        mViewModel.success.observe(this){
            finish()
        }
        mBinding.submit.setOnClickListener {
            // The result's success() gates the request: when it is false, nothing is sent and the
            // form stays open.
            val validator = validatorForm.validator()
            if (validator.success()) {
                // Values are looked up by the ids given to the items below. A missing entry or a
                // null value becomes the text "null", because toString() is applied to the
                // nullable result.
                mViewModel.teamDemandComplete(
                    demandId,
                    validator["teamPersonnel"]?.value.toString(),
                    validator["teamTime"]?.value.toString(),
                    validator["teamResults"]?.value.toString(),
                    validator["imageList"]?.value.toString()
                )
            }
        }
        // Blank ViewModuleItemBean() entries built from default arguments sit between the four
        // fields, and the order of this list is the order handed to initView.
        val list = mutableListOf<ViewModuleItemBean>()
        list.add(ViewModuleItemBean(ViewType.EDIT, "服务人员", "请输入相关服务人员姓名", must = true, id = "teamPersonnel"))
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                ViewType.TIME,
                "处理时间",
                "请选择",
                must = true,
                timeStatus = 2,
                timeType = 1,
                id = "teamTime"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                ViewType.CONTENT_LONG,
                "处理结果",
                "请填写处理结果",
                must = true,
                maxLength = 100,
                id = "teamResults"
            )
        )
        list.add(ViewModuleItemBean())
        // Configured with imageMax = 3. Whatever value this field holds reaches teamDemandComplete
        // as a single string through toString().
        list.add(
            ViewModuleItemBean(
                ViewType.UP_IMAGE_LIST,
                "上报图片",
                must = true,
                id = "imageList",
                imageMax = 3
            )
        )
        list.add(ViewModuleItemBean())
        // This is the only place validatorForm is given to the field builder, so the submit
        // handler relies on this call having run.
        listViewTool.initView(this, mBinding.layout, supportFragmentManager, list, validatorForm)
    }
}
