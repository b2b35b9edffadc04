package com.bravinex.volunteer.viewModel

/**
 * Accepts the error message, ignores it, and returns Unit.
 */
val branchListError = { it: String -> }
