/*
 * Builds a card application form with city, card type, branch and address rows, then opens one of
 * two application list screens. When the city dictionary arrives from CardViewModel, initView
 * assembles the row models and ListViewTool renders them, handing each row's binding back through
 * mCompleteListener. Picking a city resets the later rows and asks for branches, and the branch
 * observer refills the branch options. The next button runs the shared ValidatorFrom and routes by
 * card type.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card

import android.view.View
import androidx.navigation.Navigation
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.IntentTool
import com.bravinex.volunteer.databinding.FragmentCardTypeListInfoBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemEditBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemRadioBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.business.card.BranchBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardApplyList1Activity
import com.bravinex.volunteer.ui.activity.volunteer.card.VolunteerCardApplyList2Activity
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.viewModel.CardViewModel

class VolunteerCardTypeListInfoFragment :
    ChsVMBaseFragment<CardViewModel, FragmentCardTypeListInfoBinding>() {
    /**
     * These bindings are assigned in the rows' mCompleteListener during rendering, so the city and
     * branch callbacks that use them depend on the rows being rendered first.
     */
    private lateinit var branchBinding: ViewModuleRecyclerItemSelectBinding//网点
    private lateinit var addressBinding: ViewModuleRecyclerItemEditBinding//地址
    private lateinit var radioBinding: ViewModuleRecyclerItemRadioBinding//卡种
    private val listViewTool: ListViewTool by lazy { ListViewTool() }//集合布局工具类
    private val validatorForm by lazy { ValidatorFrom() }//表单验证
    private val bankType : String by Extras("bankType", "")
    /**
     * The card type radio options; value "0" is the case the next button and the hint check single
     * out.
     */
    private val cardTypeList = mutableListOf(
        DictBean("借记卡", "0"),
        DictBean("贷记卡", "1")
    )
    /**
     * The current city and card type picks; choosing a city clears cardType, which the branch
     * observer checks before re-enabling radio options.
     */
    private var areaCode = ""
    private var cardType = ""
    /**
     * Row models in display order; index 4 is the branch selector whose options the branch
     * observer replaces through list2.
     */
    private val data: MutableList<ViewModuleItemBean> = mutableListOf()
    override fun initCreate() {
        mBinding.btnNext.setOnClickListener {
            val validator = validatorForm.validator()
            if (validator.success()) {
                // Card type "0" opens VolunteerCardApplyList1Activity, and any other value opens
                // VolunteerCardApplyList2Activity; both receive the same city, branch id and
                // bankType extras.
                if (validator["cardType"]?.value.toString()=="0"){
                    IntentTool.internalStartActivity(activity!!, VolunteerCardApplyList1Activity::class.java,
                        arrayOf(
                            "areaCode" to validator["areaCode"]?.value.toString(),
                            "openBrhId" to validator["openBrhId"]?.value.toString(),
                            "bankType" to bankType.toInt()
                        ),
                        true, false, 0, 0
                    )
                }else{
                    IntentTool.internalStartActivity(activity!!, VolunteerCardApplyList2Activity::class.java,
                        arrayOf(
                            "areaCode" to validator["areaCode"]?.value.toString(),
                            "openBrhId" to validator["openBrhId"]?.value.toString(),
                            "bankType" to bankType.toInt()
                        ),
                        true, false, 0, 0
                    )
                }
            }
        }
        mBinding.btnUp.setOnClickListener { Navigation.findNavController(it).navigateUp() }//返回
        // Each city dictionary result is passed to initView, which builds and renders the form.
        mViewModel.cardDictList().observe(this) {
            initView(it)
        }
        mViewModel.cardDictList("AreaCode")//领卡城市
        //受理网点/开户行
        mViewModel.branchList().observe(this){
            // A new branch list invalidates the earlier pick, so both the shown text and the
            // stored value are cleared.
            branchBinding.editView.setText("")
            branchBinding.editView.value = ""
            data[4].list2 = it
            // This only runs while no card type is chosen: an option is enabled if at least one
            // returned branch supports it. For example, branches that all have debit true and
            // credit false leave only option 0 enabled.
            if (cardType.isBlank()){
                //按网点支持的卡种启用选项
                var hasDebit = false
                var hasCredit = false
                it.forEach {bean ->
                    if (!hasDebit && bean.debit)hasDebit = true
                    if (!hasCredit && bean.credit)hasCredit = true
                }
                radioBinding.radioView.setEnabled(0,hasDebit)
                radioBinding.radioView.setEnabled(1,hasCredit)
            }
        }
    }
    /**
     * The select callbacks chain the rows. Choosing a city resets the card type and branch rows
     * and loads branches for bankType and areaCode. Choosing a card type reloads branches filtered
     * by that type and unlocks the branch row.
     */
    private fun initView(regionList: List<DictBean>){
        data.add(ViewModuleItemBean(
            viewType = ViewType.SELECT,
            title = "领卡城市",
            editHint = "请选择领卡城市",
            id = "areaCode",
            list = regionList,
            mSelectListener = { viewBinding, position, any ->
                viewBinding as ViewModuleRecyclerItemSelectBinding
                areaCode = viewBinding.editView.value
                radioBinding.title.isEnabled = true
                radioBinding.radioView.setViewEnabled(true)
                radioBinding.radioView.setValue("")
                radioBinding.radioView.clear()
                cardType = ""
                branchBinding.editView.setText("")
                branchBinding.editView.value = ""
                mViewModel.branchList(bankType,areaCode)}
        ))
        // Empty items sit between the real rows, and the branch row's index of 4 depends on them.
        data.add(ViewModuleItemBean())
        // Selecting "0" hides the form hint, and any other card type shows it.
        data.add(ViewModuleItemBean(
            viewType = ViewType.RADIO,
            title = "制卡卡种",
            focusable = true,
            editTag = false,
            id = "cardType",
            list = cardTypeList,
            mCompleteListener = {viewBinding, i -> radioBinding = viewBinding as ViewModuleRecyclerItemRadioBinding},
            mSelectListener = { viewBinding, position, any ->
            viewBinding as ViewModuleRecyclerItemRadioBinding
                mBinding.hint.visibility=if (viewBinding.radioView.getValue()=="0") View.GONE else View.VISIBLE
                cardType = viewBinding.radioView.getValue()
                branchBinding.title.isEnabled = true
                branchBinding.editView.getTextView().isEnabled = true
                mViewModel.branchList(bankType,areaCode,viewBinding.radioView.getValue())}))
        data.add(ViewModuleItemBean())
        data.add(ViewModuleItemBean(viewType = ViewType.SELECT,
            title = "领卡网点/开户行",
            editHint = "请选择领卡网点/开户行",
            focusable = true,
            editTag = false,
            id = "openBrhId",
            mCompleteListener = {viewBinding, i ->
            branchBinding = viewBinding as ViewModuleRecyclerItemSelectBinding},
            mSelectListener = { viewBinding, i, any ->
                if (any!=null){
                    // The third callback argument carries the picked BranchBean, whose address is
                    // copied into the address row; a null pick leaves the address unchanged.
                    addressBinding.editView.setText((any as BranchBean).address)}}))
        data.add(ViewModuleItemBean())
        data.add(ViewModuleItemBean(viewType = ViewType.EDIT,
            title = "营业地址",
            editHint = "根据领卡网点/开户行自动回显",
            editTag = false,
            mCompleteListener = {viewBinding, i -> addressBinding = viewBinding as ViewModuleRecyclerItemEditBinding}))
        data.add(ViewModuleItemBean())
        // validatorForm is handed to the renderer, and the next button later reads the results by
        // the row ids areaCode, cardType and openBrhId.
        listViewTool.initView(requireContext(),mBinding.layout,childFragmentManager,data,validatorForm)
    }
}
