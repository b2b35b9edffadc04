package com.bravinex.volunteer.viewModel

/**
 * Accepts a branch id string, ignores it, and returns Unit.
 */
val branchId = { it: String -> }
