/*
 * Describes a branch by code, name, address and three card-related flags.
 */
package com.bravinex.volunteer.response.business.card

data class BranchBean(
    val address: String,
    val cardFlag: Boolean,
    val code: String,
    val credit: Boolean,
    val debit: Boolean,
    val name: String

)
