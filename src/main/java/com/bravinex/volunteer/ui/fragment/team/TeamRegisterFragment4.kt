/*
 * Collects the team administrator's details in one step of the team registration flow and moves on
 * once they pass the checks. initView builds the form rows, prefilled from the view model's
 * registration bean, and hands them with the shared validator to ListViewTool. Pressing next
 * validates every row, copies the values into the bean and calls identityAuth with the name and
 * certificate code. The certification observer then calls verificationCodeCheck only when its
 * string is blank, and any checkCode emission navigates to teamRegisterFragment5. The code row's
 * own action validates only the phone row before sending a code.
 */
package com.bravinex.volunteer.ui.fragment.team

import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FagmentTeamRegister3Binding
import com.bravinex.volunteer.response.business.team.TeamRegisterBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.team.TeamRegisterActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.ui.view.validator.result.ValidatorValue
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.TeamRegisterViewModel
import com.bravinex.volunteer.viewModel.ToolViewModel

class TeamRegisterFragment4 :
    ChsVMBaseFragment<TeamRegisterViewModel, FagmentTeamRegister3Binding>(true) {

    private val listViewTool by lazy {
        ListViewTool()
    }
    /**
     * Created on first access, which is the mDialog observer registration in initCreate.
     */
    private val toolViewModel by lazy {
        getFragmentViewModel(ToolViewModel::class.java)
    }
    /**
     * Assigned in initView from mViewModel.registerBean. The next handler writes to it and the
     * certification observer reads from it, so initView must run before either fires.
     */
    private lateinit var modelTeamRegisterBean: TeamRegisterBean

    /**
     * 表单验证器
     */
    private lateinit var validatorForm:ValidatorFrom

    override fun initCreate() {
        // Must exist before initView passes it to ListViewTool, and before any click calls
        // validator() on it.
        validatorForm =ValidatorFrom()

        mBinding.btnUp.setOnClickListener {
        (requireActivity() as TeamRegisterActivity).navigateUp()
        }
        toolViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        // Only a blank certification result leads on to checking the SMS code; non-blank values
        // are ignored here.
        toolViewModel.certification().observe(this) {
            if (it.isBlank()) {
                // Reads the phone and code that the next handler saved to the bean, not the live
                // form text.
                toolViewModel.verificationCodeCheck(
                    modelTeamRegisterBean.administratorPhoneNumber,
                    modelTeamRegisterBean.verificationCodeAdmin,2
                )
            }

        }
        //验证验证码
        toolViewModel.checkCode().observe(this){
            (requireActivity() as TeamRegisterActivity).navigate(R.id.teamRegisterFragment5)
        }
        mBinding.btnNext.setOnClickListener {
            val listener = validatorForm.validator()
            // Nothing is stored in the bean and no request is sent when any row fails validation.
            if (listener.success()){
                modelTeamRegisterBean.administratorName=listener["administratorName"]?.value.toString()
                modelTeamRegisterBean.administratorCertificateCode=listener["administratorCertificateCode"]?.value.toString()
                modelTeamRegisterBean.administratorPhoneNumber=listener["administratorPhoneNumber"]?.value.toString()
                modelTeamRegisterBean.verificationCodeAdmin=listener["verificationCodeAdmin"]?.value.toString()
                modelTeamRegisterBean.administratorEmail=listener["administratorEmail"]?.value.toString()
                modelTeamRegisterBean.administratorCertificatePhoto=listener["administratorCertificatePhoto"]?.value.toString()
                toolViewModel.identityAuth(listener["administratorName"]?.value.toString(),listener["administratorCertificateCode"]?.value.toString(),)
            }
        }
        // Called last, after the observers are registered, so modelTeamRegisterBean is filled
        // before any click or result can read it.
        initView()
    }

    private fun initView() {
        modelTeamRegisterBean = mViewModel.registerBean
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        // Rows are added in display order, and each row's value comes from the bean so earlier
        // entries reappear. A default ViewModuleItemBean sits between the fields; the one after
        // the code row is given lineHeight = 12.
        val list = ArrayList<ViewModuleItemBean>()
        list.add(
            ViewModuleItemBean(
                ViewType.EDIT, "姓名", "请输入负责人姓名", must = true,
                id = "administratorName",value = modelTeamRegisterBean.administratorName
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                ViewType.EDIT, "身份证号码", "请输入身份证号", must = true,
                inputType = EditInputType.ID_CARD,
                id = "administratorCertificateCode",value = modelTeamRegisterBean.administratorCertificateCode
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                ViewType.EDIT, "手机号码", "请输入手机号码", must = true,
                inputType = EditInputType.PHONE,
                id = "administratorPhoneNumber",value = modelTeamRegisterBean.administratorPhoneNumber
            )
        )
        list.add(ViewModuleItemBean())
        // Its action validates only administratorPhoneNumber, so a code can be requested before
        // the other fields are filled in.
        list.add(
            ViewModuleItemBean(
                ViewType.VERIFICATION,
                "手机验证码",
                "请输入验证码",
                must = true,
                id = "verificationCodeAdmin",
                actionType = 4,
                value = modelTeamRegisterBean.verificationCodeAdmin,
                mSelectListener = { _, _, _ ->

                    //校验参数发送验证码
                    val listenerType = validatorForm.validator("administratorPhoneNumber")
                    if (listenerType.success()) {
                        // values() holds only the phone result here, because that was the single
                        // id validated.
                        val  phone = listenerType.values()[0] as ValidatorValue
                        //发送验证码
                        toolViewModel.verificationCode(phone.value,2)
                    }
                }
            ))

        list.add(ViewModuleItemBean(lineHeight = 12))
        // This is the only row without must = true, so an empty email still passes validation.
        list.add(
            ViewModuleItemBean(
                ViewType.EDIT, "个人邮箱", "请输入个人电子邮箱",
                inputType = EditInputType.EMAIL, id = "administratorEmail",value = modelTeamRegisterBean.administratorEmail
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                ViewType.UP_IMAGE, "手持证件照", textHint = "* 支持上传的格式为JPG、PNG", must = true,
                id = "administratorCertificatePhoto",value = modelTeamRegisterBean.administratorCertificatePhoto
            )
        )
        list.add(ViewModuleItemBean())

        // Each row's id string is the key the next handler later reads back from
        // validatorForm.validator().
        listViewTool.initView(
            context = requireContext(),
            viewLayout = mBinding.layout,
            fragmentManager = childFragmentManager,
            listView = list,
            validatorForm = validatorForm
        )
    }
}
