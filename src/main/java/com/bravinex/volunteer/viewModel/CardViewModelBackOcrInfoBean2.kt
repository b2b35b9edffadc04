package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.card.OcrInfoBean

/**
 * 获取反面ocr
 */
val backOcrInfoBean: SingleLiveEvent<OcrInfoBean> by lazy { SingleLiveEvent<OcrInfoBean>() }
