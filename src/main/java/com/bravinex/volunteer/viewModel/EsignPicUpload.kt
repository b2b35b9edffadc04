/*
 * Uploads the e-signature image under the field name "esignPic", keyed by volunteer id and
 * certificate number.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.card.CardApplyCreditInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean
import com.bravinex.volunteer.response.business.card.CardApplyPersonalInfoBean

/**
 * The certificate number comes from userInfo, while the image comes from the separate creditInfo
 * bean.
 */
internal suspend fun uploadEsignPic(
    model: CardViewModel,
    cardApplyInfo: CardApplyInfoBean,
    userInfo: CardApplyPersonalInfoBean,
    creditInfo: CardApplyCreditInfoBean
): ChsResponse<String> =
    model.mRepository.uploadImage(cardApplyInfo.volunteerId, userInfo.certiNo, "esignPic", creditInfo.esignPic)
