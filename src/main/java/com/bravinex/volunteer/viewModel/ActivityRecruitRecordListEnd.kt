/*
 * Private, so this no-op callback is visible only inside this file.
 */
package com.bravinex.volunteer.viewModel

/**
 * Invoking this has no effect, so it can fill any required no-argument callback.
 */
private object ActivityRecruitRecordListEnd : () -> Unit {
    override fun invoke() {

    }
}
