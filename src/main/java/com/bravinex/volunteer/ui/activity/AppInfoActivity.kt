/*
 * About page that shows the app version and links to complaints, a version check and account
 * cancellation instructions.
 */
package com.bravinex.volunteer.ui.activity

import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.getVersionName
import com.bravinex.library.util.showConfirmDialogs
import com.bravinex.volunteer.databinding.ActivityAppInfoBinding
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.VersionDialog
import com.bravinex.volunteer.viewModel.MainViewModel

class AppInfoActivity : BaseVMActivity<MainViewModel, ActivityAppInfoBinding>() {
    override fun initCreate() {
        setTitle("关于桂志愿")
        mBinding.version.text = "Version ${getVersionName()}"
        mBinding.btnTs.setOnClickListener {
            // Opens AppComplaintsActivity with no extras.
            IntentTool.internalStartActivity(this, AppComplaintsActivity::class.java, emptyArray(), false, false, 0, 0)
        }
        mBinding.btnVersion.setOnClickListener {
            // Each click calls checkVersion again and observes the LiveData it returns, showing a
            // VersionDialog for every value emitted.
            mViewModel.checkVersion(getVersionName(), true)
                .observe(this) {
                    val dialog = VersionDialog(it)
                    dialog.showDialog(supportFragmentManager)
                }
        }
        mBinding.btnCancel.setOnClickListener {
            // Only shows the cancellation instructions; nothing here cancels the account.
            showConfirmDialogs("申请注销","若您需要注销账号，请联系客服，预计7个工作日内完成。\n 联系邮箱：support@mail.example", "确认", "")
        }
    }
}
