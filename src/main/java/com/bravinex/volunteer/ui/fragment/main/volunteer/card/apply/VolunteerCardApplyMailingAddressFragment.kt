/*
 * Shows one select field for the mailing address type and submits the whole card application.
 * initCreate wires the buttons and observers, then calls initView. initView takes the shared
 * CardApplyInfoBean from the view model and builds the form through ListViewTool, registering the
 * fields in validatorForm. When validation passes, the submit button copies the chosen address
 * type into the bean, along with the personal, company and credit parts the view model holds, and
 * calls apply. The success event then updates the card through VolunteerViewModel and finishes the
 * activity.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import androidx.navigation.Navigation
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.databinding.FagmentTeamRegister3Binding
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.CardViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

/**
 * 说明：邮寄地址
 */
class VolunteerCardApplyMailingAddressFragment :
    ChsVMBaseFragment<CardViewModel, FagmentTeamRegister3Binding>(true) {

    private val listViewTool: ListViewTool by lazy { ListViewTool() }
    private val validatorForm: ValidatorFrom by lazy { ValidatorFrom() }
    /**
     * This is assigned in initView at the end of initCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardApplyInfoBean: CardApplyInfoBean
    private val volunteerViewModel by lazy {
        getFragmentViewModel(VolunteerViewModel::class.java) as VolunteerViewModel
    }

    override fun initCreate() {
        mBinding.btnNext.text = "提交"
        mBinding.btnUp.setOnClickListener { view ->
            Navigation.findNavController(view).navigateUp()
        }
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        mViewModel.success.observe(this) {
            volunteerViewModel.updateCard(cardApplyInfoBean.ids)
            requireActivity().finish()
        }
        mBinding.btnNext.setOnClickListener {
            val result = validatorForm.validator()
            if (result.success()) {
                // A missing cardDeliAddr entry or value gives the string "null" here, not a null
                // value.
                cardApplyInfoBean.cardDeliAddr = result["cardDeliAddr"]?.value.toString()
                cardApplyInfoBean.personalInfo = mViewModel.cardApplyPersonalInfoBean
                cardApplyInfoBean.companyInfo = mViewModel.cardApplyCompanyInfoBean
                cardApplyInfoBean.creditInfo = mViewModel.cardApplyCreditInfoBean
                mViewModel.apply(cardApplyInfoBean)
            }
        }
        initView()
    }

    private fun initView() {
        cardApplyInfoBean = mViewModel.cardApplyInfoBean
        val list = ArrayList<ViewModuleItemBean>()
        // The field starts from the bean's current cardDeliAddr and offers two choices, with codes
        // "B" and "H".
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.SELECT,
                title = "邮寄地址类别",
                editHint = "请选择邮寄地址类别",
                value = cardApplyInfoBean.cardDeliAddr,
                list = mutableListOf(DictBean("单位地址","B"),DictBean("住宅地址","H")),
                id = "cardDeliAddr",
            ),
        )

        list.add(ViewModuleItemBean())
        listViewTool.initView(requireContext(), mBinding.layout, childFragmentManager, list, validatorForm)

    }

}
