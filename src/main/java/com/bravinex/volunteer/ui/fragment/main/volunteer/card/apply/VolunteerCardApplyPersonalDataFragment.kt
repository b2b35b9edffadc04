/*
 * Builds the personal-data step of a card application as a generated form. The form is prefilled
 * from the logged-in volunteer's profile and from beans held on CardViewModel, and the screen
 * moves on only after the phone verification code is checked. initCreate copies the navigation
 * graph's default bundle and the cardType extra into cardApplyInfoBean, wires the next button and
 * the dialog observers, then requests the dressSize dictionary, whose arrival triggers initView.
 * initView fills cardApplyPersonalInfoBean, describes every row as a ViewModuleItemBean and hands
 * the list, with validatorForm, to ListViewTool, which reports row bindings back through
 * mCompleteListener callbacks. Those captured address bindings let the "same as household" radio
 * copy or clear the current address, and the next button validates, stores the bean and waits for
 * checkCode() before navigating.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.bravinex.library.ui.base.fragment.ChsVMBaseFragment
import com.bravinex.library.util.Extras
import com.bravinex.library.util.ShowDialogUtils
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.FagmentTeamRegister3Binding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemEditBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemRadioBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemSelectBinding
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyPersonalInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean
import com.bravinex.volunteer.response.db.DictBean
import com.bravinex.volunteer.response.list.ViewModuleItemBean
import com.bravinex.volunteer.ui.view.validator.ValidatorFrom
import com.bravinex.volunteer.ui.view.validator.result.ValidatorFormResult
import com.bravinex.volunteer.util.ListViewTool
import com.bravinex.volunteer.util.UserModule
import com.bravinex.volunteer.util.enums.EditInputType
import com.bravinex.volunteer.util.enums.ViewType
import com.bravinex.volunteer.util.pingyin.PingYinUtils
import com.bravinex.volunteer.viewModel.CardViewModel
import com.bravinex.volunteer.viewModel.ToolViewModel

/**
 * Fragment whose view model is CardViewModel and whose binding is FagmentTeamRegister3Binding;
 * mBinding.layout receives the generated rows and btnNext drives submission.
 */
class VolunteerCardApplyPersonalDataFragment :
    ChsVMBaseFragment<CardViewModel, FagmentTeamRegister3Binding>(true) {

    /**
     * One ListViewTool instance both renders the form in initView and later toggles the enabled
     * state of the current-address rows from the hjTag radio listener.
     */
    private val listViewTool: ListViewTool by lazy { ListViewTool() }

    /**
     * Assigned by the two TIME rows' mCompleteListener callbacks when ListViewTool builds those
     * rows; as lateinit fields they throw if read before the form has been rendered.
     */
    lateinit var invalidDateBinding: ViewModuleRecyclerItemSelectBinding
    lateinit var issueDateBinding: ViewModuleRecyclerItemSelectBinding


    /**
     * Captured from the issuing-authority row's mCompleteListener in the same way as the date
     * bindings above.
     */
    lateinit var cANameBinding: ViewModuleRecyclerItemEditBinding


    /**
     * Household address rows: one region selector and four text rows. The hjTag radio reads their
     * displayed text, and the selector's value, when copying into the current address.
     */
    private lateinit var hjAddr1Binding: ViewModuleRecyclerItemSelectBinding
    private lateinit var hjAddr2Binding: ViewModuleRecyclerItemEditBinding
    private lateinit var hjAddr3Binding: ViewModuleRecyclerItemEditBinding
    private lateinit var hjAddr4Binding: ViewModuleRecyclerItemEditBinding
    private lateinit var hjPostCodeBinding: ViewModuleRecyclerItemEditBinding

    /**
     * Current address rows, captured as they are built. The hjTag radio disables and fills them,
     * or enables and clears them. All ten address bindings must have been assigned before that
     * radio's listener fires, because any unassigned lateinit access throws.
     */
    private lateinit var conAddr1Binding: ViewModuleRecyclerItemSelectBinding
    private lateinit var conAddr2Binding: ViewModuleRecyclerItemEditBinding
    private lateinit var conAddr3Binding: ViewModuleRecyclerItemEditBinding
    private lateinit var conAddr4Binding: ViewModuleRecyclerItemEditBinding
    private lateinit var conPostCodeBinding: ViewModuleRecyclerItemEditBinding

    /**
     * Shared by initView, which passes it to ListViewTool, and by the next button, the hjTag radio
     * and the verification-code row. Those callers validate either every row or only the ids they
     * name.
     */
    private val validatorForm by lazy { ValidatorFrom() }
    /**
     * Holds the result of the latest full validation run by the next button; values are read from
     * it by row id.
     */
    private lateinit var validatorResult: ValidatorFormResult
    /**
     * Second view model, used to request and check the SMS code, to run face authentication on the
     * face photo, and as a second source of dialogs.
     */
    private val toolViewModel by lazy { getFragmentViewModel(ToolViewModel::class.java) }
    /**
     * Read from the fragment arguments with a default of 0. It is written into cardApplyInfoBean
     * and chooses the next destination: 0 picks one flow and any other value picks the other.
     */
    private val cardType by Extras("cardType", 0)
    /**
     * Filled from the navigation graph bundle in initCreate. areaCode and openBrhId fall back to
     * an empty string when their key is missing.
     */
    private var bankType: Int = 0
    private var areaCode: String = ""
    private var openBrhId: String = ""
    /**
     * Both beans are the objects held by mViewModel, so writes here change the view model's copies
     * directly. cardApplyPersonalInfoBean is assigned only in initView, and until then the next
     * button skips its work through the isInitialized check.
     */
    private lateinit var cardApplyInfoBean: CardApplyInfoBean
    private lateinit var cardApplyPersonalInfoBean: CardApplyPersonalInfoBean
    /**
     * Order matters: the arguments go into cardApplyInfoBean first, then the button and observers
     * are wired, and only then is the dictionary requested that leads to initView.
     */
    override fun initCreate() {
        mBinding.btnUp.visibility = View.GONE
        // Requires the navigation graph to declare an argument named "bundle" whose default value
        // is a Bundle. A missing argument, or one of another type, makes this cast fail while the
        // fragment is being set up.
        val bundle: Bundle =
            NavHostFragment.findNavController(this).graph.arguments["bundle"]?.defaultValue as Bundle
        bankType = bundle.getInt("bankType")
        areaCode = bundle.getString("areaCode", "")
        openBrhId = bundle.getString("openBrhId", "")
        cardApplyInfoBean = mViewModel.cardApplyInfoBean
        // bankCode and cardType are always overwritten from the current arguments. areaCode and
        // openBrhId below are filled only when blank, so non-blank values already on the view
        // model's bean take precedence over the graph bundle.
        cardApplyInfoBean.bankCode = bankType.toString()
        cardApplyInfoBean.cardType = cardType.toString()
        if (cardApplyInfoBean.areaCode.isBlank()) {
            cardApplyInfoBean.areaCode = areaCode
        }
        if (cardApplyInfoBean.openBrhId.isBlank()) {
            cardApplyInfoBean.openBrhId = openBrhId
        }
        mBinding.btnNext.setOnClickListener {
            // Runs every row registered in validatorForm; the next block executes only if all rows
            // pass and initView has already assigned the personal bean.
            validatorResult = validatorForm.validator()
            if (validatorResult.success() && ::cardApplyPersonalInfoBean.isInitialized) {
                // Only the ids listed in this block are copied back from the form. Bean fields not
                // listed here keep the values that initView set from the profile.
                cardApplyPersonalInfoBean.familyName = validatorResult.get("familyName")?.value.toString()
                cardApplyPersonalInfoBean.givenName = validatorResult.get("givenName")?.value.toString()
                cardApplyPersonalInfoBean.issueDate = validatorResult.get("issueDate")?.value.toString()
                cardApplyPersonalInfoBean.invalidDate = validatorResult.get("invalidDate")?.value.toString()

                cardApplyPersonalInfoBean.cAName = validatorResult.get("cAName")?.value.toString()

                cardApplyPersonalInfoBean.hjAddr1 = validatorResult.get("hjAddr1")?.value.toString()
                cardApplyPersonalInfoBean.hjAddr2 = validatorResult.get("hjAddr2")?.value.toString()
                cardApplyPersonalInfoBean.hjAddr3 = validatorResult.get("hjAddr3")?.value.toString()
                cardApplyPersonalInfoBean.hjAddr4 = validatorResult.get("hjAddr4")?.value.toString()
                cardApplyPersonalInfoBean.hjPostCode = validatorResult.get("hjPostCode")?.value.toString()


                cardApplyPersonalInfoBean.conAddr1 = validatorResult.get("conAddr1")?.value.toString()
                cardApplyPersonalInfoBean.conAddr2 = validatorResult.get("conAddr2")?.value.toString()
                cardApplyPersonalInfoBean.conAddr3 = validatorResult.get("conAddr3")?.value.toString()
                cardApplyPersonalInfoBean.conAddr4 = validatorResult.get("conAddr4")?.value.toString()
                cardApplyPersonalInfoBean.conPostCode = validatorResult.get("conPostCode")?.value.toString()



                cardApplyPersonalInfoBean.telPhone = validatorResult.get("telPhone")?.value.toString()
                cardApplyPersonalInfoBean.telPhoneCode = validatorResult.get("telPhoneCode")?.value.toString()

                cardApplyPersonalInfoBean.email = validatorResult.get("email")?.value.toString()

                cardApplyPersonalInfoBean.dressSize = validatorResult.get("dressSize")?.value.toString()

                cardApplyPersonalInfoBean.certiPic1 = validatorResult.get("certiPic1")?.value.toString()
                cardApplyPersonalInfoBean.certiPic2 = validatorResult.get("certiPic2")?.value.toString()
                cardApplyPersonalInfoBean.facePic3 = validatorResult.get("facePic3")?.value.toString()
                // The bean is stored on mViewModel before the code check, so it is already in
                // place when a checkCode() emission triggers navigation.
                mViewModel.cardApplyPersonalInfoBean = cardApplyPersonalInfoBean

                // Sends the entered phone number and code together with the constant 9, the same
                // constant the verification-code row passes when requesting a code. The outcome
                // arrives through checkCode(), not as a return value.
                toolViewModel.verificationCodeCheck(
                    validatorResult.get("telPhone")?.value.toString(),
                    validatorResult.get("telPhoneCode")?.value.toString(),
                    9

                )
            }
        }

        // Navigates on every emission of checkCode(), passing a fresh bundle that carries only
        // bankType. cardType 0 leads to volunteerCardApplyFragment1_2, and for example cardType 1
        // leads to volunteerCardApplyFragment2_2. The nav controller is found from btnNext's view.
        toolViewModel.checkCode().observe(this) {
            val bundle = Bundle()
            bundle.putInt("bankType", bankType)
            Navigation.findNavController(mBinding.btnNext).navigate(
                if (cardType == 0) R.id.volunteerCardApplyFragment1_2 else R.id.volunteerCardApplyFragment2_2,
                bundle
            )

        }
        // Both view models publish dialog content, and each observer shows it with this fragment's
        // context, so messages from either source appear on screen.
        mViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        toolViewModel.mDialog.observe(this) {
            ShowDialogUtils.instance.dialog(it, requireContext())
        }
        // With no volunteerInfoBean the form is never built, and the next button then does nothing
        // while cardApplyPersonalInfoBean is uninitialised.
        UserModule.instance.volunteerInfoBean?.let { userBean ->
            mViewModel.cardDictList().observe(this) {
                initView(userBean, it)
            }
            // Requests the "dressSize" dictionary; the delivered list becomes the options of the
            // clothing-size select row.
            mViewModel.cardDictList("dressSize")
        }

    }

    /**
     * Completes cardApplyPersonalInfoBean from the profile, then describes every row in turn and
     * renders them. Each row id is the key that the next button, the radio listener and the code
     * request later pass to validatorForm.
     */
    private fun initView(userBean: VolunteerInfoBean, dressSizeList: List<DictBean>) {
        // As the code stands, ids receives the profile's volunteerId and volunteerId receives its
        // no field.
        cardApplyInfoBean.ids = userBean.volunteerId
        cardApplyInfoBean.volunteerId = userBean.no
        cardApplyPersonalInfoBean = mViewModel.cardApplyPersonalInfoBean
        cardApplyPersonalInfoBean.custName = userBean.name
        // A gender of "1" maps to "M"; any other value, including an empty one, maps to "F".
        cardApplyPersonalInfoBean.sex =
            if (userBean.gender == "1") "M" else "F"
        cardApplyPersonalInfoBean.certiNo = userBean.certificateCode
        cardApplyPersonalInfoBean.certiType = "01"
        // The QR code content is a fixed URL prefix followed by the volunteer id.
        cardApplyPersonalInfoBean.qrCode =
            "https://wx.volunteer.example/volunteer-wx/#/volunteerCodeInfo/" + userBean.volunteerId
        // regPlace stores serviceRegionId as text.
        cardApplyPersonalInfoBean.regPlace = userBean.serviceRegionId.toString()

        // Splits custName into a surname and a given name. firstName comes from getFirstName, and
        // name is everything after firstName.length characters. For a three-character custName
        // whose getFirstName result has one character, name is the last two characters. firstName
        // must not be longer than custName, or subSequence throws.
        val firstName = PingYinUtils.getInstance().getFirstName(cardApplyPersonalInfoBean.custName)

        val name = cardApplyPersonalInfoBean.custName.subSequence(
            firstName.length,
            cardApplyPersonalInfoBean.custName.length
        ).toString()
        // The pinyin fields are generated only when blank, so values already on the bean are kept,
        // for example ones saved by an earlier press of the next button.
        if (cardApplyPersonalInfoBean.familyName.isBlank()) {
            cardApplyPersonalInfoBean.familyName =
                PingYinUtils.getInstance().convertToPinyinArray(firstName)
        }

        if (cardApplyPersonalInfoBean.givenName.isBlank()) {
            cardApplyPersonalInfoBean.givenName =
                PingYinUtils.getInstance().convertToPinyinArray(name)
        }
        val list = mutableListOf<ViewModuleItemBean>()

        // The "x" and "m" rows display the split name. The next button does not read these ids
        // back.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "姓",
                editHint = "请输入姓",
                must = true,
                editViewHintIsRequest = false,
                value = firstName,
                id = "x"
            )
        )
        // A default ViewModuleItemBean sits between neighbouring rows, and the lineHeight = 12
        // items mark the gaps between groups of rows.
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "名",
                editHint = "请输入名",
                must = true,
                editViewHintIsRequest = false,
                value = name,
                id = "m"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "姓拼音",
                editHint = "请输入姓拼音",
                must = true,
                value = cardApplyPersonalInfoBean.familyName,
                id = "familyName"
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "名拼音",
                editHint = "请输入名拼音",
                must = true,
                value = cardApplyPersonalInfoBean.givenName,
                id = "givenName"
            )
        )


        list.add(ViewModuleItemBean(lineHeight = 12))
        // The sex radio is preselected from the bean's "M" or "F", which match the values of its
        // two DictBean options.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.RADIO,
                title = "性别",
                editViewHintIsRequest = false,
                list = mutableListOf(
                    DictBean(
                        label = "男",
                        value = "M"
                    ),
                    DictBean(
                        label = "女",
                        value = "F"
                    )
                ),
                value = cardApplyPersonalInfoBean.sex,
                id = "sex",
            )
        )
        list.add(ViewModuleItemBean())
        // The single option's value "01" equals the certiType assigned above, so this select
        // starts already filled.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.SELECT,
                title = "证件类型",
                editHint = "请选择证件类型",
                must = true,
                editViewHintIsRequest = false,
                list = mutableListOf(
                    DictBean(
                        name = "内地居民身份证",
                        value = "01"
                    )
                ),
                value = cardApplyPersonalInfoBean.certiType,
                id = "certiType",
            )
        )
        list.add(ViewModuleItemBean())
        // When an image is picked, its value text and 0 go to the view model's card call. The
        // returned LiveData is observed with an OcrNameCheckListener that holds the profile and
        // this row's binding.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.UP_IMAGE,
                title = "身份证正面照",
                must = true,
                value = cardApplyPersonalInfoBean.certiPic1,
                id = "certiPic1",
                imageCallback = true,
                imageMax = 1,
                mSelectListener = { mView, key, value ->
                    mViewModel.baiduOcrCard(value.toString(), 0).observe(this, OcrNameCheckListener(userBean, mView))
                }
            )
        )
        list.add(ViewModuleItemBean())
        // Same flow as the front photo, but with index 1, and observed by OcrFieldsListener, which
        // receives this fragment as well as the row binding.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.UP_IMAGE,
                title = "身份证反面照",
                must = true,
                value = cardApplyPersonalInfoBean.certiPic2,
                id = "certiPic2",
                imageCallback = true,
                imageMax = 2,
                mSelectListener = { mView, key, value ->
                    mViewModel.baiduOcrCard(value.toString(), 1).observe(this,
                        OcrFieldsListener(mView, this)
                    )

                },
            )
        )
        list.add(ViewModuleItemBean())
        // The face photo's value is sent to toolViewModel.faceAuth together with the profile's
        // name and certificate code. The result is observed by an UploadResultListener bound to
        // this row.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.UP_IMAGE,
                title = "人脸现场照",
                must = true,
                value = cardApplyPersonalInfoBean.facePic3,
                id = "facePic3",
                imageCallback = true,
                mSelectListener = { mView, key, value ->
                    toolViewModel.faceAuth(userBean.name, userBean.certificateCode, value.toString()).observe(this,
                        UploadResultListener(mView)
                    )

                },
            )
        )

        list.add(ViewModuleItemBean())
        // Prefilled from the profile's certificateCode, with input restricted through
        // EditInputType.ID_CARD.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "证件号码",
                editHint = "请输入证件号码",
                must = true,
                editViewHintIsRequest = false,
                inputType = EditInputType.ID_CARD,
                value = cardApplyPersonalInfoBean.certiNo,
                id = "certiNo",
            )
        )
        list.add(ViewModuleItemBean())
        // Both date rows store their row bindings into issueDateBinding and invalidDateBinding
        // when built, and are read back by the next button under their ids.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.TIME,
                title = "证件签发日期",
                editHint = "如：20210916",
                must = true,
                editViewHintIsRequest = false,
                value = cardApplyPersonalInfoBean.issueDate,
                id = "issueDate",
                mCompleteListener = { it, _ ->
                    issueDateBinding = it as ViewModuleRecyclerItemSelectBinding
                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.TIME,
                title = "证件失效日期",
                editHint = "如：20210916",
                must = true,
                editViewHintIsRequest = false,
                value = cardApplyPersonalInfoBean.invalidDate,
                id = "invalidDate",
                mCompleteListener = { it, _ ->
                    invalidDateBinding = it as ViewModuleRecyclerItemSelectBinding
                }
            )
        )
        list.add(ViewModuleItemBean())
        // Issuing-authority row; its binding is captured into cANameBinding when the row is built.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "发证机关名称",
                editHint = "请输入发证机关名称",
                must = true,
                value = cardApplyPersonalInfoBean.cAName,
                id = "cAName",
                mCompleteListener = { it, _ ->
                    cANameBinding = it as ViewModuleRecyclerItemEditBinding

                }

            )
        )

        list.add(ViewModuleItemBean(lineHeight = 12))

        // Region rows start with value and label both set to the stored address text, and
        // regionLevel 2 is passed through to ListViewTool.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.REGION,
                title = "户籍地址",
                editHint = "请选择户籍地址",
                must = true,
                value = cardApplyPersonalInfoBean.hjAddr1,
                label = cardApplyPersonalInfoBean.hjAddr1,
                regionLevel = 2,
                id = "hjAddr1",
                mCompleteListener = { it, _ ->
                    hjAddr1Binding = it as ViewModuleRecyclerItemSelectBinding

                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "街道/镇",
                editHint = "请输入户籍地址所在街道/镇",
                must = true,
                value = cardApplyPersonalInfoBean.hjAddr2,
                id = "hjAddr2",
                mCompleteListener = { it, _ ->
                    hjAddr2Binding = it as ViewModuleRecyclerItemEditBinding

                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "社区/村",
                editHint = "请输入户籍地址所在社区/村",
                must = true,
                value = cardApplyPersonalInfoBean.hjAddr3,
                id = "hjAddr3",
                mCompleteListener = { it, _ ->
                    hjAddr3Binding = it as ViewModuleRecyclerItemEditBinding

                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "门牌号",
                editHint = "如幸福小区3栋303",
                must = true,
                value = cardApplyPersonalInfoBean.hjAddr4,
                id = "hjAddr4",
                mCompleteListener = { it, _ ->
                    hjAddr4Binding = it as ViewModuleRecyclerItemEditBinding

                }
            )
        )
        list.add(ViewModuleItemBean())
        // The postcode is numeric with at most 6 characters; the current-address postcode row uses
        // the same limits.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "户籍地址邮政编码",
                editHint = "请输入户籍地址邮政编码",
                must = true,
                inputType = EditInputType.NUMBER,
                value = cardApplyPersonalInfoBean.hjPostCode,
                id = "hjPostCode",
                mCompleteListener = { it, _ ->
                    hjPostCodeBinding = it as ViewModuleRecyclerItemEditBinding

                },
                maxLength = 6,
            )
        )
        list.add(ViewModuleItemBean(lineHeight = 12))

        // Answering "1" copies the household address into the current address; any other answer
        // releases the current address. The listener depends on the bindings captured by the
        // address rows above and below it.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.RADIO,
                title = "是否与户籍地址一致",
                list = mutableListOf(
                    DictBean(
                        label = "是",
                        value = "1"
                    ),
                    DictBean(
                        label = "否",
                        value = "0"
                    )
                ),
                value = cardApplyPersonalInfoBean.hjTag,
                id = "hjTag",
                // "1": copy the validated household address into the current address and lock it;
                // otherwise unlock and clear the current address fields
                mSelectListener = { view, _, any ->
                    if ((any as DictBean).value == "1") {

                        // Validates only the five household ids. If any of them fails, nothing is
                        // copied and setCheckValue(1) is called on the radio instead.
                        if (validatorForm.validator(
                                "hjAddr1",
                                "hjAddr2",
                                "hjAddr3",
                                "hjAddr4",
                                "hjPostCode"
                            ).success()
                        ) {
                            // Each current-address row is disabled together with its title before
                            // its text is overwritten. The region row copies both its displayed
                            // text and its value, while the edit rows copy text only.
                            listViewTool.setViewEnabled(
                                false,
                                conAddr1Binding.title,
                                conAddr1Binding.editView.getTextView()
                            )
                            conAddr1Binding.editView.setText(hjAddr1Binding.editView.getText())
                            conAddr1Binding.editView.value = hjAddr1Binding.editView.value
                            listViewTool.setViewEnabled(
                                false,
                                conAddr2Binding.title,
                                conAddr2Binding.editView.editView()
                            )
                            conAddr2Binding.editView.setText(
                                hjAddr2Binding.editView.editView().text.toString())

                            listViewTool.setViewEnabled(
                                false,
                                conAddr3Binding.title,
                                conAddr3Binding.editView.editView()
                            )
                            conAddr3Binding.editView.setText(
                                hjAddr3Binding.editView.editView().text.toString())
                            listViewTool.setViewEnabled(
                                false,
                                conAddr4Binding.title,
                                conAddr4Binding.editView.editView()
                            )
                            conAddr4Binding.editView.setText(
                                hjAddr4Binding.editView.editView().text.toString())
                            listViewTool.setViewEnabled(
                                false,
                                conPostCodeBinding.title,
                                conPostCodeBinding.editView.editView()
                            )
                            conPostCodeBinding.editView.setText(
                                hjPostCodeBinding.editView.editView().text.toString())

                        } else {
                            (view as ViewModuleRecyclerItemRadioBinding).radioView.setCheckValue(1)
                        }

                    } else {
                        // Any other choice re-enables all five current-address rows and clears
                        // them, including the region row's value, so the current address has to be
                        // entered again.
                        listViewTool.setViewEnabled(
                            true,
                            conAddr1Binding.title,
                            conAddr1Binding.editView.getTextView()
                        )
                        conAddr1Binding.editView.setText(
                            "")
                        conAddr1Binding.editView.value = ""
                        listViewTool.setViewEnabled(
                            true,
                            conAddr2Binding.title,
                            conAddr2Binding.editView.editView()
                        )
                        conAddr2Binding.editView.setText(
                            "")

                        listViewTool.setViewEnabled(
                            true,
                            conAddr3Binding.title,
                            conAddr3Binding.editView.editView()
                        )
                        conAddr3Binding.editView.setText(
                            "")
                        listViewTool.setViewEnabled(
                            true,
                            conAddr4Binding.title,
                            conAddr4Binding.editView.editView()
                        )
                        conAddr4Binding.editView.setText(
                            "")
                        listViewTool.setViewEnabled(
                            true,
                            conPostCodeBinding.title,
                            conPostCodeBinding.editView.editView()
                        )
                        conPostCodeBinding.editView.setText(
                            "")

                    }
                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.REGION,
                title = "现居地址",
                editHint = "请选择现居地址",
                must = true,
                value = cardApplyPersonalInfoBean.conAddr1,
                label = cardApplyPersonalInfoBean.conAddr1,
                regionLevel = 2,
                id = "conAddr1",
                mCompleteListener = { it, _ ->
                    conAddr1Binding = it as ViewModuleRecyclerItemSelectBinding

                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "街道/镇",
                editHint = "请输入现居地址所在街道/镇",
                must = true,
                value = cardApplyPersonalInfoBean.conAddr2,
                id = "conAddr2",
                mCompleteListener = { it, _ ->
                    conAddr2Binding = it as ViewModuleRecyclerItemEditBinding

                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "社区/村",
                editHint = "请输入现居地址所在社区/村",
                must = true,
                value = cardApplyPersonalInfoBean.conAddr3,
                id = "conAddr3",
                mCompleteListener = { it, _ ->
                    conAddr3Binding = it as ViewModuleRecyclerItemEditBinding

                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "门牌号",
                editHint = "如幸福小区3栋303",
                must = true,
                value = cardApplyPersonalInfoBean.conAddr4,
                id = "conAddr4",
                mCompleteListener = { it, _ ->
                    conAddr4Binding = it as ViewModuleRecyclerItemEditBinding

                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "现居地址邮政编码",
                editHint = "请输入现居地址邮政编码",
                must = true,
                inputType = EditInputType.NUMBER,
                value = cardApplyPersonalInfoBean.conPostCode,
                id = "conPostCode",
                mCompleteListener = { it, _ ->
                    conPostCodeBinding = it as ViewModuleRecyclerItemEditBinding

                },
                maxLength = 6,
            )
        )
        list.add(ViewModuleItemBean(lineHeight = 12))
        // Phone row; it is validated on its own when a code is requested and read back by id on
        // submit.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "手机号码",
                editHint = "请输入手机号码",
                must = true,
                inputType = EditInputType.PHONE,
                value = cardApplyPersonalInfoBean.telPhone,
                id = "telPhone"
            )
        )
        list.add(ViewModuleItemBean())
        // The code field accepts at most 4 characters. Its button validates the phone row rather
        // than this one.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.VERIFICATION,
                title = "手机验证码",
                editHint = "请输入验证码",
                must = true,
                maxLength = 4,
                value = cardApplyPersonalInfoBean.telPhoneCode,
                id = "telPhoneCode",
                mSelectListener = { _, _, _ ->
                    validatorForm.validator("telPhone").let {
                        // Only telPhone was validated here, so values()[0] is the phone result.
                        // Its value is sent with the constant 9; if validation fails, no code is
                        // requested.
                        if (it.success()) {

                            toolViewModel.verificationCode(
                                it.values()[0].value,
                                9
                            )
                        }
                    }
                }
            )
        )
        list.add(ViewModuleItemBean())
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.EDIT,
                title = "电子邮箱",
                editHint = "请输入电子邮箱",
                must = true,
                inputType = EditInputType.EMAIL,

                value = cardApplyPersonalInfoBean.email,
                id = "email"
            )
        )
        list.add(ViewModuleItemBean())

        // The options come from the dictionary list passed into initView, so this row can exist
        // only after that load has completed.
        list.add(
            ViewModuleItemBean(
                viewType = ViewType.SELECT,
                title = "服装尺码",
                editHint = "请选择上衣T恤尺码",
                must = true,
                list = dressSizeList,
                value = cardApplyPersonalInfoBean.dressSize,
                id = "dressSize",
            )
        )
        list.add(ViewModuleItemBean())

        // Renders all rows into mBinding.layout using childFragmentManager. The same validatorForm
        // is passed in, which lets later validator calls find these ids, and the binding fields
        // above are assigned through the mCompleteListener callbacks that ListViewTool invokes.
        listViewTool.initView(
            requireContext(),
            mBinding.layout,
            childFragmentManager,
            list,
            validatorForm
        )


    }


}
