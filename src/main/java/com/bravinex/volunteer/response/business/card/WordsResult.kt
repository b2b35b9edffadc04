/*
 * Gson reads each field from the JSON key in its SerializedName annotation, not from the property
 * name; each holds one recognized entry.
 */
package com.bravinex.volunteer.response.business.card

import com.google.gson.annotations.SerializedName

data class WordsResult(
    @SerializedName("姓名")
    val name: WordsResultInfo,
    @SerializedName("签发机关")
    val qfjg: WordsResultInfo,
    @SerializedName("签发日期")
    val startTime: WordsResultInfo,
    @SerializedName("失效日期")
    val endTime: WordsResultInfo
)
