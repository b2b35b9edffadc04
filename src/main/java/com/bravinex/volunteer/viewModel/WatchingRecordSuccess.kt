/*
 * Defines a callback that ignores its nullable String argument and passes the fixed text
 * "watchingRecord ok" to logCatI.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.util.logCatI

val watchingRecordSuccess: (String?) -> Unit = {
    logCatI("watchingRecord ok")
}
