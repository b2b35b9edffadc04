/*
 * Holds a user's type and id as a LitePal row; both must be supplied.
 */
package com.bravinex.volunteer.response.db

import org.litepal.crud.LitePalSupport

data class UserBean(
    val userType: Int,
    val userId: Int
) : LitePalSupport()
