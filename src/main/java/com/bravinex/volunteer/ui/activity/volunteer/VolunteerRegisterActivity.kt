/*
 * Builds the volunteer sign-up form from three dictionary lists and runs a chained submission from
 * it. Once getDictMapList delivers its lists, setData hands an ordered list of row descriptions
 * and the shared validatorForm to listViewTool, which lays the rows out in mBinding.layout.
 * Pressing submit validates the form, copies its values into volunteerInfoBean and asks
 * toolViewModel to check the SMS code. The checkCode observer then starts identity auth with the
 * stored name and certificate number, the certification observer registers through
 * volunteerViewModel on a blank result, and mSuccess opens RegisterSuccessActivity. The
 * certificate-type picker switches the three photo rows and their validation rules on or off.
 */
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
 * mViewModel, typed DictToolViewModel by the base class, only supplies the dictionary lists;
 * volunteer and tool requests go through the two extra view models below.
 */
class VolunteerRegisterActivity : BaseVMActivity<DictToolViewModel, ViewModuleScrollViewBinding>() {

    /**
     * 表单验证适配器
     */
    private val validatorForm: ValidatorFrom by lazy { ValidatorFrom() }

    /**
     * 列表工具类
     */
    private val listViewTool: ListViewTool by lazy { ListViewTool() }

    /**
     * 志愿者 viewModel
     */
    private val volunteerViewModel: VolunteerViewModel by lazy {
        // Observed in initCreate for mDialog and mSuccess; its volunteerRegister call is reached
        // only from the certification observer, never directly from the submit button.
        getActivityViewModel(VolunteerViewModel::class.java)
    }

    /**
     * 工具 viewModel
     */
    private val toolViewModel: ToolViewModel by lazy {
        // Handles sending the code, checking it and identity auth; its LiveData results drive each
        // later step of the submission.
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

    /**
     * Set by the UP_IMAGE rows' completion callbacks in setData; the certificate-type listener
     * reads all three, so they must be assigned before that listener first fires or the lateinit
     * access throws.
     */
    private lateinit var certificateReversePicBinding: ViewModuleRecyclerItemUpImageBinding

    /**
     * Assigned from the handheld-photo row's completion callback, the same way as the other two.
     */
    private lateinit var certificateHandheldPicBinding: ViewModuleRecyclerItemUpImageBinding
    /**
     * The observers below form the submission chain: code check, then identity auth, then
     * register, then the success page.
     */
    override fun initCreate() {
        setTitle("成为志愿者")
        volunteerViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it, this) }

        volunteerViewModel.mSuccess.observe(this) {
            // Any emission on mSuccess, whatever its value, opens the success page.
            IntentTool.internalStartActivity(this, RegisterSuccessActivity::class.java, emptyArray(), true, false, 0, 0)
        }

        toolViewModel.mDialog.observe(this) { ShowDialogUtils.instance.dialog(it, this) }
        // A blank string from certification counts as passing; any other text ends the chain here
        // and register is not called.
        toolViewModel.certification().observe(this) {
            if (it.isBlank()) {
                volunteerViewModel.volunteerRegister(volunteerInfoBean)
            }
        }
        // Every checkCode emission, whatever its value, starts identity auth; name and
        // certificateCode are read from volunteerInfoBean, which submit fills before it requests
        // the code check.
        toolViewModel.checkCode().observe(this) {
            toolViewModel.identityAuth(fullName = volunteerInfoBean.name, IDCard = volunteerInfoBean.certificateCode)
        }
        mBinding.submit.setOnClickListener {
            // Unlike the single-field validator("phone") call in the verification row, this call
            // takes no field name; values are read only when success() holds.
            val result = validatorForm.validator()
            if (result.success()) {
                //重复密码校验
                if ((result.get("passWord")?.value).toString() != (result.get("passWord1")?.value).toString()){
                    result.get("passWord1")?.view?.showError("两次输入密码不一致")
                    return@setOnClickListener
                }
                // Each (result.get(id)?.value).toString() stores the text "null", not null, when
                // an id has no entry; the ids must match those given to the rows in setData.
                volunteerInfoBean.loginName = (result.get("loginName")?.value).toString()
                volunteerInfoBean.password = (result.get("passWord")?.value).toString()
                volunteerInfoBean.phone = (result.get("phone")?.value).toString()
                volunteerInfoBean.verificationCode = (result.get("verificationCode")?.value).toString()
                volunteerInfoBean.name = (result.get("name")?.value).toString()
                volunteerInfoBean.certificateType = (result.get("certificateType")?.value).toString()
                volunteerInfoBean.certificateCode = (result.get("certificateCode")?.value).toString()
                // Parsed with toInt(), so a value that is not a whole number throws
                // NumberFormatException here, inside the click handler.
                volunteerInfoBean.serviceRegionId = (result.get("serviceRegionId")?.value).toString().toInt()
                volunteerInfoBean.serviceDomain = (result.get("serviceDomain")?.value).toString()
                volunteerInfoBean.politicalLandscape = (result.get("politicalLandscape")?.value).toString()
                // Mirrors the certificate-type listener: for type "1" the photo fields are forced
                // to empty strings, and any other type sends the three image values.
                if ((result.get("certificateType")?.value).toString() != "1") {
                    volunteerInfoBean.certificateFrontPic = (result.get("certificateFrontPic")?.value).toString()
                    volunteerInfoBean.certificateReversePic = (result.get("certificateReversePic")?.value).toString()
                    volunteerInfoBean.certificateHandheldPic = (result.get("certificateHandheldPic")?.value).toString()
                } else {
                    volunteerInfoBean.certificateFrontPic = ""
                    volunteerInfoBean.certificateReversePic = ""
                    volunteerInfoBean.certificateHandheldPic = ""
                }

                // Only the code check is requested here; registration waits on the checkCode and
                // certification observers, and the trailing 1 matches the type passed when the
                // code was sent.
                toolViewModel.verificationCodeCheck(
                    (result.get("phone")?.value).toString(),
                    (result.get("verificationCode")?.value).toString(),
                    1
                )
            }
        }
        // Requests three dictionary types in one comma-separated call; the !! lookups throw if the
        // returned map lacks any of these keys, and the form is built only after this data
        // arrives.
        mViewModel.getDictMapList("passport_type,politics_status,personal_service_domain").observe(this) {
            setData(
                it["passport_type"]!!,
                it["politics_status"]!!,
                it["personal_service_domain"]!!
            )
        }
        //添加悬浮窗按钮
        mBinding.root.showFloatingView(this)
    }

    /**
     * Builds the form in a fixed order; list positions matter, because the certificate-type
     * listener hides children of mBinding.layout by index.
     */
    private fun setData(passportList: List<DictBean>, politicsList: List<DictBean>, personalServiceDomainList: List<DictBean>) {

        listViewTool.initView(
            this, mBinding.layout, supportFragmentManager,
            mutableListOf<ViewModuleItemBean>().apply {
                //账号
                add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "用户名",
                    editHint = "请输入用户名",
                    textHint = "用户名长度6～20个字符，以字母a～z开头，且只能由字母、数字0～9和下划线组成",
                    must = true,
                    minLength = 6, maxLength = 20, id = "loginName"))
                // A ViewModuleItemBean with no arguments still takes one position in the list, so
                // each one counts toward the indices used by the certificate-type listener.
                add(ViewModuleItemBean())
                //密码
                add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "密码",
                    editHint = "请输入密码",
                    textHint = "密码长度为8-20个字符，且必须同时包含数字、大写字母和小写字母",
                    must = true,
                    inputType = EditInputType.PASSWORD,
                    minLength = 8, maxLength = 20, id = "passWord"))
                add(ViewModuleItemBean())
                //确认密码
                add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "确认密码",
                    editHint = "请再次输入密码",
                    must = true,
                    inputType = EditInputType.PASSWORD,
                    minLength = 8, maxLength = 20, id = "passWord1"))
                add(ViewModuleItemBean())
                //手机号
                add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "手机号码",
                    editHint = "请输入手机号码",
                    must = true,
                    inputType = EditInputType.PHONE, id = "phone"))
                add(ViewModuleItemBean())
                //验证码
                add(ViewModuleItemBean(viewType = ViewType.VERIFICATION, title = "手机验证码",
                    editHint = "请输入验证码",
                    must = true,
                    maxLength = 6, id = "verificationCode", mSelectListener = { _, _, _ ->
                    val result = validatorForm.validator("phone")
                    if (result.success()) {
                        // Validates only the phone row; values()[0] is that row's ValidatorValue,
                        // and its value is sent with type 1 to request a code.
                        toolViewModel.verificationCode((result.values()[0] as ValidatorValue).value, 1)
                    }
                }))
                add(ViewModuleItemBean(lineHeight = 12))
                //真实姓名
                add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "真实姓名", editHint = "请输入真实姓名", must = true, id = "name"))
                add(ViewModuleItemBean())
                //证件类型
                add(ViewModuleItemBean(viewType = ViewType.SELECT, title = "证件类型", editHint = "请选择证件类型",
                    must = true,
                    list = passportList, id = "certificateType", mSelectListener = { viewBinding, _, _ ->
                    if ((viewBinding as ViewModuleRecyclerItemSelectBinding).editView.value == "1") {
                        // Counting the added items from zero, positions 21 to 26 are the three
                        // photo rows, each preceded by its 1-high spacer; these indices hold only
                        // while each item becomes one child of layout in order and no item is
                        // added before them.
                        mBinding.layout[21].visibility = View.GONE
                        mBinding.layout[22].visibility = View.GONE
                        validatorForm.input(certificateFrontPicBinding.imageLayout, "certificateFrontPic") {}
                        certificateFrontPicBinding.imageLayout.setValue("")
                        mBinding.layout[23].visibility = View.GONE
                        mBinding.layout[24].visibility = View.GONE
                        validatorForm.input(certificateReversePicBinding.imageLayout, "certificateReversePic") {}
                        certificateReversePicBinding.imageLayout.setValue("")
                        mBinding.layout[25].visibility = View.GONE
                        mBinding.layout[26].visibility = View.GONE
                        validatorForm.input(certificateHandheldPicBinding.imageLayout, "certificateHandheldPic") {}
                        certificateHandheldPicBinding.imageLayout.setValue("")
                    } else {
                        mBinding.layout[21].visibility = View.VISIBLE
                        mBinding.layout[22].visibility = View.VISIBLE
                        // Re-registering with isNotEmpty() makes each photo required again; a
                        // value cleared while type "1" was chosen stays empty until a new image is
                        // set.
                        validatorForm.input(certificateFrontPicBinding.imageLayout, "certificateFrontPic") { isNotEmpty() }
                        mBinding.layout[23].visibility = View.VISIBLE
                        mBinding.layout[24].visibility = View.VISIBLE
                        validatorForm.input(certificateReversePicBinding.imageLayout, "certificateReversePic") { isNotEmpty() }
                        mBinding.layout[25].visibility = View.VISIBLE
                        mBinding.layout[26].visibility = View.VISIBLE
                        validatorForm.input(certificateHandheldPicBinding.imageLayout, "certificateHandheldPic") { isNotEmpty() }
                    }
                }))
                add(ViewModuleItemBean())

                //身份证号码
                add(ViewModuleItemBean(viewType = ViewType.EDIT, title = "身份证号码", editHint = "请输入证件号码", must = true,
                    inputType = EditInputType.ID_CARD, id = "certificateCode"))
                add(ViewModuleItemBean())
                //居住区域
                add(ViewModuleItemBean(viewType = ViewType.REGION, title = "居住区域",
                    editHint = "请选择居住区域",
                    must = true, id = "serviceRegionId"))
                add(ViewModuleItemBean())
                //服务领域
                add(
                    ViewModuleItemBean(viewType = ViewType.LIST, title = "服务领域/行业",
                        editHint = "请选择领域/行业",
                        must = true, list = personalServiceDomainList, id = "serviceDomain")
                )
                add(ViewModuleItemBean())
                //政治面貌
                add(ViewModuleItemBean(viewType = ViewType.SELECT, title = "政治面貌",
                    editHint = "请选择政治面貌",
                    must = true, list = politicsList, id = "politicalLandscape"))
                // This 1-high spacer is position 21 and is hidden together with the front photo at
                // 22; positions 23 to 26 repeat the spacer-then-photo pattern.
                add(ViewModuleItemBean(lineHeight = 1))
                //证件照上传
                add(ViewModuleItemBean(viewType = ViewType.UP_IMAGE, title = "证件正面照", must = true, id = "certificateFrontPic",
                    lineHeight = 1, mCompleteListener = { viewBinding, _ ->  certificateFrontPicBinding = viewBinding as ViewModuleRecyclerItemUpImageBinding }))
                add(ViewModuleItemBean(lineHeight = 1))
                add(ViewModuleItemBean(viewType = ViewType.UP_IMAGE, title = "证件反面照", must = true, id = "certificateReversePic",
                    lineHeight = 1, mCompleteListener = { viewBinding, _ ->  certificateReversePicBinding = viewBinding as ViewModuleRecyclerItemUpImageBinding }))
                add(ViewModuleItemBean(lineHeight = 1))
                add(ViewModuleItemBean(viewType = ViewType.UP_IMAGE, title = "手持正面照", must = true, id = "certificateHandheldPic",
                    lineHeight = 1, mCompleteListener = { viewBinding, _ ->  certificateHandheldPicBinding = viewBinding as ViewModuleRecyclerItemUpImageBinding }))
                add(ViewModuleItemBean())
                //志愿者誓词
                add(
                    ViewModuleItemBean(viewType = ViewType.TEXT,
                        title =
                        "我宣誓，自愿成为一名光荣的志愿者，为使我们的国家和城市更美好、人民更幸福、环境更安全，我要团结身边的人，投身其间。面对需求，我要行动。\n" +
                                "\n" +
                                "我承诺，我将竭尽所能，参加公益活动，帮助困难人群，真诚关怀有需要的人士，为他们带来温暖。"))
                // Closes the list at position 29; the agreement text comes from the string
                // resource R.string.agreement_volunteer.
                add(ViewModuleItemBean(viewType = ViewType.AGREEMENT, title = "志愿者注册服务协议", id = "agreement",
                    agreementContentId = R.string.agreement_volunteer))
            }, validatorForm)
    }


}
