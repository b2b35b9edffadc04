/*
 * Each call returns a new SingleLiveEvent for OcrInfoBean, so separate callers never share one
 * instance.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.viewModel.SingleLiveEvent
import com.bravinex.volunteer.response.business.card.OcrInfoBean

internal object FrontOcrInfoLive : () -> SingleLiveEvent<OcrInfoBean> {
    override fun invoke(): SingleLiveEvent<OcrInfoBean> = SingleLiveEvent()
}
