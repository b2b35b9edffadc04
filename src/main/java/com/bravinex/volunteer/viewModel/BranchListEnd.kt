/*
 * Defines a top-level lambda, typed () -> Unit, whose call does nothing.
 */
package com.bravinex.volunteer.viewModel

val branchListEnd = { }
