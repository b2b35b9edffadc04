/*
 * Wraps one recognized text value, held in words, for each WordsResult field.
 */
package com.bravinex.volunteer.response.business.card

data class WordsResultInfo(
    val words: String
)
