package com.bravinex.volunteer.ui.activity.volunteer

import android.view.View
import androidx.core.view.get
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding
import com.bravinex.volunteer.databinding.ViewModuleScrollViewBinding
import com.bravinex.volunteer.response.business.volunteer.VolunteerRegisterBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.RegisterSuccessActivity
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.ui.view.validator.result.ValidatorValue
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.util.showFloatingView
import com.bravinex.volunteer.viewModel.DictToolViewModel
import com.bravinex.volunteer.viewModel.ToolViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

/**
 * Volunteer sign-up screen. Submission is chained: the code check succeeds, then the identity
 * check runs, then registration is sent only if that check returns a blank string.
 */
class VolunteerRegisterActivity : BaseVMActivity<DictToolViewModel, ViewModuleScrollViewBinding>() {

    /**
     * 表单验证适配器
     */
    private val validatorForm: ValidatorFrom by lazy { validatorForm {} }

    /**
     * 列表工具类
     */
    private val listViewTool: ListViewTool by lazy { listViewTool {  } }

    /**
     * 志愿者 viewModel
     */
    private val volunteerViewModel: VolunteerViewModel by lazy {
        getActivityViewModel(VolunteerViewModel::class.java)
    }

    /**
     * 工具 viewModel
     */
    private val toolViewModel: ToolViewModel by lazy {
        getActivityViewModel(ToolViewModel::class.java)
    }

    /**
     * 志愿者注册信息
     */
    private val volunteerInfoBean: VolunteerRegisterBean by lazy { VolunteerRegisterBean() }

    /**
     * 正反手上传图片viewBinding
     */
    private lateinit var certificateFrontPicBinding: ViewModuleRecyclerItemUpImageBinding

    private lateinit var certificateReversePicBinding: ViewModuleRecyclerItemUpImageBinding

    private lateinit var certificateHandheldPicBinding: ViewModuleRecyclerItemUpImageBinding
    /**
     * The observers are registered here, so they are in place before any click can start the
     * chain.
     */
    override fun initCreate() {
        setTitle("成为志愿者")
        volunteerViewModel.mDialog.observe(this) { ShowDialogUtils.getInstance().dialog(it, this) }

        volunteerViewModel.mSuccess.observe(this) {
            IntentTool.internalStartActivity(this, RegisterSuccessActivity::class.java, emptyArray(), true, false, 0, 0)
        }

        toolViewModel.mDialog.observe(this) { ShowDialogUtils.getInstance().dialog(it, this) }
        // A blank result counts as identity passed. Any other text stops the chain, and
        // registration is never sent.
        toolViewModel.certification().observe(this) {
            if (it.isBlank()) {
                volunteerViewModel.volunteerRegister(volunteerInfoBean)
            }
        }
        // This reads name and certificateCode from volunteerInfoBean. Those are filled on submit
        // before the code check is sent, so keep that order.
        toolViewModel.checkCode().observe(this) {
            toolViewModel.identityAuth(name = volunteerInfoBean.name, certificateCode = volunteerInfoBean.certificateCode)
        }
        mBinding.submit.setOnClickListener {
            val result = validatorForm.validator()
            if (result.success()) {
                //重复密码校验
                if ((result.get("passWord")?.value).toString() != (result.get("passWord1")?.value).toString()){
                    result.get("passWord1")?.view?.showError("两次输入密码不一致")
                    return@setOnClickListener
                }
                // Every field is copied into the bean before the code check starts, because the
                // observers later in the chain read from this bean.
                volunteerInfoBean.loginName = (result.get("loginName")?.value).toString()
                volunteerInfoBean.password = (result.get("passWord")?.value).toString()
                volunteerInfoBean.phone = (result.get("phone")?.value).toString()
                volunteerInfoBean.verificationCode = (result.get("verificationCode")?.value).toString()
                volunteerInfoBean.name = (result.get("name")?.value).toString()
                volunteerInfoBean.certificateType = (result.get("certificateType")?.value).toString()
                volunteerInfoBean.certificateCode = (result.get("certificateCode")?.value).toString()
                // Fails with NumberFormatException if the region value is not a plain integer. A
                // missing value becomes "null" and fails the same way.
                volunteerInfoBean.serviceRegionId = (result.get("serviceRegionId")?.value).toString().toInt()
                volunteerInfoBean.serviceDomain = (result.get("serviceDomain")?.value).toString()
                volunteerInfoBean.politicalLandscape = (result.get("politicalLandscape")?.value).toString()
                // With certificate type "1" the picture fields are sent as empty strings. This
                // matches the select handler, which hides those rows and drops their required
                // rule.
                if ((result.get("certificateType")?.value).toString() != "1") {
                    volunteerInfoBean.certificateFrontPic = (result.get("certificateFrontPic")?.value).toString()
                    volunteerInfoBean.certificateReversePic = (result.get("certificateReversePic")?.value).toString()
                    volunteerInfoBean.certificateHandheldPic = (result.get("certificateHandheldPic")?.value).toString()
                } else {
                    volunteerInfoBean.certificateFrontPic = ""
                    volunteerInfoBean.certificateReversePic = ""
                    volunteerInfoBean.certificateHandheldPic = ""
                }

                // The final 1 matches the value passed when the code is sent, in the verification
                // item's click handler.
                toolViewModel.verificationCodeCheck(
                    (result.get("phone")?.value).toString(),
                    (result.get("verificationCode")?.value).toString(),
                    1
                )
            }
        }
        // The three dict keys are requested in one call. The !! below throws if any of them is
        // missing from the returned map.
        mViewModel.getDictMapList("passport_type,politics_status,personal_service_domain").observe(this) {
            setData(
                it["passport_type"]!!,
                it["politics_status"]!!,
                it["personal_service_domain"]!!
            )
        }
        //添加悬浮窗按钮
        showFloatingView(mBinding.root, this)
    }

    /**
     * Builds the form rows in order. Position matters: the certificate-type handler addresses rows
     * 21–26 by index. Inserting or removing an item before the picture rows shifts those indices.
     */
    private fun setData(passportList: List<DictBean>, politicsList: List<DictBean>, personalServiceDomainList: List<DictBean>) {

        listViewTool.initView(
            this, mBinding.layout, supportFragmentManager,
            mutableListOf<ViewModuleItemBean>().apply {
                //账号
                add(ViewModuleItemBean(type = ViewType.EDIT, label = "用户名",
                    hint = "请输入用户名",
                    hintText = "用户名长度6～20个字符，以字母a～z开头，且只能由字母、数字0～9和下划线组成",
                    isRequired = true,
                    inputMinSize = 6, inputMaxSize = 20, fieldName = "loginName"))
                // An empty item is a spacer row, and each one still takes up one index.
                add(ViewModuleItemBean())
                //密码
                add(ViewModuleItemBean(type = ViewType.EDIT, label = "密码",
                    hint = "请输入密码",
                    hintText = "密码长度为8-20个字符，且必须同时包含数字、大写字母和小写字母",
                    isRequired = true,
                    editInputType = EditInputType.PASSWORD,
                    inputMinSize = 8, inputMaxSize = 20, fieldName = "passWord"))
                add(ViewModuleItemBean())
                //确认密码
                add(ViewModuleItemBean(type = ViewType.EDIT, label = "确认密码",
                    hint = "请再次输入密码",
                    isRequired = true,
                    editInputType = EditInputType.PASSWORD,
                    inputMinSize = 8, inputMaxSize = 20, fieldName = "passWord1"))
                add(ViewModuleItemBean())
                //手机号
                add(ViewModuleItemBean(type = ViewType.EDIT, label = "手机号码",
                    hint = "请输入手机号码",
                    isRequired = true,
                    editInputType = EditInputType.PHONE, fieldName = "phone"))
                add(ViewModuleItemBean())
                //验证码
                add(ViewModuleItemBean(type = ViewType.VERIFICATION, label = "手机验证码",
                    hint = "请输入验证码",
                    isRequired = true,
                    inputMaxSize = 6, fieldName = "verificationCode", onItemClick = { _, _, _ ->
                    val result = validatorForm.validator("phone")
                    if (result.success()) {
                        // Only "phone" was validated, so the first value is the phone number.
                        toolViewModel.verificationCode((result.values()[0] as ValidatorValue).value, 1)
                    }
                }))
                add(ViewModuleItemBean(wh = 12))
                //真实姓名
                add(ViewModuleItemBean(type = ViewType.EDIT, label = "真实姓名", hint = "请输入真实姓名", isRequired = true, fieldName = "name"))
                add(ViewModuleItemBean())
                //证件类型
                add(ViewModuleItemBean(type = ViewType.SELECT, label = "证件类型", hint = "请选择证件类型",
                    isRequired = true,
                    selectData = passportList, fieldName = "certificateType", onItemClick = { viewBinding, _, _ ->
                    if ((viewBinding as ViewModuleRecyclerItemSelectBinding).editView.value == "1") {
                        // Indices 21–26 are the three picture rows, each with the spacer before
                        // it, counted from the list built in setData.
                        mBinding.layout[21].visibility = View.GONE
                        mBinding.layout[22].visibility = View.GONE
                        // The input is registered again with an empty rule block, which drops
                        // required() so a hidden picture cannot block submit. The value is then
                        // cleared so a previously chosen picture does not linger.
                        validatorForm.input(certificateFrontPicBinding.imageLayout, "certificateFrontPic") {}
                        certificateFrontPicBinding.imageLayout.value = ""
                        mBinding.layout[23].visibility = View.GONE
                        mBinding.layout[24].visibility = View.GONE
                        validatorForm.input(certificateReversePicBinding.imageLayout, "certificateReversePic") {}
                        certificateReversePicBinding.imageLayout.value = ""
                        mBinding.layout[25].visibility = View.GONE
                        mBinding.layout[26].visibility = View.GONE
                        validatorForm.input(certificateHandheldPicBinding.imageLayout, "certificateHandheldPic") {}
                        certificateHandheldPicBinding.imageLayout.value = ""
                    } else {
                        // Restores the rows and the required rule for any type other than "1".
                        // Values are not cleared here.
                        mBinding.layout[21].visibility = View.VISIBLE
                        mBinding.layout[22].visibility = View.VISIBLE
                        // certificate*PicBinding are lateinit and set only in their rows'
                        // onBindView. If this runs before those rows are bound, Kotlin throws
                        // UninitializedPropertyAccessException.
                        validatorForm.input(certificateFrontPicBinding.imageLayout, "certificateFrontPic") { required() }
                        mBinding.layout[23].visibility = View.VISIBLE
                        mBinding.layout[24].visibility = View.VISIBLE
                        validatorForm.input(certificateReversePicBinding.imageLayout, "certificateReversePic") { required() }
                        mBinding.layout[25].visibility = View.VISIBLE
                        mBinding.layout[26].visibility = View.VISIBLE
                        validatorForm.input(certificateHandheldPicBinding.imageLayout, "certificateHandheldPic") { required() }
                    }
                }))
                add(ViewModuleItemBean())

                //身份证号码
                add(ViewModuleItemBean(type = ViewType.EDIT, label = "身份证号码", hint = "请输入证件号码", isRequired = true,
                    editInputType = EditInputType.ID_CARD, fieldName = "certificateCode"))
                add(ViewModuleItemBean())
                //居住区域
                add(ViewModuleItemBean(type = ViewType.REGION, label = "居住区域",
                    hint = "请选择居住区域",
                    isRequired = true, fieldName = "serviceRegionId"))
                add(ViewModuleItemBean())
                //服务领域
                add(
                    ViewModuleItemBean(type = ViewType.LIST, label = "服务领域/行业",
                        hint = "请选择领域/行业",
                        isRequired = true, selectData = personalServiceDomainList, fieldName = "serviceDomain")
                )
                add(ViewModuleItemBean())
                //政治面貌
                add(ViewModuleItemBean(type = ViewType.SELECT, label = "政治面貌",
                    hint = "请选择政治面貌",
                    isRequired = true, selectData = politicsList, fieldName = "politicalLandscape"))
                add(ViewModuleItemBean(middleH = 1))
                //证件照上传
                add(ViewModuleItemBean(type = ViewType.UP_IMAGE, label = "证件正面照", isRequired = true, fieldName = "certificateFrontPic",
                    middleH = 1, onBindView = { viewBinding, _ ->  certificateFrontPicBinding = viewBinding as ViewModuleRecyclerItemUpImageBinding }))
                add(ViewModuleItemBean(middleH = 1))
                add(ViewModuleItemBean(type = ViewType.UP_IMAGE, label = "证件反面照", isRequired = true, fieldName = "certificateReversePic",
                    middleH = 1, onBindView = { viewBinding, _ ->  certificateReversePicBinding = viewBinding as ViewModuleRecyclerItemUpImageBinding }))
                add(ViewModuleItemBean(middleH = 1))
                add(ViewModuleItemBean(type = ViewType.UP_IMAGE, label = "手持正面照", isRequired = true, fieldName = "certificateHandheldPic",
                    middleH = 1, onBindView = { viewBinding, _ ->  certificateHandheldPicBinding = viewBinding as ViewModuleRecyclerItemUpImageBinding }))
                add(ViewModuleItemBean())
                //志愿者誓词
                add(
                    ViewModuleItemBean(type = ViewType.TEXT,
                        label =
                        "我宣誓，自愿成为一名光荣的志愿者，为使我们的国家和城市更美好、人民更幸福、环境更安全，我要团结身边的人，投身其间。面对需求，我要行动。\n" +
                                "\n" +
                                "我承诺，我将竭尽所能，参加公益活动，帮助困难人群，真诚关怀有需要的人士，为他们带来温暖。"))
                // fieldName "agreement" is registered with the validator but is never read on
                // submit.
                add(ViewModuleItemBean(type = ViewType.AGREEMENT, label = "志愿者注册服务协议", fieldName = "agreement",
                    resTvId = R.string.agreement_volunteer))
            }, validatorForm)
    }


}
