/*
 * Shows a bottom-anchored filter sheet for team lookups, with four text rows built from the
 * current TeamByAppInfoBean and drawn by ListViewTool into mBinding.layout. initCreate wires the
 * buttons and then calls setData once. Reset swaps in a new bean and rebuilds the rows. Search
 * runs the shared validatorForm, copies each row value back into the bean by id, hands the bean to
 * mListener and closes. The ids set in setData must match the keys the search handler reads.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.databinding.DialogScreenListBinding
import com.bravinex.volunteer.response.business.management.TeamByAppInfoBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType

class ScreenTeamInfoDialog(
    private var teamByAppBean: TeamByAppInfoBean = TeamByAppInfoBean(),
    private val mListener: ((TeamByAppInfoBean) -> Unit)? = null) :
    ChsDialogFragment<DialogScreenListBinding>() {

    override fun getDialogConfig(): DialogConfig {
        // Height is two thirds of the screen in integer math, e.g. 2340 * 2 / 3 = 1560, and the
        // backdrop is dimmed to 0.7.
        return DialogConfig().setHeight(getScreenHeight() * 2 / 3).setDimAmount(0.7f)
    }

    override fun setWindow(window: Window) {
        super.setWindow(window)
        window.setGravity(Gravity.BOTTOM)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val listViewTool by lazy { ListViewTool() }
    private val validatorForm by lazy { ValidatorFrom() }

    override fun initCreate() {
        mBinding.close.setOnClickListener { dismiss() }
        // Reset does not call mListener; it only replaces the bean, so setData redraws the rows
        // from a freshly constructed bean's values.
        mBinding.btnReset.setOnClickListener { teamByAppBean = TeamByAppInfoBean();setData()}
        mBinding.btnSearch.setOnClickListener {
            val validator = validatorForm.validator()
            // If validation fails, nothing is written and the dialog stays open.
            if (validator.success()){
                teamByAppBean.name = validator.get("name")?.value.toString()
                teamByAppBean.loginName = validator.get("loginName")?.value.toString()
                teamByAppBean.contactPerson = validator.get("contactPerson")?.value.toString()
                teamByAppBean.contactMobile = validator.get("contactMobile")?.value.toString()
                mListener?.invoke(teamByAppBean)
                dismiss()
            }
        }
        setData()
    }

    private fun setData(){
        val list = mutableListOf<ViewModuleItemBean>()
        list.add(ViewModuleItemBean(ViewType.EDIT, title = "队伍名称", id = "name", value = teamByAppBean.name, editHint = "请输入", maxLength = 30))
        list.add(ViewModuleItemBean(ViewType.EDIT, title = "用户名", id = "loginName", value = teamByAppBean.loginName, editHint = "请输入", maxLength = 30))
        list.add(ViewModuleItemBean(ViewType.EDIT, title = "联系人", id = "contactPerson", value = teamByAppBean.contactPerson, editHint = "请输入", maxLength = 20))
        list.add(ViewModuleItemBean(ViewType.EDIT, title = "联系人电话", id = "contactMobile", value = teamByAppBean.contactMobile, editHint = "请输入", inputType = EditInputType.PHONE))
        listViewTool.initView(requireContext(),mBinding.layout,childFragmentManager,list, validatorForm)
    }
}
