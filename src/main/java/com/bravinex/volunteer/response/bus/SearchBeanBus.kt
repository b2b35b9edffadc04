/*
 * Event payload pairing an untyped search value with a position.
 */
package com.bravinex.volunteer.response.bus

data class SearchBeanBus(
    val search :Any ,
    val position :Int
)
