/*
 * Immutable team record; data-class equality and copy cover name, id and contactMobile.
 */
package com.bravinex.volunteer.response.business.team

data class AffiliationTeamBean(
        val name: String,
        val id: String,
        val contactMobile: String
)
