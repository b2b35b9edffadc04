/*
 * Builds a form for the current volunteer to submit a wish and sends it through WishViewModel.
 * Setup observes dialog and success events and wires the submit button. When a volunteer profile
 * exists, it then asks RegionToolViewModel for that volunteer's service region. Each region result
 * calls setData, which fills in userId and builds the form rows, so the form and submission depend
 * on that lookup finishing. The rows are handed to ListViewTool together with validatorForm, and
 * the submit handler reads the validated values back from that validator by id.
 */
package com.bravinex.volunteer.ui.activity.wish

import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.response.db.RegionBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.RegionToolViewModel
import com.bravinex.volunteer.viewModel.WishViewModel
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding

class WishAddActivity:BaseVMActivity<WishViewModel,ViewModuleScrollViewBinding>() {

    /**
     * Shared with listViewTool.initView, which receives the form rows; the submit handler reads
     * results from it by row id.
     */
    private val validatorForm by lazy { ValidatorFrom() }
    private val listViewTool by lazy { ListViewTool() }
    private val regionToolViewModel by lazy { getActivityViewModel(RegionToolViewModel::class.java) as RegionToolViewModel }
    private lateinit var volunteerInfoBean:VolunteerInfoBean
    /**
     * Stays empty until setData runs, so the blank check on submit also covers a missing profile
     * or a region lookup that has not returned.
     */
    private var userId:String = ""

    override fun initCreate() {
        setTitle("我有心愿")

        mViewModel.mDialog.observe(this){
            ShowDialogUtils.instance.dialog(it,this)
        }

        mViewModel.success.observe(this){
            toast("心愿提交成功")
            finish()
        }

        mBinding.submit.setOnClickListener {
            if(userId.isBlank()){
                toast("仅限志愿者操作")
                return@setOnClickListener
            }
            val result = validatorForm.validator()
            if (result.success()){
                val param = mutableMapOf<String,String>()
                // Only the rows with an id of regionId, address, description or isPublic are read
                // here, plus a fixed userType and the userId. The name and phone rows are shown
                // but not sent.
                param["userType"] = "1"
                param["regionId"] = result.get("regionId")?.value.toString()
                param["address"] = result.get("address")?.value.toString()
                param["description"] = result.get("description")?.value.toString()
                param["isPublic"] = result.get("isPublic")?.value.toString()
                param["userId"] = userId
                mViewModel.wishSave(param)
            }
        }

        // Each region result rebuilds the whole form.
        regionToolViewModel.regionInfo().observe(this){ data ->
            setData(data)
        }

        // With no volunteer profile, no region request is made, so the form stays empty and
        // submission is refused.
        UserModule.instance.volunteerInfoBean?.let {
            volunteerInfoBean = it
            regionToolViewModel.getRegionInfo(volunteerInfoBean.serviceRegionId)
        }
    }

    /**
     * volunteerInfoBean is always assigned here, because the region request is only made after it
     * is set.
     */
    private fun setData(region:RegionBean) {
        val list = mutableListOf<ViewModuleItemBean>()
        userId = volunteerInfoBean.volunteerId.toString()
        list.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "姓名", editHint = "请输入姓名", must = true, disable = false, value = volunteerInfoBean.name))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "手机号码", editHint = "请输入手机号码", must = true, inputType = EditInputType.PHONE, disable = false, value = volunteerInfoBean.phone))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.CONTENT_LONG, title = "心愿内容", editHint = "请输入心愿内容", must = true, maxLength = 100, id = "description"))
        list.add(ViewModuleItemBean())
        // Preselects the volunteer's service region. The label joins the parent and region names
        // with no separator, so "A" and "B" show as "AB".
        list.add(ViewModuleItemBean(viewType = ViewType.REGION, title = "所在区域", editHint = "请选择所在区域", must = true, value = volunteerInfoBean.serviceRegionId.toString(), label = "${region.regionParentName}${region.regionName}", id = "regionId"))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "详细地址", editHint = "请输入详细地址", must = true, id = "address"))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.RADIO, title = "是否公开", must = true, id = "isPublic"))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(viewType = ViewType.AGREEMENT, title = "发布心愿服务协议", id = "agreement", agreementContentId = R.string.agreement_wish))
        listViewTool.initView(this, mBinding.layout, supportFragmentManager,list,validatorForm)

    }
}
