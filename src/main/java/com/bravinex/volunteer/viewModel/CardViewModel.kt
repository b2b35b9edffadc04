/*
 * Holds the state of a card application flow and the lookups it needs, sending each request to
 * CardRepository and publishing the results through LiveData. The application beans are created on
 * first read and cached, so every screen sharing this view model edits the same instances until a
 * setter replaces them. The dictionary and branch lookups go through httpCallResponse, which
 * writes results straight into LiveData. Application submit, image recognition and card status
 * report through the base class's mDialog, mSuccess and mError or through the two OCR events.
 */
package com.bravinex.volunteer.viewModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bravinex.library.ui.base.viewModel.ChsBaseViewModel
import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.repository.CardRepository
import com.bravinex.volunteer.response.business.card.BranchBean
import com.bravinex.volunteer.response.business.card.CardApplyCompanyInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyCreditInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyPersonalInfoBean
import com.bravinex.volunteer.response.business.card.OcrInfoBean
import com.bravinex.volunteer.response.db.DictBean
import kotlinx.coroutines.launch

class CardViewModel(application: Application) :
    ChsBaseViewModel<CardRepository>(application) {

    private var cardApplyInfoBeanOrNull: CardApplyInfoBean? = null
    private var cardApplyPersonalInfoBeanOrNull: CardApplyPersonalInfoBean? = null
    private var cardApplyCompanyInfoBeanOrNull: CardApplyCompanyInfoBean? = null
    private var cardApplyCreditInfoBeanOrNull: CardApplyCreditInfoBean? = null

    //获取银行类型码 银行开户行所在地地区名称
    private val cardDictList: MutableLiveData<List<DictBean>> by lazy { MutableLiveData<List<DictBean>>() }

    //卡片正反面图像识别结果
    val frontOcrInfoBean: SingleLiveEvent<OcrInfoBean> by lazy { SingleLiveEvent<OcrInfoBean>() }
    /**
     * 获取反面ocr
     */
    val backOcrInfoBean: SingleLiveEvent<OcrInfoBean> by lazy { SingleLiveEvent<OcrInfoBean>() }

    //获取开户行列表
    private val branchList: MutableLiveData<List<BranchBean>> by lazy { MutableLiveData<List<BranchBean>>() }


    fun cardDictList(): MutableLiveData<List<DictBean>> {
        return cardDictList
    }

    fun branchList(): MutableLiveData<List<BranchBean>> {
        return branchList
    }


    /**
     * Read-only from outside: the getter builds and caches an empty bean on first access, and
     * setRegisterBean is the only way to replace it.
     */
    val cardApplyInfoBean: CardApplyInfoBean
        get() = cardApplyInfoBeanOrNull ?: CardApplyInfoBean().also {
            cardApplyInfoBeanOrNull = it
        }

    fun setRegisterBean(cardApplyInfoBean: CardApplyInfoBean) {
        cardApplyInfoBeanOrNull = cardApplyInfoBean
    }

    /**
     * Same lazy pattern as cardApplyInfoBean, so reading never returns null and edits made through
     * the getter stay on the cached instance.
     */
    var cardApplyPersonalInfoBean: CardApplyPersonalInfoBean
        get() = cardApplyPersonalInfoBeanOrNull ?: CardApplyPersonalInfoBean().also {
            cardApplyPersonalInfoBeanOrNull = it
        }
        set(value) {
            cardApplyPersonalInfoBeanOrNull = value
        }

    var cardApplyCompanyInfoBean: CardApplyCompanyInfoBean
        get() = cardApplyCompanyInfoBeanOrNull ?: CardApplyCompanyInfoBean().also {
            cardApplyCompanyInfoBeanOrNull = it
        }
        set(value) {
            cardApplyCompanyInfoBeanOrNull = value
        }

    var cardApplyCreditInfoBean: CardApplyCreditInfoBean
        get() = cardApplyCreditInfoBeanOrNull ?: CardApplyCreditInfoBean().also {
            cardApplyCreditInfoBeanOrNull = it
        }
        set(value) {
            cardApplyCreditInfoBeanOrNull = value
        }


    fun bankCodeList(label: String, parent: String, bankCode: Int) {
        httpCallResponse(
            { showLoading() },
            { mRepository.bankCodeList(label, parent, bankCode) },
            cardDictList::setValue,
            {
                showError()
            },
            {
                showSuccess()
            }
        )
    }

    fun regionNationwideByCodeList(regionCode: String) {
        httpCallResponse(
            { showLoading() },
            { mRepository.regionNationwideByCodeList(regionCode) },
            cardDictList::setValue,
            {
                showError()
            },
            { showSuccess() }
        )
    }


    fun cardDictList(label: String) {
        httpCallResponse(
            { showLoading() },
            { mRepository.cardDictList(label) },
            cardDictList::setValue,
            {
                showError()
            },
            { showSuccess() }
        )
    }


    /**
     * Unlike the dictionary lookups, this passes empty loading, error and completion lambdas, so
     * it changes no loading state and only branchList receives a result.
     */
    fun branchList(bankCode: String, areaCode: String, cardType: String = "") {
        httpCallResponse(
            { },
            { mRepository.branchList(bankCode, areaCode, cardType) },
            branchList::setValue,
            {
            },
            {
            })

    }

    fun apply(cardApplyInfoBean: CardApplyInfoBean) {
        // Raises the dialog flag before launching. The result is reported as mSuccess 0 when the
        // repository returns a non-null value, otherwise as the error message.
        mDialog.value = true
        viewModelScope.launch {
            val cardApplyInfo = mRepository.cardApplyInfo(cardApplyInfoBean, this@CardViewModel)
            if (cardApplyInfo != null) {
                mSuccess.value = 0
            } else {
                mError.value = "申请失败"
            }
        }
    }


    fun baiduOcrCard(
        imagePath: String,
        side: Int
    ): SingleLiveEvent<OcrInfoBean> {
        mDialog.value = true
        // The launched upload does not make this method wait; the caller gets the event matching
        // the side and observes it for the result.
        var picUrl: Any = ""
        viewModelScope.launch {
            picUrl = mRepository.cardImage(imagePath, side, this@CardViewModel)
        }
        // Side 0 selects the front event; any other value, such as 1, selects the back event.
        return if (0 == side) {
            frontOcrInfoBean
        } else {
            backOcrInfoBean
        }
    }


    fun volunteerCardStatus(
        volunteerId: String
    ) {
        httpCallResponse({ },
            { mRepository.cardList(volunteerId) },
            {
                // Keeps the last non-zero status in list order, starting from 0. For statuses [0,
                // 2, 0, 3] it ends at 3. A null or empty list, or one with only zeros, posts 0.
                var status = 0
                it?.let {
                    for (bean in it) {
                        if (bean.status != 0) {
                            status = bean.status
                        }
                    }
                }
                mSuccess.value = status
            },
            {
            },
            {
            }
        )
    }

}
