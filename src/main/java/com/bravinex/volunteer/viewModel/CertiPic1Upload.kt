/*
 * Uploads the certiPic1 image through the repository, keyed by volunteer id and certificate
 * number.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyPersonalInfoBean

/**
 * uploadCardImages calls this only for a non-blank certiPic1 and replaces the field with the
 * returned path on success.
 */
internal suspend fun uploadCertiPic1(model: CardViewModel, cardApplyInfo: CardApplyInfoBean, infoBean: CardApplyPersonalInfoBean): ChsResponse<String> =
    model.mRepository.uploadImage(
        cardApplyInfo.volunteerId,
        infoBean.certiNo,
        "certiPic1",
        infoBean.certiPic1
    )
