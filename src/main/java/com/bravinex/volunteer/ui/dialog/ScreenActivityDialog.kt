/*
 * Bottom-sheet filter for activity searches, two thirds of the screen tall, built as a
 * ListViewTool form tied to one ValidatorFrom. setData renders five text fields from
 * activityAppBean, the state shared by every step. Reset swaps in a bean with type-specific
 * defaults and re-renders. Search copies the validated values into the bean, hands it to the
 * callback and dismisses.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.databinding.DialogScreenListBinding
import com.bravinex.volunteer.response.business.management.ActivityAppBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType

class ScreenActivityDialog(
    private var activityAppBean: ActivityAppBean = ActivityAppBean(),
    private val activityType: Int = 0,
    private val mListener: ((activityAppBean: ActivityAppBean) -> Unit)? = null
) : ChsDialogFragment<DialogScreenListBinding>() {

    private val listViewTool by lazy { ListViewTool() }
    /**
     * Shared with ListViewTool in setData, so validator() in the search handler reads the fields
     * built there.
     */
    private val validatorForm by lazy { ValidatorFrom() }

    /**
     * 配置基本UI
     */
    override fun getDialogConfig() = DialogConfig()
        .setHeight(getScreenHeight() * 2 / 3)
        .setDimAmount(0.7f)

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun initCreate() {
        mBinding.close.setOnClickListener {
            dismiss()
        }

        mBinding.btnReset.setOnClickListener {
            // Reset the filter to the defaults of the current activity type
            activityAppBean = ActivityAppBean()
            // Type 1 gets one set of defaults; every other value, including the default 0, gets
            // the noaudits status with the additional and audit flags inverted.
            if (activityType == 1) {
                activityAppBean.isAdditional = 0
                activityAppBean.isAuditHtml = 1
                activityAppBean.volunteerActivityRecruitCount = 1
            } else {
                activityAppBean.status = "noaudits"
                activityAppBean.isAdditional = 1
                activityAppBean.isAuditHtml = 0
            }
            // Rebuilds the form so its fields reflect the freshly created bean.
            setData()
        }
        mBinding.btnSearch.setOnClickListener {
            val result = validatorForm.validator()
            if (result.success()) {
                // If a key has no entry or a null value, Kotlin's nullable toString stores the
                // literal text "null" rather than null.
                activityAppBean.title = result.get("title")?.value.toString()
                activityAppBean.teamName = result.get("teamName")?.value.toString()
                activityAppBean.contactPerson = result.get("contactPerson")?.value.toString()
                activityAppBean.responsibilityNameSearch =
                    result.get("responsibilityNameSearch")?.value.toString()
                activityAppBean.approverName = result.get("approverName")?.value.toString()

                // Fields outside the form, such as status and the flags, keep what the bean held
                // from the constructor or the last reset.
                mListener?.invoke(activityAppBean)
                dismiss()
            }
        }
        setData()
    }

    private fun setData() {
        // Each item's id is the key the search handler reads back from the validation result.
        val dataList = mutableListOf<ViewModuleItemBean>()
        dataList.add(ViewModuleItemBean(ViewType.EDIT, "项目名称", "请输入", value = activityAppBean.title, id = "title"))
        dataList.add(ViewModuleItemBean(ViewType.EDIT, "队伍名称", "请输入", value = activityAppBean.teamName, id = "teamName"))
        dataList.add(ViewModuleItemBean(ViewType.EDIT, "联系人", "请输入", value = activityAppBean.contactPerson, id = "contactPerson"))
        dataList.add(ViewModuleItemBean(ViewType.EDIT, "责任单位", "请输入", value = activityAppBean.responsibilityNameSearch, id = "responsibilityNameSearch"))
        dataList.add(ViewModuleItemBean(ViewType.EDIT, "审核单位", "请输入", value = activityAppBean.approverName, id = "approverName"))

        listViewTool.initView(requireContext(),mBinding.layout, childFragmentManager,dataList, validatorForm)
    }
}
