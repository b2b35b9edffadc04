/*
 * Plain value holder for a titled item with an icon and a position.
 */
package com.bravinex.volunteer.response

data class UserItem(
    val title :String,
    val content :String = "",
    val icon :Int ,
    val position :Int = 0
)
