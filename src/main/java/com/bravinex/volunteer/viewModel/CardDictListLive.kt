/*
 * Each call creates a new, empty MutableLiveData of DictBean lists, so no instance is shared.
 */
package com.bravinex.volunteer.viewModel

import androidx.lifecycle.MutableLiveData
import com.bravinex.volunteer.response.db.DictBean

internal object CardDictListLive : () -> MutableLiveData<List<DictBean>> {
    override fun invoke(): MutableLiveData<List<DictBean>> = MutableLiveData()
}
