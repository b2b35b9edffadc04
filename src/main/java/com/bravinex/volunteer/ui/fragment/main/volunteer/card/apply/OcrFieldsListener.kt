/*
 * Handles one OCR result for an uploaded image by filling fields on the personal-data fragment it
 * was built with. On a normal status it stores the returned image on the upload item and copies
 * the recognized start date, end date and qfjg words into the fragment's bindings. Otherwise it
 * clears the item and shows the returned message. The binding must be a
 * ViewModuleRecyclerItemUpImageBinding or the cast throws.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import androidx.viewbinding.ViewBinding
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding
import com.bravinex.volunteer.response.business.card.OcrInfoBean

/**
 * 说明：设置ocr识别的数据
 */
internal class OcrFieldsListener(private val viewBinding: ViewBinding, private val fragment: VolunteerCardApplyPersonalDataFragment) : (OcrInfoBean) -> Unit {
    override fun invoke(result: OcrInfoBean) {
        // Any status other than exactly "normal" takes the error branch.
        if (result.image_status == "normal") {
            //照片正常
            (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.setValue(result.image)
            fragment.issueDateBinding.editView.setText(result.words_result.startTime.words)
            fragment.issueDateBinding.editView.value = result.words_result.startTime.words
            fragment.invalidDateBinding.editView.setText(result.words_result.endTime.words)
            fragment.invalidDateBinding.editView.value = result.words_result.endTime.words
            fragment.cANameBinding.editView.setText(result.words_result.qfjg.words)
        } else {
            //失败或者异常，返回失败
            (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.setValue("")
            (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.showError(result.msg)
        }
    }
}
