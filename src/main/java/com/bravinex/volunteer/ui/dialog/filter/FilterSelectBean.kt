/*
 * Immutable label/value pair with an optional key that defaults to empty.
 */
package com.bravinex.volunteer.ui.dialog.filter

data class FilterSelectBean(val label: String, val value: String, val key: String = "")
