/*
 * Builds a form for a team's training application and submits it. Two dictionary lists are fetched
 * first, and the form rows are built only once they arrive. The rows and one shared validator are
 * handed to ListViewTool, which renders them. The date rows check one another through that
 * validator and a saved binding of the end-date row, so that training and signup times stay in
 * order. On submit, every value is copied into a TrainingSaveBean and sent through
 * TrainingViewModel. A success event shows a toast and closes the screen.
 */
package com.bravinex.volunteer.ui.activity.team.user.training

import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.TimeUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.MapSelectBean
import com.bravinex.volunteer.response.business.training.TrainingSaveBean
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
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.TrainingViewModel

/**
 * DictToolViewModel is the main view model and only loads the dictionaries; saving goes through
 * the separate trainingViewModel.
 */
class TeamTrainingAddActivity :
    BaseVMActivity<DictToolViewModel, ViewModuleScrollViewBinding>() {
    /**
     * One lazy instance is passed to ListViewTool and is also queried by the submit handler and
     * the picker listeners, so they all read the same field values.
     */
    private val validatorForm by lazy {
        ValidatorFrom()
    }
    private val listViewTool by lazy {
        ListViewTool()
    }

    /**
     * Exposes mDialog and mSuccess, which are observed in initCreate, and releaseApp, which sends
     * the form.
     */
    private val trainingViewModel by lazy {
        getActivityViewModel(TrainingViewModel::class.java)
    }
    /**
     * Falls back to 0 when the user has no team info, and that 0 is then sent as the teamId.
     */
    private var teamId: Int = 0
    override fun initCreate() {
        title = "培训申请"
        teamId = UserModule.instance.teamInfoBean?.teamId ?: 0
        trainingViewModel.mDialog.observe(this){
            ShowDialogUtils.instance.dialog(it, this)
        }
        trainingViewModel.mSuccess.observe(this){
            toast("培训发布成功")
            finish()
        }
        mBinding.submit.setOnClickListener {
            // Validates the whole form; nothing is built or sent unless it succeeds.
            val validator = validatorForm.validator()
            if (validator.success()){
                val trainingSaveBean = TrainingSaveBean()
                trainingSaveBean.teamId = teamId
                // Because of `?.value.toString()`, a missing entry yields the text "null" instead
                // of an empty string.
                trainingSaveBean.title = validator["title"]?.value.toString()
                trainingSaveBean.fileName = validator["fileName"]?.value.toString()
                // personNumber and regionId are parsed with toInt, so these rows must hold
                // whole-number text when submit is pressed.
                trainingSaveBean.personNumber = validator["personNumber"]?.value.toString().toInt()
                trainingSaveBean.startDate = validator["startDate"]?.value.toString()
                trainingSaveBean.endDate = validator["endDate"]?.value.toString()
                trainingSaveBean.period = validator["period"]?.value.toString()
                trainingSaveBean.trainingType = validator["trainingType"]?.value.toString()
                trainingSaveBean.trainingMethod = validator["trainingMethod"]?.value.toString()
                trainingSaveBean.regionId = validator["regionId"]?.value.toString().toInt()
                // address value is stored as "address,latitude,longitude"
                val addressSplit = validator["address"]?.value?.takeIf { it.isNotBlank() }?.split(",")
                // The last two parts are the coordinates built by the map picker, the rest is the
                // map address, joined directly with the house-number field.
                if (addressSplit != null && addressSplit.size >= 3){
                    // Example: value "Main St,12,30.5,114.3" with house number "Room 5" splits
                    // into four parts. dropLast(2) rejoins "Main St,12", so address becomes "Main
                    // St,12Room 5", latitude "30.5" and longitude "114.3". With fewer than three
                    // parts, all three fields stay unset.
                    trainingSaveBean.address = addressSplit.dropLast(2).joinToString(",")+validator["address2"]?.value
                    trainingSaveBean.latitude = addressSplit[addressSplit.size - 2]
                    trainingSaveBean.longitude = addressSplit[addressSplit.size - 1]
                }
                trainingSaveBean.content = validator["content"]?.value.toString()
                trainingSaveBean.contactPerson = validator["contactPerson"]?.value.toString()
                trainingSaveBean.contactNumber = validator["contactNumber"]?.value.toString()
                trainingSaveBean.signupStartTime = validator["signupStartTime"]?.value.toString()
                trainingSaveBean.signupEndTime = validator["signupEndTime"]?.value.toString()
                // Every submission is sent with the fixed status "noaudit".
                trainingSaveBean.status = "noaudit"

                trainingViewModel.releaseApp(trainingSaveBean)
            }
        }
        // Both dictionary types are requested in one comma-separated call. The `!!` means the
        // result map must contain both keys, or this observer throws.
        mViewModel.getDictMapList("training_type,training_method").observe(this){
            setData(it["training_type"]!!,it["training_method"]!!)
        }
    }
    /**
     * Stays null until the end-date row is first tapped. While it is null or its text is blank,
     * the start-date picker skips the ordering check.
     */
    var endTimeBinding:ViewModuleRecyclerItemSelectBinding?=null
    /**
     * Each row's id is the key the submit handler reads back from the validator. The argument-less
     * entries sit between the field rows.
     */
    private fun setData(trainingTypeList:List<DictBean>,trainingMethodList:List<DictBean>) {
        val items = ArrayList<ViewModuleItemBean>()
        items.add(ViewModuleItemBean(ViewType.EDIT,title = "培训主题", editHint = "请输入培训主题", must = true, id = "title"))
        items.add(ViewModuleItemBean())
        items.add(ViewModuleItemBean(ViewType.UP_IMAGE, title = "培训海报", must = true, id = "fileName",textHint = "* 支持上传的格式为JPG、PNG"))
        items.add(ViewModuleItemBean())
        items.add(ViewModuleItemBean(ViewType.EDIT, title = "培训人数", editHint = "请输入培训人数", must = true, id = "personNumber",inputType = EditInputType.NUMBER))
        items.add(ViewModuleItemBean())
        // When an end time already exists, both strings are parsed with "yyyy-MM-dd HH:mm:ss" and
        // compared in milliseconds. For example, a start one hour after the end clears this field
        // and shows an error.
        items.add(ViewModuleItemBean(ViewType.TIME, title = "培训开始时间", editHint = "请选择培训开始时间", must = true, id = "startDate",mSelectListener = { viewBinding, _, _ ->
            val binding=viewBinding as ViewModuleRecyclerItemSelectBinding
            if (endTimeBinding==null || endTimeBinding?.editView?.getText().isNullOrBlank()){
                TimeSelectDialog(type = 1, status = 1) {
                    binding.editView.setText(it)
                    // setText changes the visible text, while value is what the validator returns
                    // on submit; both are set together.
                    binding.editView.value = it
                }.showDialog(supportFragmentManager)
            }else{
                TimeSelectDialog(type = 1, status = 1) {
                    val startTime = TimeUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss").time
                    val endTime=TimeUtils.formatDate(endTimeBinding?.editView?.getText().toString(), "yyyy-MM-dd HH:mm:ss").time
                    // Only a strictly later start is rejected, so a start equal to the end is
                    // accepted here, although the end-date row rejects that same pair.
                    if (startTime > endTime){
                        binding.editView.setText("")
                        binding.editView.value = ""
                        binding.editView.showError("开始时间不能大于结束时间")
                        toast("开始时间不能大于结束时间")
                    }else{
                        binding.editView.setText(it)
                        binding.editView.value = it
                    }
                }.showDialog(supportFragmentManager)
            } }))
        items.add(ViewModuleItemBean())
        // Saves this row's binding for the start-date check, then opens the picker only if
        // startDate validates; otherwise the tap does nothing.
        items.add(ViewModuleItemBean(ViewType.TIME, title = "培训结束时间", editHint = "请选择培训结束时间", must = true, id = "endDate",mSelectListener = { viewBinding, _, _ ->
            endTimeBinding = viewBinding as ViewModuleRecyclerItemSelectBinding
            val startDate= validatorForm.validator("startDate")
            if (startDate.success()){
                TimeSelectDialog(startTime = startDate["startDate"]?.value.toString(),status = 2,type = 1){
                    val startTime = TimeUtils.formatDate(startDate["startDate"]?.value.toString(), "yyyy-MM-dd HH:mm:ss").time
                    val endTime=TimeUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss").time
                    // The end must be strictly after the start. A rejected pick leaves the
                    // previous value in place and only shows the error.
                    if (startTime<endTime){
                        endTimeBinding?.editView?.setText(it)
                        endTimeBinding?.editView?.value = it
                    }else{
                        endTimeBinding?.editView?.showError("结束时间不能小于开始时间")
                        toast("结束时间不能小于开始时间")
                    }
                }.showDialog(supportFragmentManager)
            }
        }))
        items.add(ViewModuleItemBean())
        items.add(ViewModuleItemBean(ViewType.EDIT, title = "培训学时/小时", editHint = "请输入时长", must = true, id = "period",inputType = EditInputType.NUMBER))
        items.add(ViewModuleItemBean())
        // The type and method rows are not marked must, and their choices come from the dictionary
        // lists loaded in initCreate.
        items.add(ViewModuleItemBean(ViewType.SELECT, title = "培训类型", editHint = "请选择培训类型", id = "trainingType", list = trainingTypeList))
        items.add(ViewModuleItemBean())
        items.add(ViewModuleItemBean(ViewType.SELECT, title = "培训方式", editHint = "请选择培训方式", id = "trainingMethod", list = trainingMethodList))
        items.add(ViewModuleItemBean())
        items.add(ViewModuleItemBean(ViewType.REGION, title = "培训区域", editHint = "请选择培训区域", must = true, id = "regionId"))
        items.add(ViewModuleItemBean())
        // The map picker opens only after a region is chosen, because the region label can serve
        // as the starting search text.
        items.add(ViewModuleItemBean(ViewType.ADDRESS, title = "培训详细地址", editHint = "请输入培训详细地址", must = true, id = "address",rightImage = com.bravinex.volunteer.R.mipmap.com_icon_dd, mSelectListener = { viewBinding, _, _ ->
            val binding=viewBinding as ViewModuleRecyclerItemSelectBinding
            val validate=validatorForm.validator("regionId")
            if (validate.success()){
                // Uses the typed address if there is one, otherwise the region's label; the map
                // starts at coordinates 0.0, 0.0.
                val msg = binding.editView.getText().ifBlank {
                    validate.get("regionId")?.label.toString()
                }
                MapDialog(MapSelectBean(msg, 0.0, 0.0)){
                    binding.editView.setText(it.address)
                    // The field shows only the address, but its value is
                    // "address,latitude,longitude"; the submit handler splits on commas and reads
                    // the last two parts as the coordinates.
                    binding.editView.value = it.address+","+it.latitude+","+it.longitude
                }.showDialog(supportFragmentManager)
            } }))
        items.add(ViewModuleItemBean())
        // This text is appended directly after the map address on submit, with no separator.
        items.add(ViewModuleItemBean(ViewType.CONTENT, title = "门牌号", editHint = "详细地址", id = "address2",maxLength = 40))
        items.add(ViewModuleItemBean())
        items.add(ViewModuleItemBean(ViewType.CONTENT_LONG, title = "培训内容", editHint = "请输入内容", id = "content",maxLength = 100))
        items.add(ViewModuleItemBean())
        items.add(ViewModuleItemBean(ViewType.EDIT, title = "培训联系人姓名", editHint = "请输入培训联系人姓名", id = "contactPerson"))
        items.add(ViewModuleItemBean())
        items.add(ViewModuleItemBean(ViewType.EDIT, title = "联系人手机号", editHint = "请输入联系人手机号码", inputType = EditInputType.PHONE, id = "contactNumber"))
        items.add(ViewModuleItemBean(lineHeight = 12))
        items.add(ViewModuleItemBean(ViewType.TOP, title = "培训报名时间范围"))
        // Needs a training start first; otherwise a toast asks the user to pick it.
        items.add(ViewModuleItemBean(ViewType.TIME, title = "报名开始时间", editHint = "请选择报名开始时间", must = true, id = "signupStartTime",mSelectListener = { viewBinding, _, _ ->
            val binding=viewBinding as ViewModuleRecyclerItemSelectBinding
            val startDate= validatorForm.validator("startDate")
            if (startDate.success()){
                TimeSelectDialog(startTime = startDate["startDate"]?.value.toString(),status = 3,type = 1){
                    val startTime = TimeUtils.formatDate(startDate["startDate"]?.value.toString(), "yyyy-MM-dd HH:mm:ss").time
                    val endTime=TimeUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss").time
                    // Here startTime is the training start and endTime is the picked signup start.
                    // The pick is kept only if it is strictly earlier than the training start;
                    // otherwise the old value stays.
                    if (startTime>endTime){
                        binding.editView.setText(it)
                        binding.editView.value = it
                    }else{
                        binding.editView.showError("报名开始时间不能大于培训开始时间")
                        toast("报名开始时间不能大于培训开始时间")
                    }
                }.showDialog(supportFragmentManager)
            }else{
                toast("请先选择培训开始时间!")
            } }))
        items.add(ViewModuleItemBean())
        // Needs both a signup start and a training end. The dialog receives both as bounds. A
        // missing signup start does nothing, while a missing training end shows a toast.
        items.add(ViewModuleItemBean(ViewType.TIME, title = "报名结束时间", editHint = "请选择报名结束时间", must = true, id = "signupEndTime",lineType = 1,mSelectListener = { viewBinding, _, _ ->
            val binding=viewBinding as ViewModuleRecyclerItemSelectBinding
            val signupStartTime= validatorForm.validator("signupStartTime")
            if (signupStartTime.success()){
                val endDate= validatorForm.validator("endDate")
                if (endDate.success()){
                    TimeSelectDialog(startTime = signupStartTime["signupStartTime"]?.value.toString(), endTime = endDate["endDate"]?.value.toString(),status = 4,type = 1){
                        val startTime = TimeUtils.formatDate(signupStartTime["signupStartTime"]?.value.toString(), "yyyy-MM-dd HH:mm:ss").time
                        val endTime=TimeUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss").time
                        // The signup end must be strictly after the signup start. No check against
                        // the training end is made in this callback.
                        if (startTime<endTime){
                            binding.editView.setText(it)
                            binding.editView.value = it
                        }else{
                            binding.editView.showError("报名结束时间不能小于报名开始时间")
                            toast("报名结束时间不能小于报名开始时间")
                        }
                    }.showDialog(supportFragmentManager)
                }else{
                    toast("请先选择培训结束时间")
                }
            } }))
        items.add(ViewModuleItemBean())
        // Renders the rows into mBinding.layout. It must receive the same validatorForm that the
        // listeners and the submit handler query.
        listViewTool.initView(this,mBinding.layout,supportFragmentManager,items,validatorForm)
    }
}
