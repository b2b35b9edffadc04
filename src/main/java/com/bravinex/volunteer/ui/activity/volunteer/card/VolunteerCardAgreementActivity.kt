/*
 * Shows an agreement screen. Accepting returns RESULT_OK with an empty Intent and closes the
 * screen. Rejecting only closes it, so the caller gets the default canceled result.
 */
package com.bravinex.volunteer.ui.activity.volunteer.card

import android.app.Activity
import android.content.Intent
import com.bravinex.volunteer.databinding.ActivityCardAgreementBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class VolunteerCardAgreementActivity : BaseActivity<ActivityCardAgreementBinding>() {
    override fun initCreate() {
        mBinding.btnOk.setOnClickListener {
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mBinding.btnReject.setOnClickListener {
            finish()
        }
    }
}
