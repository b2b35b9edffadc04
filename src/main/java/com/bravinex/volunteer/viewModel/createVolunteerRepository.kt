/*
 * Each call constructs a new VolunteerRepository; no instance is cached.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.repository.VolunteerRepository

fun LoginViewModel.createVolunteerRepository() = VolunteerRepository()
