/*
 * Shows a completion screen titled "完成" whose only button finishes the activity and closes it.
 */
package com.bravinex.volunteer.ui.activity

import com.bravinex.volunteer.databinding.ActivityRegisterSuccessBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class RegisterSuccessActivity : BaseActivity<ActivityRegisterSuccessBinding>() {
    override fun initCreate() {
        setTitle("完成")
        mBinding.btn.setOnClickListener {
            finish()
        }
    }
}
