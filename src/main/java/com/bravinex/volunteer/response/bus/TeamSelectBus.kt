/*
 * Event payload carrying a tree bean, its position and an adapter that may be null.
 */
package com.bravinex.volunteer.response.bus

import com.bravinex.volunteer.response.business.team.tree.TeamTreeBean
import com.bravinex.volunteer.ui.adapter.teamTree.TeamAdapter

data class TeamSelectBus(
    val adapter :TeamAdapter ?,
    val bean :TeamTreeBean ,
    val position :Int
)
