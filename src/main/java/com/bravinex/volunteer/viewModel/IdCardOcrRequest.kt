/*
 * Sends an ID card image for OCR through the card view model's repository and returns the response
 * unchanged. The file at imagePath is read as Base64 and put in a string map together with the
 * card side and four detection switches. token.element is read when the call is made, so the
 * caller must fill the Ref first.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.library.util.toImageToBase64
import com.bravinex.volunteer.response.business.card.OcrInfoBean
import kotlin.jvm.internal.Ref

suspend inline fun requestIdCardOcr(
    imagePath: String,
    side: Int,
    model: CardViewModel,
    token: Ref.ObjectRef<String>
): ChsResponse<OcrInfoBean> {
    val map = mutableMapOf<String, String>()
    // The Base64 image always gets a JPEG data-URI prefix.
    map["image"] = "data:image/jpeg;base64," + imagePath.toImageToBase64()
    // Side 0 means front; any other value is sent as back.
    map["id_card_side"] = if (side == 0) "front" else "back"
    // The map holds only strings, so each switch is sent as the text "true".
    map["detect_risk"] = "true"
    map["detect_quality"] = "true"
    map["detect_photo"] = "true"
    map["detect_card"] = "true"
    return model.mRepository.baiDuOcRCard(token.element, map)
}
