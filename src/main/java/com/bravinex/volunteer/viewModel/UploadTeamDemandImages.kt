package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Uploads the comma-separated images one after another and collects the returned URLs; returns
// false when an upload fails.
internal suspend fun CoroutineScope.uploadTeamDemandImages(
        imageList: String,
        model: ShareViewModel,
        list: MutableList<String>
): Boolean {
    // Splitting an empty string yields one empty entry, which is still uploaded once.
    val imgs = imageList.split(",")
    val iterator = imgs.iterator()
    while (iterator.hasNext()) {
        val s = iterator.next()
        // Awaiting here keeps uploads sequential, so list keeps the input order.
        val response = async {
            model.toolRepository.uploadImage(10, s)
        }.await()
        // A failure stops the uploads; null data is skipped, so list may end up shorter.
        if (ChsResponse.isSuccess(response.status)) {
            response.data?.apply {
                list.add(this)
            }

        } else {
            return false
        }
    }
    return true
}
