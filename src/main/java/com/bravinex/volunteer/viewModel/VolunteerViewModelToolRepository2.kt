package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.repository.ToolRepository

internal object VolunteerViewModelToolRepository2 : Function0<ToolRepository> {
    override fun invoke() = ToolRepository()
}
