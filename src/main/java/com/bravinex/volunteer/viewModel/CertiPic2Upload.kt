/*
 * Uploads the certiPic2 image in the same way as certiPic1, keyed by volunteer id and certificate
 * number.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyPersonalInfoBean

/**
 * The literal "certiPic2" names the field being uploaded, and the response data is the stored
 * path.
 */
internal suspend fun uploadCertiPic2(model: CardViewModel, cardApplyInfo: CardApplyInfoBean, infoBean: CardApplyPersonalInfoBean): ChsResponse<String> =
    model.mRepository.uploadImage(cardApplyInfo.volunteerId, infoBean.certiNo, "certiPic2", infoBean.certiPic2)
