/*
 * Shows the job and company step of a card application as a generated form, then either submits
 * the whole application or moves on to the next page. initView reads the company bean held by
 * CardViewModel and turns it into ViewModuleItemBean rows, prefilled with the bean's values.
 * ListViewTool renders these rows and links them to the shared ValidatorFrom. When the next button
 * passes validation, the click handler copies every field back into the same bean by id and stores
 * it on the view model. When cardType is 0 the handler builds and sends the application, and the
 * success observer then updates VolunteerViewModel and closes the activity. Other card types
 * forward bankType to the next destination.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import android.os.Bundle
import androidx.navigation.Navigation
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FagmentTeamRegister3Binding
import com.bravinex.volunteer.response.business.card.CardApplyCompanyInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.CardViewModel
import com.bravinex.volunteer.viewModel.VolunteerViewModel

class VolunteerCardApplyJobInformationFragment : ChsVMBaseFragment<CardViewModel, FagmentTeamRegister3Binding>(true) {

    /**
     * Read from the fragment arguments with a default of 0; the value 0 adds five extra company
     * rows, relabels the button and makes this the final, submitting step.
     */
    private val cardType by Extras("cardType", 0)
    /**
     * Passed as regionType to every picker row and forwarded unchanged to the next page; it is not
     * used anywhere else here.
     */
    private val bankType by Extras("bankType", 0)
    private val listViewTool by lazy {
        ListViewTool()
    }
    /**
     * The same instance must serve both initView, where ListViewTool links the rows to it, and the
     * click handler, which reads validated values from it by row id.
     */
    private val validatorForm by lazy {
        ValidatorFrom()
    }
    private val volunteerViewModel by lazy {
        getFragmentViewModel(VolunteerViewModel::class.java) as VolunteerViewModel
    }
    /**
     * Assigned only in the cardType 0 branch of the click handler, just before apply; the success
     * observer reads its ids, so it relies on that assignment having happened first.
     */
    private lateinit var cardApplyInfoBean: CardApplyInfoBean
    /**
     * Assigned in initView from the view model. The click handler then changes this same object
     * and writes it back.
     */
    private lateinit var cardApplyCompanyInfoBean: CardApplyCompanyInfoBean
    override fun initCreate() {
        mBinding.btnUp.setOnClickListener { Navigation.findNavController(it).navigateUp() }
        if (cardType == 0) {
            // Relabels the next button as submit, because for this card type the click handler
            // sends the application instead of navigating.
            mBinding.btnNext.text = "提交"
        }
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        // Runs after apply reports success. It passes the submitted application's ids to
        // VolunteerViewModel and then ends the hosting activity, leaving the whole flow.
        mViewModel.success.observe(this) {
            volunteerViewModel.updateCard( cardApplyInfoBean.ids)
            requireActivity().finish()
        }

        mBinding.btnNext.setOnClickListener {
            val result = validatorForm.validator()
            if (result.success()) {
                // Each key matches an id given in initView. If the result has no entry for a key,
                // the safe call yields null and toString() stores the text "null" in its place.
                cardApplyCompanyInfoBean.jobCode = result["jobCode"]?.value.toString()
                cardApplyCompanyInfoBean.compName = result["compName"]?.value.toString()
                cardApplyCompanyInfoBean.compAddr1 = result["compAddr1"]?.value.toString()
                cardApplyCompanyInfoBean.compAddr2 = result["compAddr2"]?.value.toString()
                cardApplyCompanyInfoBean.compAddr3 = result["compAddr3"]?.value.toString()
                cardApplyCompanyInfoBean.compAddr4 = result["compAddr4"]?.value.toString()
                cardApplyCompanyInfoBean.compPostCode = result["compPostCode"]?.value.toString()
                if (cardType == 0) {
                    // For select rows the label is saved next to the value, because initView
                    // passes it back as the row's label when the page is rebuilt.
                    cardApplyCompanyInfoBean.compKind = result["compKind"]?.value.toString()
                    cardApplyCompanyInfoBean.compKindLabel = result["compKind"]?.label.toString()
                    cardApplyCompanyInfoBean.compType = result["compType"]?.value.toString()
                    cardApplyCompanyInfoBean.compPhone = result["compPhone"]?.value.toString()
                    cardApplyCompanyInfoBean.compDuty = result["compDuty"]?.value.toString()
                    cardApplyCompanyInfoBean.compDutyLabel = result["compDuty"]?.label.toString()
                    cardApplyCompanyInfoBean.compPosition = result["compPosition"]?.value.toString()
                    cardApplyCompanyInfoBean.compPositionLabel = result["compPosition"]?.label.toString()
                }
                // Stores the bean back on the view model so that the assembly below, and any later
                // page that uses this view model, reads the edited values.
                mViewModel.cardApplyCompanyInfoBean = cardApplyCompanyInfoBean
            } else {
                // A failed validation ends the handler here, so the bean keeps its earlier values
                // and the app neither submits nor navigates.
                return@setOnClickListener
            }
            // Card type 0 is submitted from this step; other types continue to the next page
            if (cardType == 0) {
                // Merges the parts held on the view model: personal info from the earlier step and
                // the company info stored just above; creditInfo is cleared, so the request
                // carries only those two parts.
                cardApplyInfoBean=mViewModel.cardApplyInfoBean
                cardApplyInfoBean.personalInfo=mViewModel.cardApplyPersonalInfoBean
                cardApplyInfoBean.companyInfo=mViewModel.cardApplyCompanyInfoBean
                cardApplyInfoBean.creditInfo = null
                mViewModel.apply(cardApplyInfoBean)
            } else {
                // Only bankType is put in the bundle; cardType is not forwarded to the next
                // destination.
                val bundle=Bundle()
                bundle.putInt("bankType",bankType)
                Navigation.findNavController(it).navigate(R.id.volunteerCardApplyFragment2_3,bundle)
            }
        }
        // Runs after the listeners are registered. This order is fine because the listeners read
        // the lateinit company bean only on a click or an emission, and by then initView has
        // assigned it.
        initView()
    }

    private fun initView() {
        cardApplyCompanyInfoBean = mViewModel.cardApplyCompanyInfoBean
        val list = mutableListOf<ViewModuleItemBean>()
        // Row order in this list is the order shown on screen. The occupation picker is a
        // three-level region row that uses the occupation type code.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.REGION,
                title = "职业",
                editHint = "请选择职业",
                must = true,
                regionLevel = 3,
                regionTypeCode = "occupation",
                value = cardApplyCompanyInfoBean.jobCode,
                id = "jobCode",
                regionType =bankType
            ))
        // A default ViewModuleItemBean follows each field row, both here and all through the list
        // below.
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "单位名称",
                editHint = "请输入单位名称",
                must = true,
                value = cardApplyCompanyInfoBean.compName,
                id = "compName",
            ))
        list.add(ViewModuleItemBean())
        // The address picker uses two levels, while the occupation and industry pickers use three.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.REGION,
                title = "单位地址",
                editHint = "请选择单位地址",
                must = true,
                value = cardApplyCompanyInfoBean.compAddr1,
                regionLevel = 2,
                id = "compAddr1",
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "单位地址所在街道/镇",
                editHint = "请选择单位地址所在街道/镇",
                must = true,
                value = cardApplyCompanyInfoBean.compAddr2,
                id = "compAddr2",
            ))
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "社区/村",
                editHint = "请输入单位地址所在社区/村",
                must = true,
                value = cardApplyCompanyInfoBean.compAddr3,
                id = "compAddr3",
            ))
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "门牌号",
                editHint = "如幸福小区3栋303",
                must = true,
                value = cardApplyCompanyInfoBean.compAddr4,
                id = "compAddr4",
            ))
        list.add(ViewModuleItemBean())
        // Numeric input with a maximum length of 6, for the postal code.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "单位地址邮政编码",
                editHint = "请输入单位地址邮政编码",
                must = true,
                inputType = EditInputType.NUMBER,
                maxLength = 6,
                value = cardApplyCompanyInfoBean.compPostCode,
                id = "compPostCode",
            ))
        list.add(ViewModuleItemBean())
        // These rows exist only for cardType 0, matching the guarded block in the click handler;
        // for other types their keys are never added or read.
        if (cardType == 0) {
            list.add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "单位性质",
                    editHint = "请选择单位性质",
                    must = true,
                    value = cardApplyCompanyInfoBean.compKind,
                    regionTypeCode = "com_type",
                    id = "compKind",
                    regionType = bankType,
                    label = cardApplyCompanyInfoBean.compKindLabel
                ))
            list.add(ViewModuleItemBean())
            list.add(
                ViewModuleItemBean(
                    viewType = ViewType.REGION,
                    title = "行业类别",
                    editHint = "请选择行业类别",
                    must = true,
                    regionLevel = 3,
                    regionType =bankType,
                    value = cardApplyCompanyInfoBean.compType,
                    regionTypeCode = "com_industry",
                    id = "compType",
                ))
            list.add(ViewModuleItemBean())
            list.add(
                ViewModuleItemBean(
                    viewType = ViewType.EDIT,
                    title = "公司固话",
                    editHint = "请输入公司固话",
                    must = true,
                    inputType = EditInputType.NUMBER,
                    value = cardApplyCompanyInfoBean.compPhone,
                    id = "compPhone",
                ))
            list.add(ViewModuleItemBean())
            list.add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "公司职位",
                    editHint = "请选择公司职位",
                    must = true,
                    value = cardApplyCompanyInfoBean.compDuty,
                    regionTypeCode = "position",
                    id = "compDuty",
                    regionType = bankType,
                    label = cardApplyCompanyInfoBean.compDutyLabel
                ))
            list.add(ViewModuleItemBean())
            list.add(
                ViewModuleItemBean(
                    viewType = ViewType.SELECT,
                    title = "申请人职务",
                    editHint = "请选择您的职务",
                    must = true,
                    value = cardApplyCompanyInfoBean.compPosition,
                    regionTypeCode = "office",
                    id = "compPosition",
                    regionType = bankType,
                    label = cardApplyCompanyInfoBean.compPositionLabel
                ))
            list.add(ViewModuleItemBean())
        }
        // The rows are rendered into mBinding.layout and linked to validatorForm, so validator()
        // in the click handler checks exactly the rows built here.
        listViewTool.initView(
            requireContext(),
            mBinding.layout,
            childFragmentManager,
            list,
            validatorForm
        )
    }
}
