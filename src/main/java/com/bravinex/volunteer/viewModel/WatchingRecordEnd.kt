/*
 * Defines a parameterless lambda whose body is empty, so invoking it does nothing.
 */
package com.bravinex.volunteer.viewModel

val watchingRecordEnd = { }
