/*
 * Module-internal supplier typed as () -> ToolRepository, so it can be passed wherever a
 * repository factory function is required.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.repository.ToolRepository

internal object ShareViewModelToolRepositoryFactory : () -> ToolRepository {
    /**
     * Each call builds a new ToolRepository; nothing is cached between invocations.
     */
    override fun invoke() = ToolRepository()
}
