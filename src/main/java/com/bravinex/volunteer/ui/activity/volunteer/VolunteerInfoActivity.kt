/*
 * Shows the signed-in volunteer's profile as a generated form and lets the user edit and submit
 * it. On create it takes the volunteer from UserModule and loads eleven dictionaries through
 * DictToolViewModel. Only after they arrive does setData build viewDataList and hand it to
 * ListViewTool, together with the shared ValidatorFrom that updateVolunteerInfo later reads by row
 * id. The edit button's first press makes rows editable and re-renders them; its second press
 * validates the form and sends the values through VolunteerViewModel. The mSuccess states then
 * drive a refetch and a rebuild back to read-only mode, so setData must never run before every
 * dictionary list is assigned.
 */
package com.bravinex.volunteer.ui.activity.volunteer

import android.view.View
import androidx.core.view.get
import com.bravinex.library.bus.LiveDataBus
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityVolunteerInfoEditBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemRadioBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.util.toNetUrl
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

/**
 * mViewModel is the DictToolViewModel, used only for the dictionary lookup; loading and saving the
 * profile go through volunteerViewModel.
 */
class VolunteerInfoActivity : BaseVMActivity<DictToolViewModel, ActivityVolunteerInfoEditBinding>() {

    /**
     * Turns off the base toolbar; this screen wires its own back button (btnBk) in initCreate
     * instead.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig = super.getSystemStatusConfig().setToolbar(false)

    /**
     * Obtained with getActivityViewModel as a second view model beside mViewModel; initCreate
     * observes its mDialog and mSuccess streams.
     */
    private val volunteerViewModel: VolunteerViewModel by lazy { getActivityViewModel(VolunteerViewModel::class.java) }

    /**
     * Copied from the UserModule bean in initCreate and used for both the update call and the
     * refetch; it stays 0 when UserModule holds no bean.
     */
    private var volunteerId = 0

    //界面渲染数据
    private val viewDataList: MutableList<ViewModuleItemBean> by lazy { arrayListOf() }

    /**
     * One form shared by ListViewTool, the university radio listener and updateVolunteerInfo,
     * which reads its results by the row ids given in setData.
     */
    private val validatorForm: ValidatorFrom by lazy { ValidatorFrom() }

    private val listViewTool: ListViewTool by lazy { ListViewTool() }

    /**
     * Assigned in initCreate and again after a successful refetch; setData reads it, so it must be
     * set before setData runs.
     */
    private lateinit var volunteerInfoBean: VolunteerInfoBean

    /**
     * false is view mode and true is edit mode. The edit button reads it to choose between
     * entering edit mode and submitting, and mSuccess state 1 resets it to false.
     */
    private var editTag = false

    //国籍
    private lateinit var nationalityList: List<DictBean>

    //文化程度
    private lateinit var educationList: List<DictBean>

    //专业服务类别
    private lateinit var personalServiceCategoryList: List<DictBean>

    //服务领域
    private lateinit var personalServiceDomainList: List<DictBean>
    //特长
    private lateinit var specialtyTypeList: List<DictBean>
    //民族
    private lateinit var ethnicList: List<DictBean>
    //可供服务时间
    private lateinit var serviceTimeList: List<DictBean>
    //高校
    private lateinit var personalUniversityList: List<DictBean>
    //政治面貌
    private lateinit var politicsList: List<DictBean>
    //从业情况
    private lateinit var employmentList: List<DictBean>
    //血型
    private lateinit var boodList: List<DictBean>

    /**
     * Set by the university row's mCompleteListener and used by the isUniversity radio listener,
     * so that row must have rendered before the radio changes.
     */
    private lateinit var universityNameBinding: ViewModuleRecyclerItemSelectBinding

    override fun initCreate() {
        mBinding.btnBk.setOnClickListener { this.finish() }
        mBinding.btnEdit.setOnClickListener {
            // The second press only submits. editTag is cleared only when mSuccess reports 1, so a
            // failed validation leaves the form editable.
            if (editTag) {//提交修改
                updateVolunteerInfo()
            } else {//进入编辑状态
                editTag = true
                // Switches the button to its submit background; mSuccess state 1 switches it back.
                mBinding.btnEdit.setBackgroundResource(R.drawable.volunteer_info_edit_btn_2)
                // Counts only non-LINE rows, so separators do not shift the index. The first five
                // rows (loginName, no, name, certificateTypeLabel, certificateCode, i = 0..4) stay
                // read-only, and every row from headUrl at i = 5 onward becomes editable.
                var i = 0
                viewDataList.forEach {
                    if (it.viewType != ViewType.LINE) {
                        it.editTag = i > 4
                        ++i
                        // The row is matched by its title 手机号码 (id phone) and forced back to
                        // read-only after the count; renaming that title would make it editable.
                        // updateVolunteerInfo also leaves this row out of the request.
                        if (it.title == "手机号码") {
                            it.editTag = false
                        }
                    }
                }
                // Re-renders the same list with the new editTag values.
                listViewTool.initView(this, mBinding.layout, supportFragmentManager, viewDataList, validatorForm)
            }
        }
        // When UserModule holds no bean, no dictionaries are requested and setData never runs.
        UserModule.instance.volunteerInfoBean?.run {
            this@VolunteerInfoActivity.volunteerId = volunteerId
            this@VolunteerInfoActivity.volunteerInfoBean = this
            // The dictionary keys are joined by commas into one request, and the observer reads
            // the returned map by those same names.
            val dictayLiveData =
                mViewModel.getDictMapList("specialty_type,service_time,personal_service_category,bood_type,employment_status,education_background,ethnic,nationality,politics_status,personal_service_domain,personal_university")
            dictayLiveData.observe(this@VolunteerInfoActivity) { map ->
                this@VolunteerInfoActivity.specialtyTypeList = map["specialty_type"]!!
                this@VolunteerInfoActivity.serviceTimeList = map["service_time"]!!
                this@VolunteerInfoActivity.personalServiceCategoryList = map["personal_service_category"]!!
                this@VolunteerInfoActivity.boodList = map["bood_type"]!!
                this@VolunteerInfoActivity.employmentList = map["employment_status"]!!
                this@VolunteerInfoActivity.educationList = map["education_background"]!!
                this@VolunteerInfoActivity.ethnicList = map["ethnic"]!!
                this@VolunteerInfoActivity.nationalityList = map["nationality"]!!
                this@VolunteerInfoActivity.politicsList = map["politics_status"]!!
                this@VolunteerInfoActivity.personalServiceDomainList = map["personal_service_domain"]!!
                this@VolunteerInfoActivity.personalUniversityList = map["personal_university"]!!

                // Runs on every emission of the dictionary LiveData, and each run rebuilds the
                // form from volunteerInfoBean with every row read-only.
                setData()
            }
        }

        //加载状态弹框
        volunteerViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it!!, this) }

        // Drives the save cycle: 0 triggers a refetch of the volunteer, and 1 rebuilds the form
        // from UserModule in read-only mode. Any other value is ignored.
        volunteerViewModel.mSuccess.observe(this) {
            when (it) {
                //更新状态
                0 -> {
                    // Refetches by the same volunteerId that the update used.
                    volunteerViewModel.volunteerInfo(volunteerId, dialog = true, dbTag = true)
                }
                //请求成功
                1 -> {
                    // Inside let, it is the bean, not the state number. If UserModule holds no
                    // bean, nothing here runs and the screen stays in edit mode.
                    UserModule.instance.volunteerInfoBean?.let {
                        // Posts the refreshed bean on the updateHeadUrl channel before this screen
                        // rebuilds itself.
                        LiveDataBus.instance
                            .post("updateHeadUrl", it)
                        this.volunteerInfoBean = it
                        mBinding.btnEdit.setBackgroundResource(R.drawable.volunteer_info_edit_btn_1)
                        this.editTag = false
                        // setData rebuilds every row with editTag false, which matches the reset
                        // button and flag above.
                        setData()
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs validator on the shared form and sends nothing unless the result reports success. Each
     * request key is read from the result by the row id given in setData. An id missing from the
     * result gives a null value, and Kotlin's toString on null yields the text "null", which is
     * then sent.
     */
    private fun updateVolunteerInfo() {
        val result = validatorForm.validator()
        if (result.success()) {
            val params: MutableMap<String, String> = mutableMapOf()

            params["headUrl"] = result["headUrl"]?.value.toString()
            params["gender"] = result["gender"]?.value.toString()
            // This is the only renamed key: the form row id birthday is sent as birthdays.
            params["birthdays"] = result["birthday"]?.value.toString()
            params["country"] = result["country"]?.value.toString()

            params["nationality"] = result["nationality"]?.value.toString()
            params["nativePlace"] = result["nativePlace"]?.value.toString()
            params["recordOfFormalSchooling"] = result["recordOfFormalSchooling"]?.value.toString()
            params["politicalLandscape"] = result["politicalLandscape"]?.value.toString()
            params["employment"] = result["employment"]?.value.toString()
            params["boodType"] = result["boodType"]?.value.toString()

            // telephone is the fixed-line row; the phone row has no key here.
            params["telephone"] = result["telephone"]?.value.toString()
            params["email"] = result["email"]?.value.toString()
            // Sends the REGION row's value, which setData seeds with serviceRegionId, not the
            // regionName label.
            params["serviceRegionId"] = result["serviceRegionId"]?.value.toString()
            params["address"] = result["address"]?.value.toString()

            params["isUniversity"] = result["isUniversity"]?.value.toString()
            // Always sent. When isUniversity is 0, only the validation rule is dropped, so the
            // row's current content still goes out.
            params["universityName"] = result["universityName"]?.value.toString()
            params["publicExperience"] = result["publicExperience"]?.value.toString()

            params["serviceCategory"] = result["serviceCategory"]?.value.toString()
            params["serviceDomain"] = result["serviceDomain"]?.value.toString()
            params["specialty"] = result["specialty"]?.value.toString()
            params["serviceTime"] = result["serviceTime"]?.value.toString()

            // The reply is handled by the mSuccess observer set up in initCreate.
            this.volunteerViewModel.updateVolunteerInfo(volunteerId, params)
        }
    }

    /**
     * Clears and refills viewDataList, so repeated calls never duplicate rows, and then renders
     * it. Every row starts with editTag false. The edit handler later picks editable rows by
     * counting non-LINE rows, so adding or reordering rows before headUrl changes which ones
     * unlock. Row ids must match the keys read in updateVolunteerInfo.
     */
    private fun setData() {
        viewDataList.clear()
        viewDataList.apply {
            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "用户名",
                    value = volunteerInfoBean.loginName,
                    editTag = false,
                    id = "loginName"
                )
            )
            // LINE items are separators; the edit-mode counter skips them.
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "志愿者编号",
                    value = volunteerInfoBean.no,
                    editTag = false,
                    id = "no"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "姓名",
                    value = volunteerInfoBean.name,
                    editTag = false,
                    id = "name"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "证件类型",
                    value = volunteerInfoBean.certificateTypeLabel,
                    editTag = false,
                    id = "certificateTypeLabel"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            // This masks characters 4..13 with ten asterisks, e.g. "ABCD0123456789WXYZ" becomes
            // "ABCD**********WXYZ". A code shorter than 14 characters is shown as is.
            // String.replace changes every occurrence of that slice, not only the one at index 4.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "证件号码",
                    value = if (volunteerInfoBean.certificateCode.length >= 14) volunteerInfoBean.certificateCode.replace(
                        volunteerInfoBean.certificateCode.substring(4, 14),
                        "**********"
                    ) else volunteerInfoBean.certificateCode,
                    editTag = false,
                    id = "certificateCode"
                )
            )
            // A LINE with lineHeight = 8 closes each group of rows; plain separators between rows
            // keep the default.
            add(ViewModuleItemBean(viewType = ViewType.LINE, lineHeight = 8))

            // The display value is headUrl passed through toNetUrl, while the request sends
            // whatever the form returns for this id.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.UP_IMAGE,
                    title = "上传头像",
                    value = volunteerInfoBean.headUrl.toNetUrl(),
                    textHint = "* 支持上传的格式为JPG、PNG",
                    editTag = false,
                    id = "headUrl"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            // The stored codes are 1 for 男性 and 2 for 女性.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.RADIO,
                    title = "性别",
                    value = volunteerInfoBean.gender,
                    list = mutableListOf(
                        DictBean("男性", "1"),
                        DictBean("女性", "2")
                    ),
                    must = true,
                    editTag = false,
                    id = "gender"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.TIME,
                    title = "出生日期",
                    value = volunteerInfoBean.birthday,
                    must = true,
                    editHint = "请选择出生日期",
                    editTag = false,
                    id = "birthday"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            // Options come from the nationality dictionary, while the next row, whose id is
            // nationality, uses the ethnic dictionary. Request keys follow the row ids, not the
            // dictionary names.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "国家/地区",
                    value = volunteerInfoBean.country,
                    editHint = "请选择国家/地区",
                    list = nationalityList,
                    must = true,
                    editTag = false,
                    id = "country"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "民族",
                    value = volunteerInfoBean.nationality,
                    editHint = "请选择民族",
                    list = ethnicList,
                    must = true,
                    editTag = false,
                    id = "nationality"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            // nativePlace fills both value and label, and this is the only REGION row that sets
            // regionType = 1.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.REGION,
                    title = "籍贯",
                    value = volunteerInfoBean.nativePlace,
                    label = volunteerInfoBean.nativePlace,
                    editHint = "请选择籍贯",
                    must = true,
                    editTag = false,
                    id = "nativePlace",
                    regionType = 1
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "文化程度",
                    value = volunteerInfoBean.recordOfFormalSchooling,
                    editHint = "请选择文化程度",
                    list = educationList,
                    must = true,
                    editTag = false,
                    id = "recordOfFormalSchooling"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "政治面貌",
                    value = volunteerInfoBean.politicalLandscape,
                    editHint = "请选择政治面貌",
                    list = politicsList,
                    must = true,
                    editTag = false,
                    id = "politicalLandscape"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "从业情况",
                    value = volunteerInfoBean.employment,
                    editHint = "请选择从业情况",
                    list = employmentList,
                    must = true,
                    editTag = false,
                    id = "employment"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            // Not marked must, unlike the SELECT rows above it.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "血型",
                    value = volunteerInfoBean.boodType,
                    editHint = "请选择血型",
                    list = boodList,
                    editTag = false,
                    id = "boodType"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE, lineHeight = 8))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "固定电话",
                    value = volunteerInfoBean.telephone,
                    editHint = "请输入固定电话",
                    editTag = false,
                    id = "telephone"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            // inputType is PHONE, yet the edit handler keeps this row read-only by matching its
            // title.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "手机号码",
                    value = volunteerInfoBean.phone,
                    editHint = "请输入手机号码",
                    editTag = false,
                    inputType = EditInputType.PHONE,
                    id = "phone"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "电子邮箱",
                    value = volunteerInfoBean.email,
                    editHint = "请输入电子邮箱",
                    editTag = false,
                    id = "email"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            // value is the numeric region id as text and label is the shown name;
            // updateVolunteerInfo sends the value.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.REGION,
                    title = "居住地址",
                    value = volunteerInfoBean.serviceRegionId.toString(),
                    label = volunteerInfoBean.regionName.ifBlank { "" },
                    editHint = "请选择居住区域",
                    must = true,
                    editTag = false,
                    id = "serviceRegionId"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            // maxLength = 40 caps the detail address text.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.CONTENT,
                    title = "详细地址",
                    editHint = "详细地址",
                    value = volunteerInfoBean.address,
                    must = true,
                    maxLength = 40,
                    editTag = false,
                    id = "address"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE, lineHeight = 8))

            // Codes are 0 for 否 and 1 for 是. The listener hides or shows the two views after this
            // row's position and swaps the university validation rule.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.RADIO,
                    title = "是否是大学生",
                    value = volunteerInfoBean.isUniversity.toString(),
                    list = mutableListOf(
                        DictBean("否", "0"),
                        DictBean("是", "1")
                    ),
                    must = true,
                    editTag = false,
                    id = "isUniversity",
                    mSelectListener = { radioBinding, position, _ ->
                        //选择“否”时隐藏其后的占位行和高校项，且高校不再必填
                        when ((radioBinding as ViewModuleRecyclerItemRadioBinding).radioView.getRadioGroup().checkedRadioButtonId - 10) {
                            // The checked button id minus 10 picks the branch, and only 0 hides.
                            // position + 1 and position + 2 must be the placeholder LINE and the
                            // university row added right after this item, so no row may be
                            // inserted between them.
                            0 -> {
                                mBinding.layout[position + 1].visibility = View.GONE
                                mBinding.layout[position + 2].visibility = View.GONE
                                // Re-registers universityName with an empty rule block so the
                                // hidden university row no longer blocks validation; the else
                                // branch restores isNotEmpty.
                                validatorForm.input(universityNameBinding.editView, "universityName") {}
                            }
                            else -> {
                                mBinding.layout[position + 1].visibility = View.VISIBLE
                                mBinding.layout[position + 2].visibility = View.VISIBLE
                                validatorForm.input(universityNameBinding.editView, "universityName") {
                                    isNotEmpty()
                                }
                            }
                        }
                    }
                )
            )
            //行占位
            add(
                ViewModuleItemBean(
                    viewType = ViewType.LINE,
                    visibility = if (volunteerInfoBean.isUniversity == 1) 0 else 1
                )
            )
            // Visible only when isUniversity is 1 (visibility 0), like the placeholder before it.
            // mCompleteListener stores the binding for the radio listener, and when isUniversity
            // is 0 it drops the rule at first render so the hidden row starts out optional.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "高校",
                    value = volunteerInfoBean.universityName,
                    editHint = "请选择联高校",
                    must = true,
                    list = personalUniversityList,
                    editTag = false,
                    id = "universityName",
                    mCompleteListener = { select, _ ->
                        universityNameBinding = select as ViewModuleRecyclerItemSelectBinding
                        if (volunteerInfoBean.isUniversity == 0) {
                            validatorForm.input(universityNameBinding.editView, "universityName") {}
                        }
                    },
                    visibility = if (volunteerInfoBean.isUniversity == 1) 0 else 1
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE, lineHeight = 8))

            // Codes are reversed from isUniversity: 否 is 1 and 是 is 0, so publicExperience 0
            // selects 是.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.RADIO,
                    title = "是否公开展示志愿经历",
                    value = volunteerInfoBean.publicExperience.toString(),
                    list = mutableListOf(
                        DictBean("否", "1"),
                        DictBean("是", "0")
                    ),
                    must = true,
                    editTag = false,
                    id = "publicExperience"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE, lineHeight = 8))

            // Of the four LIST rows, serviceCategory and serviceDomain are must, while serviceTime
            // and specialty are not.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.LIST,
                    title = "服务类别",
                    must = true,
                    editHint = "请选择服务类别",
                    value = volunteerInfoBean.serviceCategory,
                    list = personalServiceCategoryList,
                    editTag = false,
                    id = "serviceCategory"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.LIST,
                    title = "服务领域/行业",
                    must = true,
                    editHint = "请选择领域/行业",
                    value = volunteerInfoBean.serviceDomain,
                    list = personalServiceDomainList,
                    editTag = false,
                    id = "serviceDomain"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.LIST,
                    title = "可提供服务时间",
                    editHint = "请选择可提供服务时间",
                    value = volunteerInfoBean.serviceTime,
                    list = serviceTimeList,
                    editTag = false,
                    id = "serviceTime"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))

            add(
                ViewModuleItemBean(
                    viewType = ViewType.LIST,
                    title = "特长",
                    editHint = "请选择特长",
                    value = volunteerInfoBean.specialty,
                    list = specialtyTypeList,
                    editTag = false,
                    id = "specialty"
                )
            )
            add(ViewModuleItemBean(viewType = ViewType.LINE))
        }

        // Renders the rebuilt list with the shared form; the edit button calls the same initView
        // after changing editTag.
        listViewTool.initView(this, mBinding.layout, supportFragmentManager, viewDataList, validatorForm)
    }

}
