/*
 * Shows the privacy notice with a tappable link to the privacy page, plus agree and refuse
 * buttons. Agreeing stores "1" under "dialogPrivacy", runs the callback and closes the dialog.
 * Refusing finishes the host activity instead. The back key may close the dialog, but a tap
 * outside may not.
 */
package com.bravinex.volunteer.ui.dialog

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bravinex.library.ui.base.dialog.ChsDialogFragment
import com.bravinex.library.util.IntentTool
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.volunteer.R
import com.bravinex.volunteer.databinding.DialogPrivacyBinding
import com.bravinex.volunteer.module.HttpModule
import com.bravinex.volunteer.ui.activity.WebViewActivity

/**
 * Call unit only after the user agrees. The empty default lets the system recreate the dialog;
 * a recreated one only stores the agreement.
 */
class PrivacyDialog(private val unit: () -> Unit = {}) : ChsDialogFragment<DialogPrivacyBinding>() {
    // Starts from a fresh DialogConfig, not the parent's, and keeps 128 of padding on each side.
    override fun getDialogConfig(): DialogConfig {
        return DialogConfig()
            .setIsCanceledOnTouchOutside(false)
            .setIsKeyCanBack(true)
            .setPaddingLeft(128)
            .setPaddingRight(128)
    }
    override fun initCreate() {
        //添加一个可点击的字符串
        val mSpannableStringBuilder = SpannableStringBuilder()
        mSpannableStringBuilder.append("您可阅读《隐私协议》了解详细信息。如您同意，请点击“同意”开始接受我们的服务")
        // The range 4 to 10 covers 《隐私协议》. "您可阅读" fills indices 0 to 3, and the six characters of
        // 《隐私协议》 fill 4 to 9. The end index is exclusive, so it is 10.
        mSpannableStringBuilder.setSpan(object : ClickableSpan() {
            //在onClick（）方法中实现点击事件
            override fun onClick(widget: View) {
                // Opens WebViewActivity with the privacy page URL and its title as extras.
                IntentTool.internalStartActivity(
                    activity!!,
                    WebViewActivity::class.java,
                    arrayOf("webUrl" to HttpModule.host("https://app-host.example/privacy.html"), "webTitle" to "隐私协议"),
                    false,
                    false,
                    0,
                    0
                )
            }
        }, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.title.text = mSpannableStringBuilder
        // 给《隐私协议》设置强调色
        val span = ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.colorAccent))
        // The accent colour uses the same 4 to 10 range as the link. If the sentence changes, both
        // spans must move together.
        mSpannableStringBuilder.setSpan(span, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        //添加TextView能点击的属性
        mBinding.title.movementMethod = LinkMovementMethod.getInstance()
        //设置TextView内容
        mBinding.title.text = mSpannableStringBuilder

        mBinding.btnOk.setOnClickListener {
            // The agreement is stored before the callback runs and the dialog is dismissed.
            SharedPreferencesTool.instance.setValue("dialogPrivacy","1")
            unit.invoke()
            dismiss()
        }
        // Refusing does not close just the dialog: it finishes the whole host activity.
        mBinding.btnNo.setOnClickListener { activity?.finish() }
    }
}
