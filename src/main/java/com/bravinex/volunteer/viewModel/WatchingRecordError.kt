/*
 * Defines a callback that passes its String argument to logCatE, prefixed with "watchingRecord
 * error:".
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.library.util.logCatE

val watchingRecordError: (String) -> Unit = {
    logCatE("watchingRecord error:" + it)
}
