/*
 * Defines a callback that performs no action when it is called.
 */
package com.bravinex.volunteer.viewModel

val GetActivityRecruitVolunteerListStart: () -> Unit = {}
