/*
 * Collects a team's contact details as the last registration step and submits the whole
 * registration. initView reads the shared TeamRegisterBean from TeamRegisterViewModel, builds a
 * list of form rows prefilled from it, and hands them with one ValidatorFrom to ListViewTool. On
 * submit, the validated values are copied back into that bean, stored on the view model, and
 * registeredTeam() is called. A success event finishes the host activity, and dialog events from
 * both view models are shown through ShowDialogUtils.
 */
package com.bravinex.volunteer.ui.fragment.team

import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FagmentTeamRegister5Binding
import com.bravinex.volunteer.response.business.team.TeamRegisterBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.team.TeamRegisterActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.TeamRegisterViewModel
import com.bravinex.volunteer.viewModel.ToolViewModel

class TeamRegisterFragment5 : ChsVMBaseFragment<TeamRegisterViewModel, FagmentTeamRegister5Binding>(true) {

    private val listViewTool by lazy { ListViewTool() }
    private val toolViewModel: ToolViewModel by lazy { getFragmentViewModel(ToolViewModel::class.java) }

    /**
     * Assigned in initView from mViewModel.registerBean, so it is set before any button click can
     * read it.
     */
    private lateinit var modelTeamRegisterBean: TeamRegisterBean
    private lateinit var validatorForm: ValidatorFrom

    override fun initCreate() {
        // The validator must exist before initView runs, because ListViewTool and the
        // verification-code row's listener both use this same instance.
        validatorForm = ValidatorFrom()

        // Goes back to the previous step through the host activity, so this fragment only works
        // inside TeamRegisterActivity.
        mBinding.btnUp.setOnClickListener { (requireActivity() as TeamRegisterActivity).navigateUp() }

        mBinding.btnSubmit.setOnClickListener {
            val result = validatorForm.validator()
            // Nothing is copied or sent unless every row registered with the validator passes,
            // including the three rows marked must.
            if (result.success()) {
                modelTeamRegisterBean.contactPerson = result["contactPerson"]?.value.toString()
                modelTeamRegisterBean.contactMobile = result["contactMobile"]?.value.toString()
                modelTeamRegisterBean.verificationCodeContact = result["verificationCodeContact"]?.value.toString()
                modelTeamRegisterBean.contactPhone = result["contactPhone"]?.value.toString()
                modelTeamRegisterBean.contactEmail = result["contactEmail"]?.value.toString()
                modelTeamRegisterBean.contactQq = result["contactQq"]?.value.toString()
                // Writes the edited bean back to the view model so that registeredTeam() submits
                // it together with the earlier steps' data.
                mViewModel.registerBean = modelTeamRegisterBean
                mViewModel.registeredTeam()
            }
        }
        initView()
    }

    private fun initView() {
        toolViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }

        // Any emitted value counts as success and closes the whole registration activity.
        mViewModel.success.observe(this) {
            activity?.finish()
        }

        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }

        // Existing values prefill each row, so returning to this step keeps what was typed before.
        modelTeamRegisterBean = mViewModel.registerBean

        val listView = ArrayList<ViewModuleItemBean>()
        listView.add(ViewModuleItemBean(
            ViewType.EDIT, title = "姓名",
            editHint = "请输入联系人姓名", must = true,
            id = "contactPerson", value = modelTeamRegisterBean.contactPerson
        ))
        listView.add(ViewModuleItemBean())
        listView.add(ViewModuleItemBean(
            ViewType.EDIT, title = "手机号码",
            editHint = "请输入手机号码", must = true,
            inputType = EditInputType.PHONE, id = "contactMobile",
            value = modelTeamRegisterBean.contactMobile
        ))
        listView.add(ViewModuleItemBean())
        // The code field takes at most 4 characters, and its listener requests a code for the
        // entered number.
        listView.add(ViewModuleItemBean(
            ViewType.VERIFICATION, title = "手机验证码",
            editHint = "请输入验证码", must = true,
            value = modelTeamRegisterBean.verificationCodeContact,
            id = "verificationCodeContact", maxLength = 4,
            mSelectListener = { _, _, _ ->
                // Only request a code once the mobile number field passes validation
                val result = validatorForm.validator("contactMobile")
                if (result.success()) {
                    // validator("contactMobile") checks only that row, so values()[0] is the
                    // mobile number entry.
                    toolViewModel.verificationCode(result.values()[0].value, 2)
                }

            }
        ))
        listView.add(ViewModuleItemBean(lineHeight = 12))
        listView.add(ViewModuleItemBean(
            ViewType.EDIT, title = "固定电话", value = modelTeamRegisterBean.contactPhone,
            editHint = "请输入固定电话号码", id = "contactPhone"
        ))
        listView.add(ViewModuleItemBean())
        listView.add(ViewModuleItemBean(
            ViewType.EDIT, title = "QQ",
            editHint = "请输入QQ账号", id = "contactQq",
            value = modelTeamRegisterBean.contactQq
        ))
        listView.add(ViewModuleItemBean())
        listView.add(ViewModuleItemBean(
            ViewType.EDIT, title = "个人邮箱", value = modelTeamRegisterBean.contactEmail,
            editHint = "请输入个人电子邮箱", id = "contactEmail",
            inputType = EditInputType.EMAIL
        ))
        listView.add(ViewModuleItemBean())
        // The agreement row has the id "agreement", and its text comes from the string resource
        // agreement_team_add.
        listView.add(ViewModuleItemBean(
            ViewType.AGREEMENT, title = "团队注册服务协议",
            id = "agreement",
            agreementContentId = R.string.agreement_team_add
        ))

        // The rows appear in list order inside mBinding.layout, and they are bound to
        // validatorForm so that submit can read them by id.
        listViewTool.initView(requireContext(), mBinding.layout, childFragmentManager, listView, validatorForm)
    }
}
