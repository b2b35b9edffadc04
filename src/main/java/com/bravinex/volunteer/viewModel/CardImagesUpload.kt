package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import com.bravinex.volunteer.response.business.card.CardApplyInfoBean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Uploads each non-blank image and replaces it with the value returned on success; a failed upload
// throws, so the application is not sent.
internal suspend fun CoroutineScope.uploadCardImages(model: CardViewModel, cardApplyInfo: CardApplyInfoBean) {
    // With no personal info, nothing is uploaded and no field changes.
    cardApplyInfo.personalInfo?.let {
        if (it.certiPic1.isNotBlank()) {
            // Awaiting at once makes the three uploads run one after another, never in parallel.
            val response = this.async { uploadCertiPic1(model, cardApplyInfo, it) }.await()
            if (ChsResponse.isSuccess(response.status)) {
                // On null data, the field keeps its local value and no error is raised.
                response.data?.let { filePath ->
                    it.certiPic1 = filePath
                }
            } else {
                throw IllegalStateException("certiPic1 upload failed")
            }
        }

        if (it.certiPic2.isNotBlank()) {
            val response = this.async { uploadCertiPic2(model, cardApplyInfo, it) }.await()
            if (ChsResponse.isSuccess(response.status)) {
                response.data?.let { filePath ->
                    it.certiPic2 = filePath
                }
            } else {
                throw IllegalStateException("certiPic2 upload failed")
            }
        }

        if (it.facePic3.isNotBlank()) {
            val response = this.async { uploadFacePic3(model, cardApplyInfo, it) }.await()
            if (ChsResponse.isSuccess(response.status)) {
                response.data?.let { filePath ->
                    it.facePic3 = filePath
                }
            } else {
                throw IllegalStateException("facePic3 upload failed")
            }
        }
    }
}
