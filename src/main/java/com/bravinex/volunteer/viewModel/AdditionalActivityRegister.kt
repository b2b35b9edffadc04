/*
 * Passes the whole ActivityAdditionalSave to the repository's additionalActivityApp call and
 * returns its result unchanged.
 */
package com.bravinex.volunteer.viewModel

import com.bravinex.volunteer.response.business.volunteer.ActivityAdditionalSave

//追加活动
class AdditionalActivityRegister(private val model: ActivityViewModel, private val save: ActivityAdditionalSave) {
    suspend operator fun invoke() = model.mRepository.additionalActivityApp(save)
}
