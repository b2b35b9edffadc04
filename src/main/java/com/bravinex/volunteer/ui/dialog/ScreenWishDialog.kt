/*
 * Shows a bottom-anchored filter sheet for wishes, built from the current WishAppBean and the type
 * flag and drawn by ListViewTool into mBinding.layout with validatorForm attached. initCreate
 * wires close, reset and search and then calls setData once. Reset rebuilds the rows from a new
 * bean. Search validates, copies row values back into the bean by id, passes the bean to mListener
 * and dismisses. The type flag changes both which rows exist and which options the status row
 * offers, so setData and the search handler must agree on it.
 */
package com.bravinex.volunteer.ui.dialog

import android.view.Gravity
import android.view.Window
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.getScreenHeight
import com.bravinex.volunteer.databinding.DialogScreenListBinding
import com.bravinex.volunteer.response.business.management.WishAppBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType

class ScreenWishDialog(
    private var wishAppBean: WishAppBean = WishAppBean(),
    private var type: Int = 1,
    private val mListener: ((WishAppBean) -> Unit)? = null) :
    ChsDialogFragment<DialogScreenListBinding>() {

    override fun getDialogConfig(): DialogConfig {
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
        mBinding.btnReset.setOnClickListener { wishAppBean = WishAppBean();setData()}
        mBinding.btnSearch.setOnClickListener {
            val validator = validatorForm.validator()
            if (validator.success()){
                wishAppBean.description = validator.get("description")?.value.toString()
                // The type row exists only when type is 1; otherwise the bean's existing type is
                // left as it is and not read from the form.
                if (type == 1){
                    wishAppBean.type = validator.get("type")?.value.toString()
                }
                wishAppBean.status = validator.get("status")?.value.toString()
                wishAppBean.isPublic = validator.get("isPublic")?.value.toString()
                wishAppBean.userType = validator.get("userType")?.value.toString()
                mListener?.invoke(wishAppBean)
                dismiss()
            }
        }
        setData()
    }

    private fun setData(){
        val list = mutableListOf<ViewModuleItemBean>()
        list.add(ViewModuleItemBean(ViewType.EDIT, title = "心愿描述", id = "description", value = wishAppBean.description, editHint = "请输入", maxLength = 100))
        if (type == 1){
            list.add(
                ViewModuleItemBean(
                    ViewType.SELECT,
                    title = "合规状态",
                    id = "type",
                    value = wishAppBean.type,
                    editHint = "请选择",
                    list = mutableListOf(
                        DictBean("全部", ""),
                        DictBean("未处理", "0"),
                        DictBean("合规", "1"),
                        DictBean("不合规", "2"),
                    )
                )
            )
        }
        // Status options depend on type: with type 1 the codes after the first entry are 0 and 1,
        // and with any other type they are 1 and 2.
        list.add(
            ViewModuleItemBean(
                ViewType.SELECT,
                title = "处理状态",
                id = "status",
                value = wishAppBean.status,
                editHint = "请选择",
                list = if (type == 1) mutableListOf(
                    DictBean("全部", ""),
                    DictBean("未处理", "0"),
                    DictBean("已处理", "1"),
                ) else
                    mutableListOf(
                        DictBean("全部", ""),
                        DictBean("处理中", "1"),
                        DictBean("已处理", "2"),
                    )
            )
        )
        list.add(
            ViewModuleItemBean(
                ViewType.SELECT,
                title = "是否公开",
                id = "isPublic",
                value = wishAppBean.isPublic,
                editHint = "请选择",
                list = mutableListOf(
                    DictBean("全部", ""),
                    DictBean("公开", "1"),
                    DictBean("不公开", "0"),
                )
            )
        )
        list.add(
            ViewModuleItemBean(
                ViewType.SELECT,
                title = "用户类型",
                id = "userType",
                value = wishAppBean.userType,
                editHint = "请选择",
                list = mutableListOf(
                    DictBean("全部", ""),
                    DictBean("群众", "0"),
                    DictBean("志愿者", "1"),
                )
            )
        )
        // This runs again on each reset and builds a fresh list each time, so the values shown
        // come from wishAppBean as it is at that call.
        listViewTool.initView(requireContext(),mBinding.layout,childFragmentManager,list, validatorForm)
    }
}
