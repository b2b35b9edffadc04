/*
 * Collects the basic details of an additional team activity as a dynamic form and stores them into
 * the ActivityAdditionalSave draft held by the activity-scoped ActivityViewModel. initCreate
 * requests three dictionary lists, and when they arrive setData builds ViewModuleItemBean rows
 * prefilled from the draft and passes them to ListViewTool along with the shared ValidatorFrom.
 * The row ids are the keys the btnNext handler reads back through validatorForm.validator(), so an
 * id changed in one place must be changed in the other. Cross-field checks such as end time after
 * start time and duration within that span live in per-row listeners. After a successful
 * validation the draft is written back and the user moves on to
 * teamAdditionalActivityAddVolunteerFragment.
 */
package com.bravinex.volunteer.ui.fragment.main.team.additional

import android.view.View
import androidx.navigation.Navigation
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FagmentTeamRegister3Binding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemEditBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.MapSelectBean
import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.dialog.MapDialog
import com.bravinex.volunteer.ui.dialog.TimeSelectDialog
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.ActivityViewModel
import com.bravinex.volunteer.viewModel.DictToolViewModel

class TeamAdditionalActivityAddInfoFragment:
    ChsVMBaseFragment<DictToolViewModel, FagmentTeamRegister3Binding>() {

    /**
     * One validator instance is shared by the form rows, the row listeners and the next button, so
     * all of them see the same field values.
     */
    private val validatorForm: ValidatorFrom by lazy { ValidatorFrom() }
    private val listViewTool: ListViewTool by lazy { ListViewTool() }
    private val activityViewModel: ActivityViewModel by lazy { getActivityViewModel(ActivityViewModel::class.java) }
    /**
     * The draft comes from the activity-scoped view model, so values entered here are still there
     * when the user navigates back, and setData uses them to prefill every row.
     */
    private val activityAdditionalSave: ActivityAdditionalSave by lazy { activityViewModel.getActivityAdditionalSave() }

    override fun initCreate() {
        // Only the next button is active on this page; btnUp is hidden.
        mBinding.btnUp.visibility = View.GONE
        mBinding.btnNext.setOnClickListener {
            // A call with no argument checks every registered field; the submit path below runs
            // only when all of them pass.
            val validator = validatorForm.validator()
            if (validator.success()) {
                activityAdditionalSave.title = validator["title"]?.value.toString()
                activityAdditionalSave.cover = validator["cover"]?.value.toString()
                activityAdditionalSave.type = validator["type"]?.value.toString()
                activityAdditionalSave.serviceObject = validator["serviceObject"]?.value.toString()
                activityAdditionalSave.volunteerSupport = validator["volunteerSupport"]?.value.toString()
                activityAdditionalSave.startTime = validator["startTime"]?.value.toString()
                activityAdditionalSave.endTime = validator["endTime"]?.value.toString()
                activityAdditionalSave.activityHour = validator["activityHour"]?.value.toString()
                // The region row stores its id as the value and the display name as the label, so
                // both come from the same entry.
                activityAdditionalSave.regionId = validator["regionId"]?.value.toString().toInt()
                activityAdditionalSave.regionLabel = validator["regionId"]?.label.toString()
                // The address value has the form "address,latitude,longitude", so the last two
                // comma parts are the coordinates and the rest is joined back as the address. For
                // example, "Main St, Bldg 3,31.2,121.5" gives the address "Main St, Bldg 3",
                // latitude "31.2" and longitude "121.5". If the value is blank or has fewer than
                // three parts, the stored address fields stay unchanged.
                validator["address"]?.let { bean ->
                    bean.value?.takeIf { it.isNotBlank() }?.split(",")?.let {
                        if (it.size >= 3) {
                            activityAdditionalSave.address = it.dropLast(2).joinToString(",")
                            activityAdditionalSave.latitude = it[it.size - 2]
                            activityAdditionalSave.longitude = it[it.size - 1]
                        }
                    }
                }
                activityAdditionalSave.addressContent = validator["addressContent"]?.value.toString()
                activityAdditionalSave.detail = validator["detail"]?.value.toString()
                activityAdditionalSave.contactPerson = validator["contactPerson"]?.value.toString()
                activityAdditionalSave.contactMobile = validator["contactMobile"]?.value.toString()
                activityAdditionalSave.contactEmail = validator["contactEmail"]?.value.toString()
                // The mutated draft is written back before navigating so the next fragment reads
                // the updated object from the shared view model.
                activityViewModel.setActivityAdditionalSave(activityAdditionalSave)
                Navigation.findNavController(it).navigate(R.id.teamAdditionalActivityAddVolunteerFragment)
            }
        }
        // The three dictionary codes go out in a single comma-separated request, and the result
        // map is keyed by those codes. The !! operators throw if any of the three keys is absent.
        mViewModel.getDictMapList("order_category,service_object,volunteer_support").observe(this) {
            setData(it["order_category"]!!, it["service_object"]!!, it["volunteer_support"]!!)
        }
    }

    /**
     * 设置数据
     */
    private fun setData(
        orderCategoryList: List<DictBean>,
        serviceObjectList: List<DictBean>,
        volunteerSupportList: List<DictBean>
    ) {
        // Rows appear on screen in insertion order. A default-constructed item sits between
        // fields, and the one with lineHeight = 12 sits before the contact block. Rows without
        // must = true (volunteer support, house number, email) are optional.
        val list = ArrayList<ViewModuleItemBean>()
        list.add(ViewModuleItemBean(
            viewType = ViewType.EDIT,
            title = "活动名称",
            editHint = "请输入活动名称",
            must = true,
            id = "title",
            value = activityAdditionalSave.title
        ))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(
            viewType = ViewType.UP_IMAGE,
            title = "活动海报",
            must = true,
            id = "cover",
            value = activityAdditionalSave.cover,
        ))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(
            viewType = ViewType.SELECT_MULTIPLE,
            title = "服务类别",
            editHint = "请选择服务类别",
            must = true,
            list = orderCategoryList,
            id = "type",
            value = activityAdditionalSave.type,
        ))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(
            viewType = ViewType.SELECT_MULTIPLE,
            title = "服务对象",
            editHint = "请选择服务对象",
            must = true,
            list = serviceObjectList,
            id = "serviceObject",
            value = activityAdditionalSave.serviceObject
        ))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(
            viewType = ViewType.SELECT_MULTIPLE,
            title = "志愿者保障",
            editHint = "请选择志愿者保障",
            list = volunteerSupportList,
            id = "volunteerSupport",
            value = activityAdditionalSave.volunteerSupport
        ))
        list.add(ViewModuleItemBean())
        // The start picker receives timeType, timeStatus and a start date from
        // TimeUtils.getDefaultDateStartDate(-15). The end-time listener below opens its dialog
        // with the same type and status.
        list.add(ViewModuleItemBean(
            viewType = ViewType.TIME,
            title = "活动开始时间",
            editHint = "请输入活动开始时间",
            must = true,
            id = "startTime",
            timeType = 1,
            timeStatus = 2,
            startTime = TimeUtils.getDefaultDateStartDate(-15),
            value = activityAdditionalSave.startTime
        ))
        list.add(ViewModuleItemBean())
        // The end-time row opens its picker only after startTime alone validates, so an end time
        // cannot be chosen before a start time exists.
        list.add(ViewModuleItemBean(
            viewType = ViewType.TIME,
            title = "活动截止时间",
            editHint = "请输入活动截止时间",
            must = true,
            id = "endTime",
            value = activityAdditionalSave.endTime,
            mSelectListener = { viewHolder, _, _ ->
                val selectViewHolder = viewHolder as ViewModuleRecyclerItemSelectBinding
                val validator = validatorForm.validator("startTime")
                if (validator.success()) {
                    // Both times are parsed with "yyyy-MM-dd HH:mm:ss" and compared in
                    // milliseconds. The check is strict, so an end time equal to the start is
                    // rejected. When the end time is accepted, both the shown text and the stored
                    // value are set, because the validator reads the value.
                    TimeSelectDialog(type = 1, status = 2, startTime = validator["startTime"]?.value.toString()) { date ->
                        if (TimeUtils.formatDate(validator["startTime"]?.value.toString(), "yyyy-MM-dd HH:mm:ss").time <
                            TimeUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss").time) {
                            selectViewHolder.editView.setText(date)
                            selectViewHolder.editView.value = date
                        } else {
                            selectViewHolder.editView.showError("结束时间不能小于开始时间")
                            toast("结束时间不能小于开始时间")
                        }
                    }.showDialog(childFragmentManager)
                }
            }
        ))
        list.add(ViewModuleItemBean())
        // The duration is checked on each text change against the chosen start and end times.
        list.add(ViewModuleItemBean(
            viewType = ViewType.EDIT,
            title = "活动时长",
            editHint = "请输入活动时长",
            must = true,
            id = "activityHour",
            value = activityAdditionalSave.activityHour,
            inputType = EditInputType.NUMBER,
            mAfterTextChanged = { viewHolder, value ->
                if (value.isNotBlank()) {
                    val validatorStart = validatorForm.validator("startTime")
                    val validatorEnd = validatorForm.validator("endTime")
                    // If either time fails validation, the duration is cleared, so it can only be
                    // kept once both times exist.
                    if (validatorStart.success() && validatorEnd.success()) {
                        val startTime = TimeUtils.timeToMillisecond(validatorStart["startTime"]?.value.toString(), "yyyy-MM-dd HH:mm:ss")
                        val endTime = TimeUtils.timeToMillisecond(validatorEnd["endTime"]?.value.toString(), "yyyy-MM-dd HH:mm:ss")
                        // hourSecond holds the milliseconds in one hour, 3,600,000, and the
                        // division below turns the time span into hours.
                        val hourSecond: Long = 60 * 60 * 1000
                        // For example, with start 09:00 and end 12:30 the span is 12,600,000 ms,
                        // which is 3.5 hours. Entering 4 clears the field and shows the error,
                        // while 3.5 is kept.
                        if (value.toFloat() > (endTime - startTime).toFloat() / hourSecond) {
                            val editViewHolder = viewHolder as ViewModuleRecyclerItemEditBinding
                            editViewHolder.editView.setText("")
                            editViewHolder.editView.showError("活动时长不能大于开始起止时间差")
                        }
                    } else {
                        val editViewHolder = viewHolder as ViewModuleRecyclerItemEditBinding
                        editViewHolder.editView.setText("")
                    }
                }
            }
        ))
        list.add(ViewModuleItemBean())
        // Prefill converts regionId to text, and btnNext converts it back with toInt.
        list.add(ViewModuleItemBean(
            viewType = ViewType.REGION,
            title = "活动区域",
            editHint = "请选择活动地点",
            must = true,
            id = "regionId",
            value = activityAdditionalSave.regionId.toString(),
            label = activityAdditionalSave.regionLabel
        ))
        list.add(ViewModuleItemBean())
        // The prefilled value uses the same "address,latitude,longitude" layout that the map
        // callback writes and that btnNext splits.
        list.add(ViewModuleItemBean(
            viewType = ViewType.ADDRESS,
            title = "活动详细地址",
            editHint = "请选择活动地址",
            value = "${activityAdditionalSave.address},${activityAdditionalSave.latitude},${activityAdditionalSave.longitude}",
            label = activityAdditionalSave.address,
            rightImage = R.mipmap.com_icon_dd,
            must = true,
            id = "address",
            mSelectListener = { viewHolder, _, _ ->
                val selectViewHolder = viewHolder as ViewModuleRecyclerItemSelectBinding
                val validator = validatorForm.validator("regionId")
                if (validator.success()) {
                    // The map search starts from the text already in the field or, when that is
                    // blank, from the label of the chosen region. The dialog opens only if a
                    // region has been validated first.
                    val searchText = if (selectViewHolder.editView.getText().isBlank())
                        validator["regionId"]?.label.toString() else selectViewHolder.editView.getText()
                    // The bean passes 0.0 for both coordinates, so the search relies on the text
                    // alone.
                    MapDialog(MapSelectBean(searchText, 0.0, 0.0)) { item ->
                         selectViewHolder.editView.setText(item.address)
                         // The field shows only the address, but the stored value packs the
                         // coordinates after it for btnNext to split.
                         selectViewHolder.editView.value = item.address + "," + item.latitude + "," + item.longitude
                    }.showDialog(childFragmentManager)
                }
            }
        ))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(
            viewType = ViewType.EDIT,
            title = "门牌号",
            editHint = "请输入门牌号",
            id = "addressContent",
            value = activityAdditionalSave.addressContent
        ))
        list.add(ViewModuleItemBean())
        // The description row uses the CONTENT view type and is limited to 100 characters.
        list.add(ViewModuleItemBean(
            viewType = ViewType.CONTENT,
            title = "活动说明",
            editHint = "请输入活动说明",
            must = true,
            id = "detail",
            maxLength = 100,
            value = activityAdditionalSave.detail
        ))
        list.add(ViewModuleItemBean(lineHeight = 12))
        list.add(ViewModuleItemBean(
            viewType = ViewType.EDIT,
            title = "联系人",
            editHint = "请输入联系人姓名",
            must = true,
            id = "contactPerson",
            value = activityAdditionalSave.contactPerson,
        ))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(
            viewType = ViewType.EDIT,
            title = "联系人手机号",
            editHint = "请输入联系人手机号",
            must = true,
            id = "contactMobile",
            value = activityAdditionalSave.contactMobile,
            inputType = EditInputType.PHONE
        ))
        list.add(ViewModuleItemBean())
        list.add(ViewModuleItemBean(
            viewType = ViewType.EDIT,
            title = "联系人邮箱",
            editHint = "请输入联系人邮箱",
            id = "contactEmail",
            value = activityAdditionalSave.contactEmail
        ))
        list.add(ViewModuleItemBean())
        // The view is built once, after the full list is assembled. From then on validatorForm is
        // the only route to the values the user enters.
        listViewTool.initView(requireContext(), mBinding.layout, childFragmentManager, list, validatorForm)
    }
}
