/*
 * Shows a text page whose body is a string resource id passed in the intent extras. The title and
 * whether the close button is shown also come from extras.
 */
package com.bravinex.volunteer.ui.activity

import androidx.core.view.isVisible
import com.bravinex.library.util.Extras
import com.bravinex.library.util.toast
import com.bravinex.volunteer.databinding.ActivityAgreementBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class AgreementActivity : BaseActivity<ActivityAgreementBinding>() {

    private val content by Extras("content", 0)
    private val titles by Extras("title", "协议")
    private val button by Extras("button", true)
    override fun initCreate() {
        setTitle(titles?.takeIf { it.isNotBlank() }?:"协议")
        // 0 means no resource id was passed, so the page toasts and closes. The return keeps
        // getString from running with id 0.
        if (content == 0) {
            toast("内容为空")
            finish()
            return
        }
        mBinding.content.text = getString(content!!)
        if(button == true){
            mBinding.btnOk.setOnClickListener {
                finish()
            }
        }else{
            mBinding.btnOk.isVisible = false
        }
    }
}
