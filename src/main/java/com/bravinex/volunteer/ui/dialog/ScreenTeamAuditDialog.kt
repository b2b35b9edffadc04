/*
 * Provides a bottom-sheet filter form for a team list, kept in the mutable teamByAppBean. setData
 * turns the bean's fields into form rows, and ListViewTool renders them into the layout and
 * registers them with validatorForm. On search, the validated values are read back by row id,
 * range rows are split on "~" into start and end fields, and the bean goes to mListener before the
 * dialog closes. Reset swaps in a fresh bean and rebuilds the rows. validatorForm must be the same
 * instance given to initView, or the id lookups in the search handler find nothing.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.databinding.DialogScreenListBinding
import com.bravinex.volunteer.response.business.management.TeamByAppBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType

/**
 * The bean passed in is the object that search writes into, so the caller's instance is changed in
 * place until a reset replaces it with a new one.
 */
class ScreenTeamAuditDialog(
    private var teamByAppBean: TeamByAppBean = TeamByAppBean(),
    private val mListener: ((TeamByAppBean) -> Unit)? = null
) :
    ChsDialogFragment<DialogScreenListBinding>() {

    private val listViewTool by lazy { ListViewTool() }
    /**
     * Lazy so one instance is shared: setData hands it to ListViewTool, and the search handler
     * later validates and reads from it.
     */
    private val validatorForm by lazy { ValidatorFrom() }

    override fun getDialogConfig(): DialogConfig {
        // The height multiplies before integer division, so a 2400 px screen gives 2400 * 2 / 3 =
        // 1600 px.
        return DialogConfig()
            .setHeight(getScreenHeight() * 2 / 3)
            .setDimAmount(0.7F)

    }

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM) //下面
    }

    override fun initCreate() {
        mBinding.close.setOnClickListener {
            dismiss()
        }
        mBinding.btnReset.setOnClickListener {
            // A fresh bean is swapped in instead of clearing fields one by one, and setData then
            // re-renders every row empty. The listener is not told until search is pressed.
            teamByAppBean = TeamByAppBean()
            setData()
        }
        mBinding.btnSearch.setOnClickListener {
            validatorForm.validator().apply {
                if (success()) {
                    teamByAppBean.name = get("name")?.value.toString()
                    teamByAppBean.loginName = get("loginName")?.value.toString()
                    teamByAppBean.contactPerson = get("contactPerson")?.value.toString()
                    teamByAppBean.contactMobile = get("contactMobile")?.value.toString()
                    teamByAppBean.certificateCode = get("certificateCode")?.value.toString()
                    teamByAppBean.type = get("type")?.value.toString()
                    // Range rows hold one string, "start~end". Only a split into exactly two parts
                    // sets the pair. A blank value or any other part count leaves the bean's
                    // existing start and end unchanged.
                    if (!get("startTime")?.value.toString().isBlank()) {
                        val s = get("startTime")?.value.toString().split("~")
                        if (s.isNotEmpty() && s.size == 2) {
                            teamByAppBean.startTime = s[0]
                            teamByAppBean.endTime = s[1]

                        }
                    }
                    if (!get("serviceStartHour")?.value.toString().isBlank()) {
                        // For example, "10~50" gives serviceStartHour "10" and serviceEndHour
                        // "50", while "10~20~30" splits into three parts and is ignored.
                        val s = get("serviceStartHour")?.value.toString().split("~")
                        if (s.isNotEmpty() && s.size == 2) {
                            teamByAppBean.serviceStartHour = s[0]
                            teamByAppBean.serviceEndHour = s[1]

                        }
                    }
                    if (!get("thisServiceStartHour")?.value.toString().isBlank()) {
                        val s = get("thisServiceStartHour")?.value?.toString()?.split("~")
                        if (s?.isNotEmpty()==true  && s.size == 2) {
                            teamByAppBean.thisServiceStartHour = s[0]
                            teamByAppBean.thisServiceEndHour = s[1]
                        }
                    }
                    // The listener gets the same bean instance the dialog keeps, so a later search
                    // or reset acts on what the caller was handed.
                    mListener?.invoke(teamByAppBean)
                    dismiss()
                }
            }
        }
        setData()
    }

    /**
     * Each row's id must match a key the search handler reads. Values are seeded from
     * teamByAppBean, which is what lets a reset show empty fields and a reopened dialog show the
     * last filter.
     */
    private fun setData() {
        val data = mutableListOf<ViewModuleItemBean>().apply {
            add(
                ViewModuleItemBean(
                    ViewType.EDIT,
                    title = "队伍名称",
                    editHint = "请输入",
                    maxLength = 30,
                    id = "name",
                    value = teamByAppBean.name
                )
            )
            add(
                ViewModuleItemBean(
                    ViewType.EDIT,
                    title = "用户名",
                    editHint = "请输入",
                    maxLength = 30,
                    id = "loginName",
                    value = teamByAppBean.loginName
                )
            )
            add(
                ViewModuleItemBean(
                    ViewType.EDIT,
                    title = "联系人",
                    editHint = "请输入",
                    maxLength = 20,
                    id = "contactPerson",
                    value = teamByAppBean.contactPerson
                )
            )
            add(
                ViewModuleItemBean(
                    ViewType.EDIT,
                    title = "联系人电话",
                    editHint = "请输入",
                    inputType = EditInputType.PHONE,
                    id = "contactMobile",
                    value = teamByAppBean.contactMobile
                )
            )
            add(
                ViewModuleItemBean(
                    ViewType.EDIT,
                    title = "负责人证件号",
                    editHint = "请输入",
                    inputType = EditInputType.ID_CARD,
                    id = "certificateCode",
                    value = teamByAppBean.certificateCode
                )
            )
            // The type row offers three dictionary entries. The search handler stores whatever
            // value this row reports back into teamByAppBean.type.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "队伍权限",
                    editHint = "请输入",
                    list = mutableListOf(DictBean("初级", "primary"),
                        DictBean("中级","intermediate"),
                        DictBean("高级","advanced")),
                    id = "type",
                    value = teamByAppBean.type
                )
            )
            // The stored start and end are joined with "~", the same separator the search handler
            // splits on, so a value survives a rebuild. A blank startTime shows an empty row even
            // if endTime is set.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.TIME_RANGE,
                    title = "注册时间",
                    editHint = "请输入",
                    value = if (teamByAppBean.startTime.isBlank()) "" else "${teamByAppBean.startTime}~${teamByAppBean.endTime}",
                    timeType = 1,
                    id = "startTime"
                )
            )
            // The row id is serviceStartHour, but the row carries both ends of the range, and the
            // search handler splits it into serviceStartHour and serviceEndHour.
            add(
                ViewModuleItemBean(
                    viewType = ViewType.RANGE,
                    title = "队伍总时长",
                    editHint = "请输入",
                    inputType = EditInputType.NUMBER,
                    id = "serviceStartHour",
                    value = if (teamByAppBean.serviceStartHour.isBlank()) "" else "${teamByAppBean.serviceStartHour}~${teamByAppBean.serviceEndHour}",
                    maxLength = 9
                )
            )
            add(
                ViewModuleItemBean(
                    viewType = ViewType.RANGE,
                    title = "今年服务时长",
                    editHint = "请输入",
                    inputType = EditInputType.NUMBER,
                    id = "thisServiceStartHour",
                    value = if (teamByAppBean.thisServiceStartHour.isBlank()) "" else "${teamByAppBean.thisServiceStartHour}~${teamByAppBean.thisServiceEndHour}",
                    maxLength = 9
                )
            )
        }
        // This runs once from initCreate and again on every reset, each time passing validatorForm
        // so the search handler can look up rows by id.
        listViewTool.initView(requireContext(), mBinding.layout, childFragmentManager, data, validatorForm)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
