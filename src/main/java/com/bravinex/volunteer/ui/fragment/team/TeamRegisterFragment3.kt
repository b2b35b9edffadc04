/*
 * Builds the third page of a team registration form from dictionary data, fills it from the view
 * model's TeamRegisterBean, and writes the validated entries back before moving to the next page.
 * initCreate wires the back and next buttons and then requests three dictionary lists. Only when
 * they arrive does setData read mViewModel.registerBean and lay the items out through
 * ListViewTool. validatorForm is shared by ListViewTool, by the item listeners that add or relax
 * rules, and by the next button, which reads results by item id. The teamType extra decides which
 * fields are shown: "2" shows the agreeing-unit and affiliation fields, and any other value shows
 * the registration-organ fields.
 */
package com.bravinex.volunteer.ui.fragment.team

import android.view.View
import androidx.core.view.get
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FagmentTeamRegister3Binding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemRadioBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.MapSelectBean
import com.bravinex.volunteer.response.business.team.TeamRegisterBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.team.TeamRegisterActivity
import com.bravinex.volunteer.ui.dialog.MapDialog
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.TeamRegisterViewModel

class TeamRegisterFragment3 : ChsVMBaseFragment<TeamRegisterViewModel, FagmentTeamRegister3Binding>(true) {

    /**
     * Created on first use in setData, where it builds the item views into mBinding.layout.
     */
    private val listViewTool by lazy { ListViewTool() }

    /**
     * Created in initCreate before any listener can run. It is then used by ListViewTool, by the
     * item listeners that call input(), and by the next button, so all rules end up in one form.
     */
    private lateinit var validatorForm: ValidatorFrom

    /**
     * Assigned only from the attachmentName item's mCompleteListener. The isContactOrgan radio
     * listener reads it, so that item must be bound before the radio is changed.
     */
    private lateinit var attachmentBinding: ViewModuleRecyclerItemSelectBinding

    /**
     * Only the exact value "2" selects the alternate field set. The default "" and every other
     * value fall into the else branches.
     */
    private val teamType: String by Extras("teamType", "")  //注册团队类型

    private val dictModel by lazy { getFragmentViewModel(DictToolViewModel::class.java) }

    /**
     * Assigned only in setData, so it exists only after the dictionary observer has fired.
     */
    private lateinit var modelTeamRegisterBean: TeamRegisterBean


    override fun initCreate() {

        validatorForm = ValidatorFrom()


        // Goes back one page through the host activity. This cast assumes the fragment is hosted
        // by TeamRegisterActivity.
        mBinding.btnUp.setOnClickListener {

            (requireActivity() as TeamRegisterActivity).navigateUp()
        }

        mBinding.btnNext.setOnClickListener {

            // Runs every registered rule at once. Nothing is copied and no navigation happens
            // unless all of them pass.
            val result = validatorForm.validator()

            if (result.success()) {

                // Each key is the id given to an item in setData. An id and its key must change
                // together, or the field will not be found.
                modelTeamRegisterBean.headUrl = result["headUrl"]?.value.toString()

                modelTeamRegisterBean.name = result["name"]?.value.toString()

                modelTeamRegisterBean.category = result["category"]?.value.toString()

                modelTeamRegisterBean.regionId = result["regionId"]?.value.toString()

                // The region item holds both a code (value) and a display text (label), and both
                // are stored so the item can be refilled later.
                modelTeamRegisterBean.regionLabel = result["regionId"]?.label.toString()

                // The address item's value has the form "address,latitude,longitude", the same
                // form the map picker writes, so the last two parts are the coordinates and the
                // rest is the text. For example, "Park Road,31.2,121.4" sets the address to "Park
                // Road", latitude 31.2f and longitude 121.4f. A blank value leaves all three
                // fields unchanged.
                result["address"]?.value?.takeIf { it.isNotBlank() }?.split(",")?.also {

                    // Fewer than three parts means there are no coordinates, and the address
                    // fields are then left unchanged. dropLast keeps any commas inside the text:
                    // "A,B,31.2,121.4" gives address "A,B".
                    if (it.size >= 3) {

                        modelTeamRegisterBean.address = it.dropLast(2).joinToString(",")

                        modelTeamRegisterBean.latitude = it[it.size - 2].toFloat()

                        modelTeamRegisterBean.longitude = it[it.size - 1].toFloat()
                    }
                }

                modelTeamRegisterBean.addressContent = result["addressContent"]?.value.toString()

                modelTeamRegisterBean.establishDate = result["establishDate"]?.value.toString()

                modelTeamRegisterBean.masterOrganName = result["masterOrganName"]?.value.toString()

                modelTeamRegisterBean.registerOrgan = result["registerOrgan"]?.value.toString()

                modelTeamRegisterBean.registerOrganCode = result["registerOrganCode"]?.value.toString()

                // The name comes from the label of the same registerOrganCode item whose value is
                // stored as the code.
                modelTeamRegisterBean.registerOrganName = result["registerOrganCode"]?.label.toString()

                modelTeamRegisterBean.creditCode = result["creditCode"]?.value.toString()

                modelTeamRegisterBean.registerCertificatePhoto = result["registerCertificatePhoto"]?.value.toString()

                modelTeamRegisterBean.isContactOrgan =result["isContactOrgan"]?.value.toString()

                modelTeamRegisterBean.remark = result["remark"]?.value.toString()

                modelTeamRegisterBean.serviceCategory = result["serviceCategory"]?.value.toString()

                // The contact organization item stores its display text as attachmentName and its
                // value as attachmentTeamId.
                modelTeamRegisterBean.attachmentName = result["attachmentName"]?.label.toString()

                modelTeamRegisterBean.attachmentTeamId = result["attachmentName"]?.value.toString()

                // These three items exist only when teamType is "2", so they are copied only then.
                // The fields above are copied for every type.
                if(teamType=="2"){

                    modelTeamRegisterBean.affiliationTeamId = result["affiliationTeamId"]?.value.toString()

                    modelTeamRegisterBean.agreeSetupCode = result["agreeSetupCode"]?.value.toString()

                    modelTeamRegisterBean.agreeSetupName = result["agreeSetupName"]?.value.toString()
                }

                // setData fills every item from mViewModel.registerBean, so writing the bean back
                // here makes the next build of this form show the values just entered.
                mViewModel.registerBean = modelTeamRegisterBean

                (requireActivity() as TeamRegisterActivity).navigate(R.id.teamRegisterFragment4)
            }
        }

        // Shows the dialogs that the dictionary view model posts, using this fragment's context.
        dictModel.mDialog.observe(this) {

            ShowDialogUtils.instance.dialog(it, requireContext())
        }

        // One request carries the three dictionary codes joined by commas. The result map is read
        // by those same code names.
        dictModel.getDictMapList("team_form_one,team_service_category,team_agree_code").observe(this) {

            // All three keys are force-unwrapped, so the form is built only when the map contains
            // every requested code.
            setData(it["team_form_one"]!!,it["team_service_category"]!!,it["team_agree_code"]!!)
        }

    }


    /**
     * Builds the whole form as an ordered list. Each field is filled from the bean, and blank
     * ViewModuleItemBean entries sit between the fields. The list order also fixes the index
     * positions that the radio listener relies on.
     */
    private fun setData(teamFormOneList: List<DictBean>,teamServiceCategoryList: List<DictBean>,teamAgreeCodeList: List<DictBean>) {

        // Reading the bean here, and not in initCreate, means the form always starts from the view
        // model's current bean.
        modelTeamRegisterBean = mViewModel.registerBean

        //初始化数据
        val listItem = arrayListOf<ViewModuleItemBean>().apply {

            add(
                ViewModuleItemBean(
                    ViewType.UP_IMAGE,
                    "上传头像",
                    textHint = "* 支持上传的格式为JPG、PNG",
                    id = "headUrl",
                    value = modelTeamRegisterBean.headUrl
                )
            )

            add(ViewModuleItemBean())

            add(
                ViewModuleItemBean(
                    ViewType.EDIT,
                    "队伍名称",
                    editHint = "请输入队伍名称",
                    id = "name",
                    must = true,
                    value = modelTeamRegisterBean.name
                )
            )

            add(ViewModuleItemBean())

            add(
                ViewModuleItemBean(
                    ViewType.SELECT,
                    "组织形式",
                    editHint = "请选择组织形式",
                    id = "category",
                    must = true,
                    clickSingle = true,
                    multiple = false,
                    list = teamFormOneList,
                    value = modelTeamRegisterBean.category
                )
            )

            add(ViewModuleItemBean())

            add(
                ViewModuleItemBean(
                    ViewType.REGION,
                    "所在区域",
                    editHint = "请选择所在区域",
                    id = "regionId",
                    must = true,
                    clickSingle = true,
                    multiple = false,
                    label = modelTeamRegisterBean.regionLabel,
                    value = modelTeamRegisterBean.regionId
                )
            )

            add(ViewModuleItemBean())

            // The value packs the address text, latitude and longitude into
            // "address,latitude,longitude". The map callback writes the same form, and the next
            // button parses it, so all three must keep that format.
            add(
                ViewModuleItemBean(
                    ViewType.ADDRESS,
                    "详细地址",
                    editHint = "请输入团队详细住址",
                    id = "address",
                    must = true,
                    label = modelTeamRegisterBean.address,
                    value = "${modelTeamRegisterBean.address},${modelTeamRegisterBean.latitude},${modelTeamRegisterBean.longitude}",
                    rightImage = R.mipmap.com_icon_dd,
                    mSelectListener = { binding, i, v ->

                        binding.let {

                            it as ViewModuleRecyclerItemSelectBinding

                            // Runs only the regionId rule. The map picker opens only after a valid
                            // region has been chosen.
                            validatorForm.validator("regionId").let { result ->

                                if (result.success()) {

                                    // Uses the text already typed as the map search text. If that
                                    // is blank, it falls back to the chosen region's label.
                                    val regionValue = it.editView.getText().takeIf {  any ->

                                        any.isNotBlank()
                                    } ?: result["regionId"]?.label.toString()

                                    // Passes the search text with both coordinates set to 0.0.
                                    val mapSelectBean =  MapSelectBean(regionValue, 0.0, 0.0)

                                    // When a place is picked, the visible text becomes the bare
                                    // address, and the stored value becomes the packed address,
                                    // latitude and longitude string.
                                    MapDialog(mapSelectBean) { mapBean ->

                                        it.editView.setText(mapBean.address)

                                        it.editView.value = "${mapBean.address},${mapBean.latitude},${mapBean.longitude}"

                                    }.showDialog(manager = this@TeamRegisterFragment3.childFragmentManager)
                                }
                            }
                        }
                    }
                )
            )

            add(ViewModuleItemBean())

            add(
                ViewModuleItemBean(
                    ViewType.CONTENT,
                    "门牌号",
                    editHint = "详细地址",
                    id = "addressContent",
                    maxLength = 40,
                    value = modelTeamRegisterBean.addressContent
                )
            )

            add(ViewModuleItemBean())

            add(
                ViewModuleItemBean(
                    ViewType.TIME,
                    "成立日期",
                    editHint = "请选择成立日期",
                    id = "establishDate",
                    must = true,
                    value = modelTeamRegisterBean.establishDate
                )
            )

            add(ViewModuleItemBean(lineHeight = 12))

            // For type "2", the agreeing-unit type and name are asked for. Otherwise the
            // supervising unit and registration fields are asked for. The next button still copies
            // the registration field keys for every type.
            if(teamType=="2"){

                add(
                    ViewModuleItemBean(
                        ViewType.SELECT,
                        "同意成立志愿服务团体的单位/社区类型",
                        editHint = "请选择相关单位/社区类型",
                        id = "agreeSetupCode",
                        must = true,
                        clickSingle = true,
                        multiple = false,
                        list = teamAgreeCodeList,
                        value = modelTeamRegisterBean.agreeSetupCode
                    )
                )

                add(ViewModuleItemBean())

                add(
                    ViewModuleItemBean(
                        ViewType.EDIT,
                        "同意成立志愿服务团体的单位/社区名称",
                        editHint = "请填写相关单位/社区名称",
                        id = "agreeSetupName",
                        must = true,
                        clickSingle = true,
                        multiple = false,
                        value = modelTeamRegisterBean.agreeSetupName
                    )
                )


            }else{

                add(
                    ViewModuleItemBean(
                        ViewType.EDIT,
                        "主管单位名称",
                        editHint = "请输入主管单位名称",
                        id = "masterOrganName",
                        must = true,
                        value = modelTeamRegisterBean.masterOrganName
                    )
                )

                add(ViewModuleItemBean())

                // The two choices are fixed here and do not come from the dictionary request.
                add(
                    ViewModuleItemBean(
                        ViewType.SELECT,
                        "登记部门",
                        editHint = "请选择登记部门",
                        id = "registerOrgan",
                        must = true,
                        clickSingle = true,
                        multiple = false,
                        list = mutableListOf(
                            DictBean("民政部门", "1"),
                            DictBean("其他", "2")
                        ),
                        value = modelTeamRegisterBean.registerOrgan
                    )
                )

                add(ViewModuleItemBean())

                add(
                    ViewModuleItemBean(
                        ViewType.REGION,
                        "登记机关",
                        editHint = "请选择登记机关",
                        id = "registerOrganCode",
                        must = true,
                        clickSingle = true,
                        multiple = false,
                        regionLevel = 4,
                        label = modelTeamRegisterBean.registerOrganName,
                        value = modelTeamRegisterBean.registerOrganCode,
                    )
                )

                add(ViewModuleItemBean())

                add(
                    ViewModuleItemBean(
                        ViewType.EDIT,
                        "统一社会信用码",
                        editHint = "请输入统一社会信用码",
                        id = "creditCode",
                        must = true,
                        clickSingle = true,
                        value = modelTeamRegisterBean.creditCode
                    )
                )

                add(ViewModuleItemBean())

                add(
                    ViewModuleItemBean(
                        ViewType.UP_IMAGE,
                        "登记/备案证书扫描件",
                        textHint = "* 支持上传的格式为JPG、PNG",
                        id = "registerCertificatePhoto",
                        must = true,
                        value = modelTeamRegisterBean.registerCertificatePhoto
                    )
                )
            }

            add(ViewModuleItemBean(lineHeight = 12))

            add(
                ViewModuleItemBean(
                    ViewType.RADIO,
                    "是否有联络组织",
                    id = "isContactOrgan",
                    must = true,
                    value = modelTeamRegisterBean.isContactOrgan,
                    mSelectListener = { binding, i, v ->

                        binding.let {

                            it as ViewModuleRecyclerItemRadioBinding

                            // The branch marked 否 is chosen by checked radio id 10. Every other
                            // id, including no selection, takes the else branch.
                            when( it.radioView.getRadioGroup().checkedRadioButtonId){

                                10->{  // 否

                                    // hide the spacer and the contact organization item that follow the radio
                                    mBinding.layout[i + 1].visibility= View.GONE

                                    // Positions i + 1 and i + 2 are the visibility = 1 blank item
                                    // and the attachmentName item. This works only because they
                                    // come directly after the radio in listItem, so inserting an
                                    // item between them shifts what gets hidden.
                                    mBinding.layout[i + 2].visibility= View.GONE

                                    // Registers the contact organization edit view again with an
                                    // empty rule block, while the shown state below requires
                                    // isNotEmpty(). Hiding the item therefore also changes the
                                    // rule it is checked against.
                                    validatorForm.input(attachmentBinding.editView,"attachmentName") {

                                    }
                                }

                                else->{

                                    mBinding.layout[i + 1].visibility= View.VISIBLE

                                    mBinding.layout[i + 2].visibility= View.VISIBLE

                                    // Requires a contact organization whenever the item is shown
                                    // again.
                                    validatorForm.input(attachmentBinding.editView,"attachmentName"){ isNotEmpty() }
                                }
                            }
                        }
                    }
                )
            )

            // Shares visibility = 1 with the attachmentName item below, and these are the two
            // entries the radio listener toggles together.
            add(ViewModuleItemBean(visibility = 1))

            // teamTreeSelectMaxCount = 1 allows only one team to be picked. Its label and value
            // become attachmentName and attachmentTeamId on the bean.
            add(
                ViewModuleItemBean(
                    ViewType.TEAM_SELECT_LIST,
                    "联络组织名称",
                    editHint = "请选择联络组织",
                    label = modelTeamRegisterBean.attachmentName,
                    id = "attachmentName",
                    value = modelTeamRegisterBean.attachmentTeamId,
                    must = true,
                    teamTreeTitle = "选择联络团队",
                    teamTreeSelectMaxCount = 1,
                    visibility = 1,
                    mCompleteListener = { binding, i ->

                        attachmentBinding = binding as ViewModuleRecyclerItemSelectBinding
                    }
                )
            )

            // The affiliation picker exists only for type "2". Its non-empty rule is added once
            // the item's view is bound.
            if(teamType=="2"){

                add(ViewModuleItemBean())

                add(
                    ViewModuleItemBean(
                        ViewType.TEAM_SELECT_LIST,
                        "归属组织/团体",
                        editHint = "请选择归属组织/团体",
                        value = modelTeamRegisterBean.affiliationTeamId,
                        id = "affiliationTeamId",
                        must = true,
                        teamTreeTitle = "选择归属团队",
                        teamTreeSelectMaxCount = 1,
                        mCompleteListener = { binding, i ->

                            binding.let {

                                it as ViewModuleRecyclerItemSelectBinding

                                // The rule is attached through the binding, not by the list build,
                                // so it is registered only after this item has been rendered.
                                validatorForm.input(it.editView,"affiliationTeamId") { isNotEmpty() }
                            }
                        }
                    )
                )
            }

            add(ViewModuleItemBean(lineHeight = 12))

            add(
                ViewModuleItemBean(
                    ViewType.CONTENT_LONG,
                    "队伍简介",
                    editHint = "请输入队伍简介",
                    id = "remark",
                    maxLength = 100,
                    value = modelTeamRegisterBean.remark
                )
            )

            add(ViewModuleItemBean(lineHeight = 12))

            // The choices come from the team_service_category dictionary, and the result is stored
            // as serviceCategory.
            add(
                ViewModuleItemBean(
                    ViewType.LIST,
                    "服务类别",
                    editHint = "请选择服务类别",
                    id = "serviceCategory",
                    must = true,
                    list = teamServiceCategoryList,
                    value = modelTeamRegisterBean.serviceCategory
                )
            )

            add(ViewModuleItemBean())

        }

        // Creates the item views in mBinding.layout and links them to validatorForm. Only after
        // this call do the completion and selection listeners above run.
        listViewTool.initView(requireContext(), mBinding.layout, childFragmentManager, listItem, validatorForm)

    }
}
