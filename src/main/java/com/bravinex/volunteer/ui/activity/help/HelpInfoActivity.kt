/*
 * Shows one help entry in a web view, fetched by the id passed from the list screen, and sets the
 * page title from that entry.
 */
package com.bravinex.volunteer.ui.activity.help

import com.bravinex.library.util.Extras
import com.bravinex.volunteer.databinding.ActivityWebviewBinding
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.viewModel.MainHelpViewModel

/**
 * <pre>
 * @title: 帮助文档系统
 * @description: 帮助文档系统的
</pre> *
 */
class HelpInfoActivity : BaseVMActivity<MainHelpViewModel, ActivityWebviewBinding>() {
    /**
     * Falls back to 0 when the extra is absent.
     */
    private val id by Extras("id", 0)

    override fun initCreate() {
        mViewModel.contentInfo(id).observe(this) {
            setTitle(it.title)
            mBinding.webView.loadDataWithBaseURL(it.content)
        }
    }

    /**
     * Back first steps through the web view's own history and only closes the screen once there is
     * none left.
     */
    override fun onBackPressed() {
        if (mBinding.webView.canGoBack()) {
            mBinding.webView.goBack()
            return
        }
        super.onBackPressed()
    }
}
