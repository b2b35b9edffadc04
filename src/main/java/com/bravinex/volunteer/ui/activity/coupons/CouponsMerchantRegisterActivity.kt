/*
 * Builds a merchant registration form from a dictionary list and submits it only after the contact
 * phone's SMS code has been checked. The merchant-category dictionary arrives asynchronously, and
 * its observer builds the whole form, so the form appears only after that list loads. Pressing
 * submit validates every field, copies the values into one shared registration object, and asks
 * the tool view model to check the code. The checkCode observer then sends that same object for
 * registration. The success observer shows a toast and opens the success screen.
 */
package com.bravinex.volunteer.ui.activity.coupons

import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ActivityCouponsMerchantRegisterBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.response.business.coupons.PreferentialMerchantsRegister
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.RegisterSuccessActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFormResult
import com.bravinex.volunteer.ui.view.validator.result.ValidatorValue
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.CouponsViewModel
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.ToolViewModel

/**
 * 优惠信息商户注册页
 */
class CouponsMerchantRegisterActivity: BaseVMActivity<CouponsViewModel, ActivityCouponsMerchantRegisterBinding>() {

    /**
     * 验证控件
     */
    private val validatorForm: ValidatorFrom by lazy { ValidatorFrom() }

    /**
     * list工具
     */
    private val listViewTool: ListViewTool by lazy { ListViewTool() }

    /**
     * 字典工具
     */
    private val dictToolViewModel: DictToolViewModel by lazy {
        // Obtained through getActivityViewModel, so the dictionary list it returns is tied to this
        // activity's lifecycle.
        getActivityViewModel(DictToolViewModel::class.java)
    }

    /**
     * 工具viewModel
     */
    private val toolViewModel: ToolViewModel by lazy {
        // Holds both steps of the SMS code flow: sending a code from the verification field and
        // checking it on submit.
        getActivityViewModel(ToolViewModel::class.java)
    }

    /**
     * 商户信息
     */
    private val preferentialMerchantsRegister: PreferentialMerchantsRegister by lazy {
        // Shared between the submit click handler, which fills it, and the checkCode observer,
        // which sends it.
        PreferentialMerchantsRegister()
    }


    override fun initCreate() {
        mBinding.submit.setOnClickListener {
            // Runs every rule registered with validatorForm when listViewTool built the form;
            // nothing is copied or sent unless all of them pass.
            val result: ValidatorFormResult = validatorForm.validator()
            if (result.success()){
                // Each key must equal the id of the matching ViewModuleItemBean in setData, or
                // that property gets the wrong value.
                preferentialMerchantsRegister.loginName = result.get("loginName")?.value.toString()
                preferentialMerchantsRegister.password = result.get("password")?.value.toString()
                preferentialMerchantsRegister.name = result.get("name")?.value.toString()
                preferentialMerchantsRegister.merchantsClassification = result.get("merchantsClassification")?.value.toString()
                preferentialMerchantsRegister.regionId = result.get("regionId")?.value.toString()
                preferentialMerchantsRegister.address = result.get("address")?.value.toString()
                preferentialMerchantsRegister.contact = result.get("contact")?.value.toString()
                preferentialMerchantsRegister.contactPhone = result.get("contactPhone")?.value.toString()
                preferentialMerchantsRegister.verificationCode = result.get("verificationCode")?.value.toString()
                preferentialMerchantsRegister.landlinePhone = result.get("landlinePhone")?.value.toString()
                preferentialMerchantsRegister.email = result.get("email")?.value.toString()
                preferentialMerchantsRegister.creditCode = result.get("creditCode")?.value.toString()
                preferentialMerchantsRegister.logo = result.get("logo")?.value.toString()
                preferentialMerchantsRegister.introduction = result.get("introduction")?.value.toString()
                preferentialMerchantsRegister.businessLicense = result.get("businessLicense")?.value.toString()
                preferentialMerchantsRegister.commitment = result.get("commitment")?.value.toString()

                // The object is filled before this call so that it is already complete when the
                // checkCode observer sends it.
                toolViewModel.verificationCodeCheck(
                    result.get("contactPhone")?.value.toString(),
                    result.get("verificationCode")?.value.toString(), 10)
            }
        }
        // The emitted value is ignored, so any emission starts registration with whatever
        // preferentialMerchantsRegister currently holds.
        toolViewModel.checkCode().observe(this){
            mViewModel.merchantsRegister(preferentialMerchantsRegister)
        }

        // Each dialog state from the coupons view model is passed to ShowDialogUtils together with
        // this activity.
        mViewModel.mDialog.observe(this){
            ShowDialogUtils.instance.dialog(it, this)
        }
        mViewModel.success.observe(this){
            toast("注册成功")
            // Starts RegisterSuccessActivity with an empty extras array, passing the remaining
            // flags and numbers as given.
            IntentTool.internalStartActivity(this, RegisterSuccessActivity::class.java,
                arrayOf(), true, false, 0, 0)
        }



        // The form is built only inside this observer, so there is no form at all until the
        // "merchants_classification" list arrives. If the list is emitted again, the form is built
        // again.
        dictToolViewModel.getDictList("merchants_classification").observe(this){ list ->
            setData(list)
        }
    }

    /**
     * 设置数据
     */
    private fun setData(list: List<DictBean>) {
        // The order of items here is the order the fields appear on screen.
        val items: MutableList<ViewModuleItemBean> = ArrayList()
        // The item's minimum of 4 and maximum of 11 characters are handed to the form as length
        // limits for the login name.
        items.add(ViewModuleItemBean(
            ViewType.EDIT,
            "登录账号",
            "请输入4-11位小写英文字符账号",
            must = true,
            minLength = 4,
            maxLength = 11,
            id = "loginName"
        ))
        // A default-constructed item follows every field item. It carries no id, so its value is
        // never read on submit.
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.EDIT,
            "登录密码",
            "请输入密码",
            must = true,
            inputType = EditInputType.PASSWORD,
            minLength = 8,
            maxLength = 20,
            id = "password"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.EDIT,
            "商户名称",
            "请输入商户名称",
            must = true,
            id = "name"
        ))
        items.add(ViewModuleItemBean())

        // The dictionary entries received by setData become the options of this selector.
        items.add(ViewModuleItemBean(
            ViewType.SELECT,
            "商户类别",
            "请选择商户类别",
            must = true,
            list = list,
            id = "merchantsClassification"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.REGION,
            "所属区域",
            "请选择所属区域",
            must = true,
            id = "regionId"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.CONTENT,
            "详细地址",
            "请输入商户详细地址",
            must = true,
            maxLength = 40,
            id = "address"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.EDIT,
            "联系人",
            "请输入联系人姓名",
            must = true,
            id = "contact"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.EDIT,
            "联系电话",
            "请输入联系人电话",
            must = true,
            id = "contactPhone"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.VERIFICATION,
            "验证码",
            "请输入验证码",
            must = true,
            maxLength = 6,
            verification_style = 2,
            id = "verificationCode",
            // 点击获取验证码，先校验联系电话
            mSelectListener = { _, _, _ ->
                val result: ValidatorFormResult = validatorForm.validator("contactPhone")
                if (result.success()){
                    // Before a code is sent, only the contactPhone field is validated. Because
                    // exactly one field is checked, the phone number is read from the first entry
                    // of values(). The same 10 is passed here and to verificationCodeCheck on
                    // submit.
                    toolViewModel.verificationCode((result.values()[0] as ValidatorValue).value, 10)
                }
            }
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.EDIT,
            "固定电话",
            "请输入固定电话",
            id = "landlinePhone"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.EDIT,
            "电子邮箱",
            "请输入电子邮箱",
            id = "email"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.EDIT,
            "统一社会信用代码",
            "请输入统一社会信用代码",
            must = true,
            id = "creditCode"
        ))
        items.add(ViewModuleItemBean())

        // Image-upload items carry no hint text. Each one is still required and is read on submit
        // by its id, the same as every other field.
        items.add(ViewModuleItemBean(
            ViewType.UP_IMAGE,
            "商户logo",
            must = true,
            id = "logo"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.CONTENT_LONG,
            "商户简介",
            "请输入商户简介",
            must = true,
            maxLength = 100,
            id = "introduction"
        ))
        items.add(ViewModuleItemBean())

        items.add(ViewModuleItemBean(
            ViewType.UP_IMAGE,
            "营业执照",
            must = true,
            id = "businessLicense"
        ))
        items.add(ViewModuleItemBean())

        // This item is both required and a download link for a template. The link address is built
        // by HttpModule.host, and the button text is set by downLoadTitle.
        items.add(ViewModuleItemBean(
            ViewType.UP_IMAGE,
            "商家承诺书",
            textHint = "请上传签字盖章版的商家承诺书图片 如您的设备无法下载文件，请与工作人员联系获取",
            must = true,
            downLoad = true,
            downLoadTitle = "下载商家承诺书模板",
            downLoadUrl = HttpModule.host("https://wx.volunteer.example/volunteer-wx/acknowledgement.pdf"),
            id = "commitment"
        ))

        // The final default item closes the list. listViewTool then fills mBinding.layout with
        // every item and registers each field with validatorForm, which is what lets the later
        // validator calls find fields by id.
        items.add(ViewModuleItemBean())

        //配置list
        listViewTool.initView(this, mBinding.layout, supportFragmentManager, items, validatorForm)
    }
}
