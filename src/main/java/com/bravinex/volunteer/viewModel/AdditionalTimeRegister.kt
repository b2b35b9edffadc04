/*
 * Passes the options map straight to the repository's additionalTime call and returns its result.
 */
package com.bravinex.volunteer.viewModel

//追加活动时间
class AdditionalTimeRegister(private val model: ActivityViewModel, private val options: Map<String, String>) {
    suspend operator fun invoke() = model.mRepository.additionalTime(options)
}
