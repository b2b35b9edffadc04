/*
 * Toasts one of three fixed messages, chosen from a bean's signInStatus.
 */
package com.bravinex.volunteer.util

import com.bravinex.library.util.toast
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean

object SignInResultToast : (ActivityRecruitBean) -> Unit {
    override fun invoke(it: ActivityRecruitBean) {
        // Blank is checked first; "1" gets its own message, and any other value, such as "2",
        // falls to the else branch.
        when {
            it.signInStatus.isBlank() -> toast("签到/签退失败,请稍后再试...")
            it.signInStatus == "1" -> toast("签到成功")
            else -> toast("签退成功")
        }
    }
}
