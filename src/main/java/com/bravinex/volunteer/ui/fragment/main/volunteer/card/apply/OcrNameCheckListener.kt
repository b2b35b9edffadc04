/*
 * Handles an OCR result for an ID image and keeps the image only when the recognized name equals
 * the volunteer's name. A normal status with a different name leaves the item as it was and shows
 * a toast. Any other status clears the item and shows the returned message.
 */
package com.bravinex.volunteer.ui.fragment.main.volunteer.card.apply

import androidx.viewbinding.ViewBinding
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ViewModuleRecyclerItemUpImageBinding
import com.bravinex.volunteer.response.business.card.OcrInfoBean
import com.bravinex.volunteer.response.business.volunteer.VolunteerInfoBean

/**
 * 说明：识别姓名，检查图片是否为本人
 */
internal class OcrNameCheckListener(private val userBean: VolunteerInfoBean, private val viewBinding: ViewBinding) : (OcrInfoBean) -> Unit {
    override fun invoke(result: OcrInfoBean) {
        if (result.image_status == "normal") {
            //照片正常
            if (result.words_result.name.words == userBean.name) {
                //是本人
                (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.setValue(result.image)
            } else {
                //不是本人
                toast("身份证不是本人")
            }
        } else {
            //失败返回失败信息
            (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.setValue("")
            (viewBinding as ViewModuleRecyclerItemUpImageBinding).imageLayout.showError(result.msg)
        }
    }
}
