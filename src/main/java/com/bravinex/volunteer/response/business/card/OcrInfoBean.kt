/*
 * Models an OCR reply with a nullable card_quality; only image and msg can be reassigned after
 * creation.
 */
package com.bravinex.volunteer.response.business.card

data class OcrInfoBean(
    val idcard_number_type: Int,
    val error_msg: String,
    val image_status: String,
    val card_quality: CardQuality?,
    val words_result: WordsResult,
    var image: String = "",
    var msg: String = ""
)
