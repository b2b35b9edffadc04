/*
 * Builds and submits the booking form for one share. It reads the cached volunteer profile, asks
 * RegionToolViewModel to resolve that profile's service region, and builds the form rows only when
 * the region arrives. The rows are registered with validatorForm through ListViewTool. On submit,
 * the validated values are looked up by row id and passed to ShareViewModel with shareId and
 * userId. A success signal shows a toast and closes the screen.
 */
package com.bravinex.volunteer.ui.activity.share

import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.response.db.RegionBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.RegionToolViewModel
import com.bravinex.volunteer.viewModel.ShareViewModel

/**
 * 立即预约
 */
class ShareSubscribeAppointmentActivity : BaseVMActivity<ShareViewModel, ViewModuleScrollViewBinding>() {

    private val titles by Extras("title", "")
    /**
     * Defaults to 0 when the launching intent carries no shareId.
     */
    private val shareId by Extras("shareId", 0)

    /**
     * The same validator is passed to ListViewTool in setData and read on submit, so the keys read
     * on submit must match the row ids set there.
     */
    private val validatorForm by lazy { ValidatorFrom() }

    private val listViewTool by lazy { ListViewTool() }

    /**
     * Assigned only when UserModule holds volunteer info; setData reads it, so setData must not
     * run before that assignment.
     */
    private lateinit var volunteerInfoBean: VolunteerInfoBean

    private val regionToolViewModel by lazy { getActivityViewModel(RegionToolViewModel::class.java) }

    /**
     * Stays 0 when no volunteer info is cached, and that 0 is then sent with the booking.
     */
    private var userId = 0

    override fun initCreate() {
        setTitle(titles)

        mBinding.submit.setOnClickListener {
            // The request is sent only when validation passes; otherwise nothing else happens
            // here.
            validatorForm.validator().also {
                if (it.success()) {
                    mViewModel.volunteerSubscribe(
                        shareId,
                        userId,
                        it["serviceTime"]?.value.toString(),
                        it["serviceAddress"]?.value.toString(),
                        it["serviceDescribe"]?.value.toString(),
                        it["name"]?.value.toString(),
                        it["phone"]?.value.toString()
                    )
                }
            }

        }

        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, this)
        }
        // The value emitted is ignored; any emission counts as success.
        mViewModel.success.observe(this) {
            toast("预约成功...")
            finish()
        }

        //数据库地址转换
        regionToolViewModel.regionInfo().observe(this) { mRegionBean ->
            setData(mRegionBean)

        }

        //用户信息
        UserModule.instance.volunteerInfoBean?.apply {
            // The region request below fires only inside this block, so with no cached volunteer
            // info the form is never built.
            userId = this.volunteerId
            volunteerInfoBean = this
            regionToolViewModel.getRegionInfo(this.serviceRegionId)
        }

    }

    /**
     * Builds the form rows in display order and hands them to ListViewTool, which binds them into
     * the scroll layout.
     */
    private fun setData(region: RegionBean) {
        val list = ArrayList<ViewModuleItemBean>()

        list.add(
            ViewModuleItemBean(
                viewType = ViewType.REGION,
                title = "服务区域", editHint = "请选择服务区域",
                must = true,
                value = volunteerInfoBean.serviceRegionId.toString(),
                label = region.regionParentName + region.regionName,
                id = "regionId"
            )
        )
        // A default-constructed entry follows each field.
        list.add(ViewModuleItemBean())


        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "姓名", editHint = "请输入姓名",
                must = true,
                value = volunteerInfoBean.name,
                id = "name"
            )
        )
        list.add(ViewModuleItemBean())

        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "手机号码", editHint = "请输入手机号码",
                must = true,
                id = "phone",
                value = volunteerInfoBean.phone
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "详细地址", editHint = "请输入详细地址",
                must = true,
                value = volunteerInfoBean.address,
                id = "serviceAddress"
            )
        )
        list.add(ViewModuleItemBean())
        // Only this row and the remarks row below start without a value, so they must be filled
        // before validation passes.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.TIME,
                title = "服务时间", editHint = "请选择服务时间",
                must = true,
                id = "serviceTime",
                maxLength = 2,
                timeType = 1
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.CONTENT_LONG,
                title = "备注内容", editHint = "请输入备注内容",
                must = true,
                id = "serviceDescribe",
                minLines = 20
            )
        )
        list.add(ViewModuleItemBean())
        listViewTool.initView(this, mBinding.layout, this.supportFragmentManager, list, validatorForm)
    }
}
