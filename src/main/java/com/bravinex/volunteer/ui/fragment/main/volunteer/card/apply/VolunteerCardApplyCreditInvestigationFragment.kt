/*
 * Builds and handles the credit-investigation step of a card application. The step collects
 * marriage, education, housing, rent, income and two contacts, plus a handwritten signature and a
 * consent checkbox. initView copies the CardViewModel's CardApplyCreditInfoBean into a list of
 * ViewModuleItemBean rows, which ListViewTool renders into mBinding.layout and registers with a
 * shared ValidatorFrom. When Next is pressed, three checks must pass in order: the form must
 * validate, the checkbox must be ticked and the drawing view must report a signature. Only then is
 * the signature saved and the validated values and labels written back into the bean, which is
 * stored in the view model before navigating on.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import android.app.Activity
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.navigation.Navigation
import com.autonavi.base.amap.mapcore.FileUtil
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.getDiskCacheDir
import com.bravinex.library.util.saveFile
import com.bravinex.library.util.toast
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FragmentCardApplyCreditInvestigationBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemEditBinding
import com.bravinex.volunteer.response.business.card.CardApplyCreditInfoBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardAgreementActivity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.CardViewModel
import java.io.File

class VolunteerCardApplyCreditInvestigationFragment : ChsVMBaseFragment<CardViewModel, FragmentCardApplyCreditInvestigationBinding>(true) {

    /**
     * Renders the row list into the layout; it receives validatorForm, so the rows it builds feed
     * the same validator the Next handler reads.
     */
    private val listViewTool by lazy { ListViewTool() }
    /**
     * Shared by the rendered rows, the housing selector's listener and the Next handler, so every
     * rule added here affects the result read on Next.
     */
    private val validatorForm by lazy { ValidatorFrom() }

    /**
     * Read through the Extras delegate under key bankType with default 0, and passed as bankCode
     * to every select row.
     */
    private val bankType by Extras("bankType",0)

    /**
     * Assigned only in the rent row's mCompleteListener; the housing selector's listener
     * dereferences it, so that row must have been built before a housing value is chosen, or
     * lateinit access throws.
     */
    private lateinit var houseRentBinding:ViewModuleRecyclerItemEditBinding

    /**
     * Taken from the view model in initView and filled in on Next; initCreate calls initView
     * before any click can reach the Next handler.
     */
    private lateinit var cardApplyCreditInfoBean: CardApplyCreditInfoBean

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started; only RESULT_OK from the agreement screen ticks the box, other
     * results leave it as it was.
     */
    private val registerActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            mBinding.checkBox.isChecked = true
        }
    }

    /**
     * Wires the click handlers, then builds the form through initView.
     */
    override fun initCreate() {
        mBinding.btnUp.setOnClickListener { view ->
            Navigation.findNavController(view).navigateUp()
        }
        mBinding.open.setOnClickListener {
            registerActivity.launch(Intent(requireContext(), VolunteerCardAgreementActivity::class.java))
        }
        mBinding.btnNext.setOnClickListener { view ->
            val result = validatorForm.validator()
            // The result is looked up by row id below, so the ids given in initView must match
            // these keys exactly.
            if (result.success()) {
                if (mBinding.checkBox.isChecked) {
                    // When the drawing view reports no signature, nothing happens and no message
                    // is shown.
                    if (mBinding.drawingView.isCheck()) {
                        cardApplyCreditInfoBean.apply {
                            // initView reads this flag back to restore the ticked checkbox when
                            // the step is shown again.
                            authFlag = "1"
                            // The previous signature file is deleted first, because the new bitmap
                            // is always saved under the same name cardDrawingImage.jpg in the disk
                            // cache directory.
                            FileUtil.deleteFile(File(this.esignPic))
                            val bitmap = mBinding.drawingView.getBitmap()
                            if (bitmap != null) {
                                val path = bitmap
                                    .saveFile(
                                        getDiskCacheDir().toString(),
                                        "cardDrawingImage.jpg"
                                    )
                                // A return of "0" is treated as a failed save; the bean then keeps
                                // its earlier esignPic and pathList.
                                if (path != "0") {
                                    esignPic = path
                                    // The strokes are kept so that initView can redraw the
                                    // signature when the user comes back to this step.
                                    this.pathList = mBinding.drawingView.pathList
                                }
                            }
                            // On a missing key, ?.value yields null and toString() turns it into
                            // the string "null", so the bean never receives a Kotlin null here.
                            this.marriage = result["marriage"]?.value.toString()
                            this.marriageLabel = result["marriage"]?.label.toString()
                            this.education = result["education"]?.value.toString()
                            this.educationLabel = result["education"]?.label.toString()
                            this.liveTimeLimit = result["liveTimeLimit"]?.value.toString()
                            this.liveTimeLimitLabel = result["liveTimeLimit"]?.label.toString()
                            // houseRent and coSalary are free-text fields, so only the value is
                            // stored and no label.
                            this.houseRent = result["houseRent"]?.value.toString()
                            this.coSalary = result["coSalary"]?.value.toString()
                            this.ot1Name = result["ot1Name"]?.value.toString()
                            this.ot1Relation = result["ot1Relation"]?.value.toString()
                            this.ot1RelationLabel = result["ot1Relation"]?.label.toString()
                            this.ot1FaPhone = result["ot1FaPhone"]?.value.toString()
                            this.ot2Name = result["ot2Name"]?.value.toString()
                            this.ot2Relation = result["ot2Relation"]?.value.toString()
                            this.ot2RelationLabel = result["ot2Relation"]?.label.toString()
                            this.ot2FaPhone = result["ot2FaPhone"]?.value.toString()
                        }
                        // Writes the filled bean back to the view model so that later steps can
                        // read it.
                        mViewModel.cardApplyCreditInfoBean = cardApplyCreditInfoBean
                        Navigation.findNavController(view).navigate(R.id.volunteerCardApplyFragment2_4)
                    }
                } else {
                    "请阅读并勾选征信授权书".toast()
                }
            }
        }
        // Removes the last stroke of the signature.
        mBinding.btnRevocation.setOnClickListener { mBinding.drawingView.undo() }
        mBinding.btnClear.setOnClickListener { mBinding.drawingView.clear() }
        // Runs after the listeners are wired; it also sets cardApplyCreditInfoBean, which the Next
        // handler needs.
        initView()
    }

    private fun initView() {
        cardApplyCreditInfoBean = mViewModel.cardApplyCreditInfoBean
        // Restores strokes saved on an earlier visit; the cast requires the bean's pathList to be
        // a mutable list.
        mBinding.drawingView.pathList = cardApplyCreditInfoBean.pathList as MutableList<android.graphics.Path>
        if (cardApplyCreditInfoBean.authFlag == "1") {
            mBinding.checkBox.isChecked = true
        }
        // Row order matters: the housing listener reaches the rows after it through position + 1
        // and position + 2, so the default item and the rent field must stay directly after the
        // housing selector.
        val viewList = arrayListOf<ViewModuleItemBean>()
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.SELECT,
                title = "婚姻状况",
                editHint = "请选择婚姻状况",
                must = true,
                bankCode = bankType,
                id = "marriage",
                label = cardApplyCreditInfoBean.marriageLabel,
                value = cardApplyCreditInfoBean.marriage,
                regionTypeCode = "marriage"
            )
        )
        // Default-constructed items sit between fields, and the lineHeight = 12 items close each
        // group.
        viewList.add(ViewModuleItemBean())
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.SELECT,
                title = "教育程度",
                editHint = "请选择教育程度",
                must = true,
                bankCode = bankType,
                id = "education",
                regionTypeCode = "education_background",
                label = cardApplyCreditInfoBean.educationLabel,
                value = cardApplyCreditInfoBean.education,
            )
        )
        viewList.add(ViewModuleItemBean())
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.SELECT,
                title = "家庭房屋状况",
                editHint = "请选择家庭房屋状况",
                must = true,
                bankCode = bankType,
                id = "liveTimeLimit",
                regionTypeCode = "family_live",
                value = cardApplyCreditInfoBean.liveTimeLimit,
                label = cardApplyCreditInfoBean.liveTimeLimitLabel,
                mSelectListener = { item, position, label ->
                    label as DictBean
                    // The rent row and its divider follow the selector; show and require them only for values 1 and 5
                    if (label.value == "1" || label.value == "5") {
                        // For example, choosing value "5" on the selector at position p shows
                        // layout children p + 1 and p + 2, while choosing "2" hides both.
                        mBinding.layout[position + 1].isVisible = true
                        mBinding.layout[position + 2].isVisible = true
                        // While the rent row is shown, an isNotEmpty rule is attached to
                        // houseRent.
                        validatorForm.input(houseRentBinding.editView, "houseRent") { isNotEmpty() }
                    } else {
                        mBinding.layout[position + 1].isVisible = false
                        mBinding.layout[position + 2].isVisible = false
                        // While the row is hidden, houseRent is registered with an empty rule
                        // block instead of isNotEmpty.
                        validatorForm.input(houseRentBinding.editView, "houseRent") {}
                    }

                }
            )
        )
        // Uses the same 1/5 test as the selector listener, applied to the saved value: a saved "3"
        // gives 1, a saved "1" or "5" gives 0.
        viewList.add(ViewModuleItemBean(
            visibility = if (cardApplyCreditInfoBean.liveTimeLimit != "1" && cardApplyCreditInfoBean.liveTimeLimit != "5") 1 else 0
        ))
        // The rent row shares that visibility test; when its view is built, mCompleteListener
        // captures the binding for the housing listener and registers houseRent with an empty rule
        // block.
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "月租/月供(元) ",
                value = cardApplyCreditInfoBean.houseRent,
                editHint = "请输入月租/月供，单位：元",
                id = "houseRent",
                must = true,
                inputType = EditInputType.NUMBER,
                visibility = if (cardApplyCreditInfoBean.liveTimeLimit != "1" && cardApplyCreditInfoBean.liveTimeLimit != "5") 1 else 0,
                mCompleteListener = { view, _ ->
                    houseRentBinding = view as ViewModuleRecyclerItemEditBinding
                    validatorForm.input(houseRentBinding.editView, "houseRent") {}
                }
            )
        )
        viewList.add(ViewModuleItemBean())
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "个人年收入(万元) ",
                value = cardApplyCreditInfoBean.coSalary,
                editHint = "请输入个人年收入金额，单位：万元",
                id = "coSalary",
                must = true,
            )
        )
        // A spacer 12 high ends the housing and income group before the contact fields.
        viewList.add(ViewModuleItemBean(lineHeight = 12))
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "联系人1姓名",
                value = cardApplyCreditInfoBean.ot1Name,
                editHint = "请填写联系人姓名",
                id = "ot1Name",
                must = true,
            )
        )
        viewList.add(ViewModuleItemBean())
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "联系人1手机号码",
                value = cardApplyCreditInfoBean.ot1FaPhone,
                editHint = "请填写联系人手机号码",
                id = "ot1FaPhone",
                must = true,
                inputType = EditInputType.PHONE,
            )
        )
        viewList.add(ViewModuleItemBean())
        // The relationship selectors for both contacts use the same relationship dictionary code
        // and store both value and label.
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.SELECT,
                title = "与本人关系",
                editHint = "请选择联系人关系",
                id = "ot1Relation",
                must = true,
                bankCode = bankType,
                regionTypeCode = "relationship",
                label = cardApplyCreditInfoBean.ot1RelationLabel,
                value = cardApplyCreditInfoBean.ot1Relation,
            )
        )
        viewList.add(ViewModuleItemBean(lineHeight = 12))
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "联系人2姓名",
                value = cardApplyCreditInfoBean.ot2Name,
                editHint = "请填写联系人姓名",
                id = "ot2Name",
                must = true,
            )
        )
        viewList.add(ViewModuleItemBean())
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "联系人2手机号码",
                value = cardApplyCreditInfoBean.ot2FaPhone,
                editHint = "请填写联系人手机号码",
                id = "ot2FaPhone",
                must = true,
                inputType = EditInputType.PHONE,
            )
        )
        viewList.add(ViewModuleItemBean())
        viewList.add(
            ViewModuleItemBean(
                viewType = ViewType.SELECT,
                title = "与本人关系",
                editHint = "请选择联系人关系",
                id = "ot2Relation",
                must = true,
                bankCode = bankType,
                regionTypeCode = "relationship",
                label = cardApplyCreditInfoBean.ot2RelationLabel,
                value = cardApplyCreditInfoBean.ot2Relation,
            )
        )
        viewList.add(ViewModuleItemBean(lineHeight = 12))
        // Rows are rendered in list order into mBinding.layout with the child fragment manager,
        // and each field is registered with validatorForm under its id.
        listViewTool.initView(requireContext(), mBinding.layout, childFragmentManager, viewList, validatorForm)
    }


}
