/*
 * Shows a regional manager's contact details as a form and lets the user edit and submit them. The
 * profile comes from UserModule at creation. setData turns it into a list of item beans, which
 * ListViewTool renders into the layout with a shared ValidatorFrom. The edit button flips editTag:
 * the first press re-renders the same items as editable, and the second validates them and sends
 * the values through ManageViewModel.updateManagement. When the view model's success emits 0, the
 * activity reads the form again, writes the values into the profile, saves it and rebuilds the
 * list as read-only.
 */
package com.bravinex.volunteer.ui.activity.manage

import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ActivityVolunteerInfoEditBinding
import com.bravinex.volunteer.response.business.management.RegionalManagementUserBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFormResult
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.ManageViewModel

class ManageInfoActivity : BaseVMActivity<ManageViewModel, ActivityVolunteerInfoEditBinding>() {
    /*
     *编辑标记
     */
    private var editTag: Boolean = false

    /*
     *用户数据
     */
    private lateinit var regionalManagementUserBean: RegionalManagementUserBean

    /*
     *内容检验
     */
    private val validatorForm: ValidatorFrom by lazy {
        // One instance serves the whole screen: it is passed to every initView call and later
        // queried by validator(), so the submit and success paths read the rows last rendered.
        ValidatorFrom()
    }

    /*
     *列表工具
     */
    private val listViewTool: ListViewTool by lazy {
        ListViewTool()
    }
    /*
     *布局集合
     */
    private val viewDataList: MutableList<ViewModuleItemBean> by lazy {
        // setData rebuilds this list, and entering edit mode changes it in place, so ListViewTool
        // always receives the same list object.
        arrayListOf()
    }

    override fun getSystemStatusConfig(): SystemStatusConfig {
        // The toolbar is turned off, and going back goes through btnBk instead.
        return super.getSystemStatusConfig().setToolbar(false)
    }

    override fun initCreate() {
        mBinding.btnBk.setOnClickListener {
            finish()
        }
        mBinding.btnEdit.setOnClickListener {
            // editTag decides what this one button does. It becomes true here and goes back to
            // false only when success emits 0, so a rejected validation or any other state leaves
            // the form editable.
            if (editTag) {
                //编辑模式，按钮事件为：提交
                updateVolunteerInfo()
            } else {
                //非编辑模式，按钮事件为：编辑
                editTag = true
                //编辑按钮样式为：保存
                mBinding.btnEdit.setBackgroundResource(R.drawable.volunteer_info_edit_btn_2)
                //编辑列表数据
                viewDataList.forEach {
                    // LINE items are left as they are, and every other item is switched to
                    // editable before the list is rendered again.
                    if (it.viewType != ViewType.LINE) {
                        it.editTag = true
                    }
                }
                // Re-renders the existing items instead of calling setData, so the shown values
                // stay the ones already in the list.
                listViewTool.initView(
                    this@ManageInfoActivity,
                    mBinding.layout,
                    supportFragmentManager,
                    viewDataList,
                    validatorForm
                )
            }
        }
        //加载数据
        UserModule.instance.manageInfoBean?.let {
            // The profile is assigned only when manageInfoBean is non-null, and setData,
            // updateVolunteerInfo and the success observer all read it afterwards.
            regionalManagementUserBean = it
            setData()
        }
        mViewModel.run {
            //请求状态
            mDialog.observe(this@ManageInfoActivity) { state ->
                ShowDialogUtils.instance.dialog(state,this@ManageInfoActivity)
            }
            //请求成功
            success.observe(this@ManageInfoActivity) { state ->
                if (0 == state) {
                    //编辑按钮设置为：编辑
                    mBinding.btnEdit.setBackgroundResource(R.drawable.volunteer_info_edit_btn_1)
                    // Leaving edit mode before setData makes the rebuilt rows read-only, because
                    // each item copies editTag when it is created.
                    editTag = false
                    //获取表单数据
                    val validator: ValidatorFormResult = validatorForm.validator()
                    //用户基本信息：联系人
                    regionalManagementUserBean.contact = validator["contact"]?.value.toString()
                    //用户基本信息：手机号码
                    regionalManagementUserBean.phone = validator["phone"]?.value.toString()
                    //用户基本信息：办公电话
                    regionalManagementUserBean.telephone = validator["telephone"]?.value.toString()
                    //用户基本信息：邮箱
                    regionalManagementUserBean.email = validator["email"]?.value.toString()
                    //用户基本信息：通讯地址
                    regionalManagementUserBean.address = validator["address"]?.value.toString()
                    //更新数据
                    regionalManagementUserBean.save()
                    //刷新页面
                    setData()
                }
            }
        }

    }

    /*
     *提交修改
     */
    private fun updateVolunteerInfo() {
        //获取表单数据
        val validator: ValidatorFormResult = validatorForm.validator()
        // If validation does not pass, nothing is sent and the screen stays in edit mode. The map
        // keys reuse the item ids from setData, plus id taken from managementId.
        if (validator.success()) {
            //表单验收通过
            val map: MutableMap<String, String> = mutableMapOf()
            //管理员ID
            map["id"] = regionalManagementUserBean.managementId.toString()
            //联系人
            map["contact"] = validator["contact"]?.value.toString()
            //手机号码
            map["phone"] = validator["phone"]?.value.toString()
            //办公电话
            map["telephone"] = validator["telephone"]?.value.toString()
            //邮箱
            map["email"] = validator["email"]?.value.toString()
            //通讯地址
            map["address"] = validator["address"]?.value.toString()
            //提交修改
            mViewModel.updateManagement(map)
        }

    }

    /**
     * Rebuilds the list from regionalManagementUserBean as five EDIT items, each followed by a
     * default-constructed item, for ten items in all. The ids contact, phone, telephone, email and
     * address are the keys read back from the validator. Every item takes the current editTag.
     */
    private fun setData() {
        viewDataList.run {
            // Clearing first stops repeated calls from adding duplicate rows.
            clear()
            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "联系人",
                    editHint = "请输入联系人",
                    editTag = this@ManageInfoActivity.editTag,
                    value = regionalManagementUserBean.contact,
                    id = "contact"
                )
            )
            add(ViewModuleItemBean())
            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "手机号码",
                    editHint = "请输入手机号码",
                    editTag = this@ManageInfoActivity.editTag,
                    value = regionalManagementUserBean.phone,
                    id = "phone"
                )
            )
            add(ViewModuleItemBean())
            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "办公电话",
                    editHint = "请输入办公电话",
                    editTag = this@ManageInfoActivity.editTag,
                    value = regionalManagementUserBean.telephone,
                    id = "telephone"
                )
            )
            add(ViewModuleItemBean())
            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "邮箱",
                    editHint = "请输入邮箱",
                    editTag = this@ManageInfoActivity.editTag,
                    value = regionalManagementUserBean.email,
                    id = "email"
                )
            )
            add(ViewModuleItemBean())
            add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "地址",
                    editHint = "请输入地址",
                    editTag = this@ManageInfoActivity.editTag,
                    value = regionalManagementUserBean.address,
                    id = "address"
                )
            )
            add(ViewModuleItemBean())
        }
        // The same validatorForm is passed in each time, so later validator() calls see these
        // rows.
        listViewTool.initView(
            this@ManageInfoActivity,
            mBinding.layout,
            supportFragmentManager,
            viewDataList,
            validatorForm
        )
    }

}
