package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse

suspend inline fun cardViewModelBaiduOcrCard1TokenResponse1(model: CardViewModel): ChsResponse<String> {
    // Called before every recognition; the caller checks the status.
    return model.mRepository.getToken()
}
