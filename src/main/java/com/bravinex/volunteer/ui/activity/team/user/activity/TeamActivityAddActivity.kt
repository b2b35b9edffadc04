/*
 * Builds the form for publishing a team activity and submits it. Once the three dictionary lists
 * load, setData builds an ordered list of ViewModuleItemBean rows, and ListViewTool renders them
 * into mBinding.layout and registers each field id with the shared ValidatorFrom. The time-picker
 * rows check each other through single-field validator(id) lookups and the endTimeBinding field.
 * The switch row shows or hides the two rows after it and changes whether "ids" is required; it
 * relies on teamBinding, which the team-list row sets. On submit, the validated values are read by
 * id into an ActivityAdd and sent through ActivityViewModel, and a success event closes the
 * screen.
 */
package com.bravinex.volunteer.ui.activity.team.user.activity

import android.view.View
import androidx.core.view.get
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSwitchBinding
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.MapSelectBean
import com.bravinex.volunteer.response.business.activity.ActivityAdd
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.MapDialog
import com.bravinex.volunteer.ui.dialog.TimeSelectDialog
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.ActivityViewModel
import com.bravinex.volunteer.viewModel.DictToolViewModel

class TeamActivityAddActivity : BaseVMActivity<DictToolViewModel, ViewModuleScrollViewBinding>(){

    /**
     * Read from UserModule when the screen is created and sent unchanged on submit; it is 0 when
     * there is no team info.
     */
    private var teamId:Int = 0
    /**
     * Assigned by the team-list row's mCompleteListener. The switch listener reads it, so that row
     * must have reported before the switch is toggled, or this lateinit access throws.
     */
    private lateinit var teamBinding : ViewModuleRecyclerItemSelectBinding
    // 表单验证
    private val validatorForm by lazy { ValidatorFrom() }
    // 表单填充
    private val listViewTool by lazy { ListViewTool() }

    /**
     * Separate from mViewModel, which only loads dictionaries; this one saves the activity and
     * emits the dialog and success events.
     */
    private val activityViewModel by lazy { getActivityViewModel(ActivityViewModel::class.java) }
    /**
     * Null until the end-time row is first tapped, so until then the start-time picker skips the
     * end-time comparison.
     */
    private var endTimeBinding : ViewModuleRecyclerItemSelectBinding? = null
    override fun initCreate() {
        setTitle("发布项目（活动）")
        mBinding.submit.text = "发布"
        teamId = UserModule.instance.teamInfoBean?.teamId ?:0
        // Messages from the save request are shown through ShowDialogUtils; the non-null assertion
        // means a null message throws.
        activityViewModel.mDialog.observe(this){
            ShowDialogUtils.instance.dialog(it!!,this)
        }
        // Any success event closes the screen without returning a result.
        activityViewModel.mSuccess.observe(this) {
            finish()
        }
        mBinding.submit.setOnClickListener {
            // Validates every registered field at once, and values are read only when all of them
            // pass.
            val result = validatorForm.validator()
            if (result.success()){
                result.apply {
                    val activity = ActivityAdd()
                    // Each key passed to get must match an id given in setData; toString turns a
                    // missing value into the text "null".
                    activity.title = get("title")?.value.toString()
                    activity.cover = get("cover")?.value.toString()
                    activity.serviceObject = get("serviceObject")?.value.toString()
                    activity.type = get("type")?.value.toString()
                    activity.startTime = get("startTime")?.value.toString()
                    activity.endTime = get("endTime")?.value.toString()
                    // The region row's value is parsed as an integer id.
                    activity.regionId = get("regionId")?.value.toString().toInt()
                    get("address")?.value?.let {
                        if (it.isNotBlank()){
                            val arrayString = it.split(",")
                            if (arrayString.size >= 3){
                                activity.address = arrayString.dropLast(2).joinToString(",") + get("address2")?.value
                                activity.latitude = arrayString[arrayString.size - 2]
                                activity.longitude = arrayString[arrayString.size - 1]
                            }
                        }
                    }
                    activity.volunteerSupport = get("volunteerSupport")?.value.toString()
                    activity.detail = get("detail")?.value.toString()
                    activity.contactPerson = get("contactPerson")?.value.toString()
                    activity.contactMobile = get("contactMobile")?.value.toString()
                    activity.contactEmail = get("contactEmail")?.value.toString()
                    // Parsed as an integer; the field uses the NUMBER input type.
                    activity.recruitLimit = get("recruitLimit")?.value.toString().toInt()
                    activity.recruitStartTime = get("recruitStartTime")?.value.toString()
                    activity.recruitEndTime = get("recruitEndTime")?.value.toString()
                    activity.recruitRequirement = get("recruitRequirement")?.value.toString()
                    // A value of 1 means the switch is on. Then the comma-separated team ids are
                    // parsed, for example "4,9" becomes [4, 9]; otherwise an empty list is sent.
                    activity.isOpen = get("isOpen")?.value.toString().toInt()
                    if (activity.isOpen == 1){
                        val strings = get("ids")?.value.toString().split(",")
                        val list = ArrayList<Int>()
                        strings.forEach {
                            list.add(it.toInt())
                        }
                        activity.ids = list
                    }else{
                        activity.ids = ArrayList()
                    }
                    activity.teamId = teamId
                    activityViewModel.saveActivityApp(activity)
                }
            }
        }
        // Fetches three dictionary categories in one comma-joined request. The form is built only
        // after the result arrives, and each key must be in the map because of the non-null
        // assertions.
        mViewModel.getDictMapList("order_category,service_object,volunteer_support").observe(this){
            val orderCategoryList = it["order_category"]!!
            val serviceObjectList = it["service_object"]!!
            val volunteerSupportList = it["volunteer_support"]!!
            setData(orderCategoryList,serviceObjectList,volunteerSupportList)
        }
    }

    private fun setData(orderCategoryList: List<DictBean>,serviceObjectList:List<DictBean>,volunteerSupportList:List<DictBean>) {
        // Rows are kept in display order. The ViewModuleItemBean() entries between fields still
        // take positions, and the switch listener finds its neighbours by index, so inserting rows
        // near it shifts its targets.
        val data = ArrayList<ViewModuleItemBean>()
        // 项目名称
        data.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "项目名称", editHint = "请输入项目名称", must = true, id = "title"))
        data.add(ViewModuleItemBean())
        // 上传海报
        data.add(ViewModuleItemBean(viewType = ViewType.UP_IMAGE,textHint = "* 支持上传的格式为JPG、PNG", title = "活动海报", id = "cover"))
        data.add(ViewModuleItemBean())
        // 服务对象
        data.add(ViewModuleItemBean(viewType = ViewType.SELECT_MULTIPLE, title = "服务对象", editHint = "请选择服务对象", list = serviceObjectList , must = true, id = "serviceObject"))
        data.add(ViewModuleItemBean())
        // 服务类别
        data.add(ViewModuleItemBean(viewType = ViewType.SELECT_MULTIPLE, title = "服务类别", editHint = "请选择服务类别", must = true, list = orderCategoryList , id = "type"))
        data.add(ViewModuleItemBean())
        // 服务时间
        data.add(ViewModuleItemBean(viewType = ViewType.TIME, title = "活动开始时间", editHint = "请选择活动开始日期", must = true, id = "startTime", mSelectListener = { binding, position, adapter ->
            binding as ViewModuleRecyclerItemSelectBinding
            if (endTimeBinding == null || endTimeBinding?.editView?.getText().isNullOrBlank()){
                // No end time chosen yet, so any start time is accepted.
                val timeSelectDialog = TimeSelectDialog(type = 1, status = 1, mListener = {
                    binding.editView.setText(it)
                    binding.editView.value = it
                })
                timeSelectDialog.showDialog(supportFragmentManager)
            }else{
                // 已选结束时间时，开始时间不能晚于结束时间
                val timeSelectDialog = TimeSelectDialog(type = 1, status = 1, mListener = {
                    if (TimeUtils.formatDate(it,"yyyy-MM-dd HH:mm:ss").time > TimeUtils.formatDate(endTimeBinding?.editView?.getText().toString(), "yyyy-MM-dd HH:mm:ss").time){
                        // A start time later than the chosen end clears the field instead of
                        // keeping the old value, so the required check on startTime fails until
                        // the user picks again. Equal times are accepted.
                        binding.editView.setText("")
                        binding.editView.value = ""
                        binding.editView.showError("开始时间不能大于结束时间")
                        toast("开始时间不能大于结束时间")
                    }else{
                        binding.editView.setText(it)
                        binding.editView.value = it
                    }
                })
                timeSelectDialog.showDialog(supportFragmentManager)
            }
        }))
        data.add(ViewModuleItemBean())
        // Stores its binding for the start-time picker to compare against. The picker opens only
        // when startTime already validates; otherwise nothing happens and no message is shown.
        data.add(ViewModuleItemBean(viewType = ViewType.TIME, title = "活动结束时间", editHint = "请选择活动结束日期", must = true, id = "endTime", mSelectListener = { binding, position, adapter ->
            binding as ViewModuleRecyclerItemSelectBinding
            endTimeBinding = binding
            val validator = validatorForm.validator("startTime")
            if (validator.success()){
                val timeSelectDialog = TimeSelectDialog(type = 1, status = 2, startTime = validator.get("startTime")?.value.toString(), mListener = {
                    if (TimeUtils.formatDate(validator.get("startTime")?.value.toString(),"yyyy-MM-dd HH:mm:ss").time < TimeUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss").time){
                        // Accepted only when strictly later than the start time. For a start of
                        // 09:00, an end of 09:00 is rejected and the previous end value is kept.
                        endTimeBinding?.editView?.setText(it)
                        endTimeBinding?.editView?.value = it
                    }else{
                        endTimeBinding?.editView?.showError("结束时间不能小于开始时间")
                        toast("结束时间不能小于开始时间")
                    }
                })
                timeSelectDialog.showDialog(supportFragmentManager)
            }
        }))
        data.add(ViewModuleItemBean())
        // 项目区域
        data.add(ViewModuleItemBean(viewType = ViewType.REGION,must = true, title = "项目区域", editHint = "请选择项目区域", id = "regionId"))
        data.add(ViewModuleItemBean())
        // Requires a valid region first. The current text, or the region label when the field is
        // blank, is the map dialog's initial address with 0.0 coordinates.
        data.add(ViewModuleItemBean(viewType = ViewType.ADDRESS, title = "选择项目地址", editHint = "选择项目地址", must = true, id = "address", mSelectListener = { binding, position, adapter ->
            binding as ViewModuleRecyclerItemSelectBinding
            val validator = validatorForm.validator("regionId")
            if (validator.success()){
                // 未选地址时以所选区域作为地图初始位置
                var content = binding.editView.getText()
                if (content.isBlank()) content = validator.get("regionId")?.label.toString()
                val mapSelectBean = MapSelectBean(address = content,0.0,0.0)
                MapDialog(mapSelectBean){
                    binding.editView.setText(it.address)
                    // The shown text is only the address, but the value holds the comma-joined
                    // triple that submit splits.
                    binding.editView.value = "${it.address},${it.latitude},${it.longitude}"
                }.showDialog(supportFragmentManager)
            }
        }))
        data.add(ViewModuleItemBean())
        // Optional house number of up to 40 characters, appended to the map address on submit.
        data.add(ViewModuleItemBean(viewType = ViewType.CONTENT, title = "门牌号", editHint = "详细地址，例随缘大厦18楼1803室", maxLength = 40, id = "address2"))
        data.add(ViewModuleItemBean())
        // 志愿者保障
        data.add(ViewModuleItemBean(viewType = ViewType.SELECT_MULTIPLE, title = "志愿者保障", editHint = "请选择志愿者保障", list = volunteerSupportList , id = "volunteerSupport"))
        data.add(ViewModuleItemBean())
        data.add(ViewModuleItemBean(viewType = ViewType.CONTENT_LONG, title = "项目说明", editHint = "请输入内容", must = true, id = "detail", maxLength = 100))
        data.add(ViewModuleItemBean(lineHeight = 12))
        // 联系方式
        data.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "联系人", editHint = "请输入联系人姓名", must = true, id = "contactPerson"))
        data.add(ViewModuleItemBean())
        data.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "联系人手机号", editHint = "请输入联系人手机号码", must = true, id = "contactMobile", inputType = EditInputType.PHONE))
        data.add(ViewModuleItemBean())
        data.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "联系人电子邮箱", editHint = "请输入联系人电子邮箱", id = "contactEmail", inputType = EditInputType.EMAIL))
        data.add(ViewModuleItemBean(lineHeight = 12))
        // 志愿者招募
        data.add(ViewModuleItemBean(viewType = ViewType.TOP, title = "志愿者招募"))
        data.add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "招募人数", editHint = "请输入志愿者招募人数", must = true, id = "recruitLimit", inputType = EditInputType.NUMBER))
        data.add(ViewModuleItemBean())
        // Recruitment start must be strictly earlier than the activity start. For an activity
        // starting at 10:00, picking 10:00 is rejected and shows the error.
        data.add(ViewModuleItemBean(viewType = ViewType.TIME, title = "招募开始日期", editHint = "请选择招募开始日期", must = true, id = "recruitStartTime", mSelectListener = { binding, position, adapter ->
            binding as ViewModuleRecyclerItemSelectBinding
            val result = validatorForm.validator("startTime")
            if (result.success()){
                TimeSelectDialog(type = 1, status = 3, startTime = result.get("startTime")?.value.toString(), mListener = {
                    if (TimeUtils.formatDate(result.get("startTime")?.value.toString(),"yyyy-MM-dd HH:mm:ss").time > TimeUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss").time){
                        binding.editView.setText(it)
                        binding.editView.value = it
                    }else{
                        binding.editView.showError("招募开始时间不能大于活动开始时间")
                        toast("招募开始时间不能大于活动开始时间")
                    }
                }).showDialog(supportFragmentManager)
            }else{
                toast("请先选择活动开始时间!")
            }

        }))
        data.add(ViewModuleItemBean())
        // Requires a valid recruitment start (silently) and a valid activity end (with a toast).
        // Both are passed to the dialog as bounds, and the pick must be strictly after the
        // recruitment start.
        data.add(ViewModuleItemBean(viewType = ViewType.TIME, title = "招募截止日期", editHint = "请选择招募截止日期", must = true, id = "recruitEndTime", lineType = 1, mSelectListener = { binding, position, adapter ->
            binding as ViewModuleRecyclerItemSelectBinding
            val startTimeResult = validatorForm.validator("recruitStartTime")
            if (startTimeResult.success()){
                val endTimeResult = validatorForm.validator("endTime")
                if (endTimeResult.success()){
                    TimeSelectDialog(type = 1, status = 4, startTime = startTimeResult.get("recruitStartTime")?.value.toString(), endTime = endTimeResult.get("endTime")?.value.toString(), mListener = {
                        if (TimeUtils.formatDate(startTimeResult.get("recruitStartTime")?.value.toString(),"yyyy-MM-dd HH:mm:ss").time < TimeUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss").time){
                            binding.editView.setText(it)
                            binding.editView.value = it
                        }else{
                            binding.editView.showError("招募结束时间不能小于招募开始时间")
                            toast("招募结束时间不能小于招募开始时间")
                        }
                    }).showDialog(supportFragmentManager)
                }else{
                    toast("请先选择活动结束时间")
                }
            }
        }))
        // Informational row with no id, so the validator does not read it.
        data.add(ViewModuleItemBean(viewType = ViewType.TIPS, title = "招募结束时间可与志愿项目结束时间相同"))
        data.add(ViewModuleItemBean())
        data.add(ViewModuleItemBean(viewType = ViewType.CONTENT_LONG, title = "招募要求", editHint = "请输入内容", must = true, id = "recruitRequirement", maxLength = 100))
        data.add(ViewModuleItemBean())
        // 开关控制其后两项（分隔与团队列表）的显示及团队列表是否必填
        data.add(ViewModuleItemBean(viewType = ViewType.SWITCH, title = "招募范围", id = "isOpen", mSelectListener = { viewBinding, position, adapter ->
            viewBinding as ViewModuleRecyclerItemSwitchBinding
            val open = viewBinding.switchView.getSwitchView().isChecked
            if (open){
                // position + 1 and position + 2 are the separator and the team-list row declared
                // right after the switch. On switch-on, "ids" is registered again with a non-empty
                // rule.
                mBinding.layout.get(position + 1).visibility = View.VISIBLE
                mBinding.layout.get(position + 2).visibility = View.VISIBLE
                validatorForm.input(teamBinding.editView,"ids"){
                    isNotEmpty()
                }
            }else{
                mBinding.layout.get(position + 1).visibility = View.GONE
                mBinding.layout.get(position + 2).visibility = View.GONE
                // Registering "ids" with an empty rule block lets an empty team selection pass
                // validation while the switch is off.
                validatorForm.input(teamBinding.editView,"ids"){}
            }
        }))
        // Starts with the same visibility value as the team list, so the two show and hide
        // together.
        data.add(ViewModuleItemBean(visibility = 1))
        // 选择招募志愿者团队
        data.add(ViewModuleItemBean(viewType = ViewType.TEAM_SELECT_LIST, title = "招募团队列表", editHint = "请选择团队列表",must = true, id = "ids",label = "已选择1个团队", teamTreeSelectMaxCount = 3, visibility = 1, mCompleteListener = { it, position ->
            teamBinding = it as ViewModuleRecyclerItemSelectBinding
        }))
        data.add(ViewModuleItemBean())
        // The agreement text comes from a string resource.
        data.add(ViewModuleItemBean(viewType = ViewType.AGREEMENT, title = "发布项目服务协议", id = "agreement", agreementContentId = R.string.agreement_activity_add))

        // Renders all rows and registers their fields with validatorForm; this must run after the
        // list is complete, because the submit and picker lookups use these registrations.
        listViewTool.initView(this,mBinding.layout,supportFragmentManager,data,validatorForm)
    }

}
