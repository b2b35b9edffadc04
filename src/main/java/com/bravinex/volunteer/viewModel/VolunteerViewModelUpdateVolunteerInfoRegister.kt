package com.bravinex.volunteer.viewModel

import com.bravinex.library.ui.base.response.ChsResponse

internal suspend fun VolunteerViewModel.updateVolunteerInfoRegister(
    volunteerId: Int,
    options: MutableMap<String, String>
): ChsResponse<String> = mRepository.updateVolunteerInfo(volunteerId, options)
