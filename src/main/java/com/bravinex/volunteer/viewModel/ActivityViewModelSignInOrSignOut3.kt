package com.bravinex.volunteer.viewModel

import com.bravinex.library.util.toast
import com.bravinex.volunteer.response.business.activity.ActivityRecruitBean

/**
 *
 *
 * 签到/签退结果提示
 **/
val ActivityViewModel.signInOrSignOutSuc by lazy {
    { bean: ActivityRecruitBean? ->
        if (bean != null) {
            // A null bean shows nothing; a blank status means failure, "1" sign-in, anything else
            // sign-out.
            when {
                bean.signInStatus.isBlank() -> toast("签到/签退失败,请稍后再试...")
                bean.signInStatus == "1" -> toast("签到成功")
                else -> toast("签退成功")
            }
        }
    }
}
