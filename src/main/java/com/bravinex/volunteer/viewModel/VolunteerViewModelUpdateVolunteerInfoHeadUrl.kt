package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse

internal suspend fun VolunteerViewModel.uploadHeadUrl(options: MutableMap<String, String>) : ChsResponse<String> =
    toolRepository.uploadImage(7, options["headUrl"].toString())
