/*
 * Uploads the facePic3 image through the repository, keyed by volunteer id and certificate number.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyPersonalInfoBean

/**
 * uploadCardImages calls this last and only for a non-blank facePic3, after both certificate
 * images.
 */
internal suspend fun uploadFacePic3(model: CardViewModel, cardApplyInfo: CardApplyInfoBean, infoBean: CardApplyPersonalInfoBean): ChsResponse<String> =
    model.mRepository.uploadImage(cardApplyInfo.volunteerId, infoBean.certiNo, "facePic3", infoBean.facePic3)
