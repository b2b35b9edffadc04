/*
 * Internal supplier that constructs a new ToolRepository on every invoke.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.repository.ToolRepository

internal object VolunteerViewModelToolRepositoryFactory : Function0<ToolRepository> {
    override fun invoke() = ToolRepository()
}
