/*
 * Asks the card view model's repository for an OCR access token and returns its response
 * unchanged.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse

suspend inline fun fetchOcrToken(model: CardViewModel): ChsResponse<String> {
    // Called before every recognition; the caller checks the status.
    return model.mRepository.getToken()
}
