/*
 * Submits a card application through the view model's repository and returns the server response
 * unchanged.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean

internal suspend fun registerCardApply(model: CardViewModel, cardApplyInfo: CardApplyInfoBean): ChsResponse<String> =
    model.mRepository.applyCard(cardApplyInfo)
