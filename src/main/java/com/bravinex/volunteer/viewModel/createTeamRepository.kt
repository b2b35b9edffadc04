/*
 * Each call constructs a new TeamRepository; nothing is cached or shared.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.repository.TeamRepository

fun LoginViewModel.createTeamRepository() = TeamRepository()
