/*
 * Builds a form for publishing a team service and submits it. Once the service_category dictionary
 * list arrives, setData hands ListViewTool the field descriptions together with the shared
 * ValidatorFrom, so the form only exists after that load. Pressing submit validates through that
 * same ValidatorFrom, copies each field value by its id into a string map along with the team id,
 * and passes the map to ShareViewModel.saveShare. ShareViewModel then drives the dialog and, on
 * success, a toast and closing of the screen.
 */
package com.bravinex.volunteer.ui.activity.team.user.share

import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.ShareViewModel

class TeamSharAddActivity : BaseVMActivity<DictToolViewModel,ViewModuleScrollViewBinding>() {

    /**
     * 团队ID
     */
    private var teamId: Int = 0

    /**
     * Shared with ListViewTool in setData; submit reads field values from it by the same ids given
     * there.
     */
    private val validatorForm by lazy { ValidatorFrom() }
    private val listViewTool by lazy { ListViewTool() }
    private val shareViewModel by lazy { getActivityViewModel(ShareViewModel::class.java) }

    override fun initCreate() {
        setTitle("发布服务")
        shareViewModel.mDialog.observe(this){
            ShowDialogUtils.instance.dialog(it!!,this)
        }

        shareViewModel.mSuccess.observe(this){
            "服务发布成功".toast()
            finish()
        }

        mBinding.submit.setOnClickListener {
            // Nothing is sent unless validation succeeds.
            val result = validatorForm.validator()
            if(result.success()){
                val map = mutableMapOf<String, String>()
                // If the result has no entry for an id, the safe call yields null and toString
                // turns it into the text "null".
                map["serviceCategory"] = result.get("serviceCategory")?.value.toString()
                map["regionId"] = result.get("regionId")?.value.toString()
                map["serviceStartTime"] = result.get("serviceStartTime")?.value.toString()
                map["serviceEndTime"] = result.get("serviceEndTime")?.value.toString()
                map["serviceDetail"] = result.get("serviceDetail")?.value.toString()
                map["teamId"] = teamId.toString()
                shareViewModel.saveShare(map)
            }
        }

        UserModule.instance.teamInfoBean?.let {
            teamId = it.teamId
        }

        // setData runs on every emission of this list, not only the first.
        mViewModel.getDictList("service_category").observe(this){
            setData(it!!)
        }
    }

    private fun setData(serviceCategoryList: List<DictBean>) {
        val list = arrayListOf<ViewModuleItemBean>()
        list.add(ViewModuleItemBean(viewType = ViewType.SELECT, title = "类型选择",
            editHint = "请选择类型选择", validator = true, id = "serviceCategory",
            list = serviceCategoryList))
        // Default-constructed items are placed between the fields here and below.
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.REGION, title = "服务区域",
            editHint = "请选择服务区域", validator = true, id = "regionId"))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.TIME, title = "服务开始日期",
            editHint = "请选择服务开始日期", validator = true, id = "serviceStartTime",
            timeType = 2))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.TIME, title = "服务截止日期",
            editHint = "请选择服务截止日期", validator = true, id = "serviceEndTime",
            timeType = 2))

        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.CONTENT_LONG, title = "服务详情",
            editHint = "可以提供的具体服务",
            maxLength = 100, validator = true, id = "serviceDetail"))
        list.add(ViewModuleItemBean())

        // The agreement item's id is not copied into the submit map.
        list.add(
            ViewModuleItemBean(viewType = ViewType.AGREEMENT,
            agreementContentId = R.string.agreement_share_add, id = "agreement", title = "发布服务协议")
        )

        listViewTool.initView(this, mBinding.layout, supportFragmentManager, list, validatorForm)
    }
}
