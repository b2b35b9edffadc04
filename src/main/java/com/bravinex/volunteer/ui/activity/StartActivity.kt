/*
 * Runs a splash screen that shows an ad and then opens MainActivity. It first checks a stored
 * privacy flag and may show a PrivacyDialog before getAd runs. getAd watches two view-model
 * LiveData sources, success and getAdInfo, and each of them sets the countdown label and calls
 * startTimer. The ad data sets maxTime, which the timer then counts down once per second. The ad,
 * the skip label and the timer's end all lead away from this screen, and onDestroy cancels the
 * timer.
 */
package com.bravinex.volunteer.ui.activity

import android.os.CountDownTimer
import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.SharedPreferencesTool
import com.bravinex.library.util.internalStartActivity
import com.bravinex.library.util.loadImage
import com.bravinex.volunteer.databinding.ActivityStartBinding
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.ui.MyApplication
import com.bravinex.volunteer.ui.activity.base.BaseVMActivity
import com.bravinex.volunteer.ui.dialog.PrivacyDialog
import com.bravinex.volunteer.util.ItemClickTool
import com.bravinex.volunteer.util.toAppNetUrl
import com.bravinex.volunteer.viewModel.MainViewModel

class StartActivity : BaseVMActivity<MainViewModel, ActivityStartBinding>() {

    /**
     * Kept in a field so the ad click and onDestroy can cancel it; each startTimer call replaces
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    // 倒计时剩余秒数
    private var maxTime = 3

    override fun getSystemStatusConfig(): SystemStatusConfig =
        super.getSystemStatusConfig()
            .setToolbar(false).setRootViewFitsSystemWindows(false)
            .setStatusBarDarkTheme(true).setTranslucentStatus(true)// 全面屏

    override fun initCreate() {
        // A missing value reads as "0", so on first launch getAd waits for the dialog's callback;
        // any other stored value goes straight on.
        if ("0" == SharedPreferencesTool.instance.getValue("dialogPrivacy", "0")) {
            PrivacyDialog {
                getAd()
            }.showDialog(supportFragmentManager)
        } else {
            getAd()
        }
    }

    private fun getAd() {
        // Runs only after the privacy branch above has been passed.
        MyApplication.myInstance.privacyInit()
        mViewModel.success.observe(this) {
            mBinding.startTime.text = "跳过 $maxTime"
            mBinding.startTime.setOnClickListener { internalStartActivity<MainActivity>(true) }
            startTimer()
        }
        mViewModel.getAdInfo().observe(this) { bean ->
            mBinding.adImage.loadImage(this, bean.mediaUrl.toAppNetUrl())
            // The server's playTime replaces the default of 3, so playTime 5 gives a 5-second
            // timer.
            maxTime = bean.playTime
            // Only skip == 1 makes the label clickable; otherwise it shows a bare number and
            // clicks do nothing.
            if (bean.skip == 1) {
                //可以跳过
                mBinding.startTime.text = "跳过 $maxTime"
                mBinding.startTime.setOnClickListener { internalStartActivity<MainActivity>(true) }
            } else {
                mBinding.startTime.text = maxTime.toString()
                mBinding.startTime.setOnClickListener { }
            }
            // The ad image gets a click handler only when there is a content type or a non-blank
            // link.
            if (bean.contentType != 0 || !bean.linkUrl.isBlank()) {
                //有内容类型或链接时，点击广告才跳转
                mBinding.adImage.setOnClickListener {
                    // Stops the timer so that onFinish cannot also open MainActivity after the ad
                    // target opens.
                    countDownTimer?.cancel()
                    // Copies the ad fields into a menu item so ItemClickTool can route the ad like
                    // a menu entry; contentType becomes a string.
                    val menuModuleData = MenuModuleDataBean()
                    menuModuleData.contentType = bean.contentType.toString()
                    menuModuleData.contentId = bean.contentKey
                    menuModuleData.linkUrl = bean.linkUrl
                    menuModuleData.tag = bean.tag
                    menuModuleData.title = bean.title
                    menuModuleData.procedureId = bean.procedureId
                    menuModuleData.procedureUrl = bean.procedureUrl
                    ItemClickTool.instance.itemClick(this, menuModuleData, true)
                    finish()
                }
            }
            startTimer()
        }
    }

    private fun startTimer() {
        // For maxTime 3 this is 3000 ms with a tick every 1000 ms.
        countDownTimer = object : CountDownTimer(maxTime * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Keeps the "跳过" prefix if the label already had it, then shows the current
                // maxTime before decrementing it, so the label counts down 3, 2, 1.
                mBinding.startTime.text =
                    if (mBinding.startTime.text.contains("跳过"))"跳过 $maxTime" else maxTime.toString()
                maxTime--
            }

            override fun onFinish() {
                internalStartActivity<MainActivity>(true)
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so that onFinish does not start MainActivity after this activity is
        // gone.
        countDownTimer?.cancel()
    }
}
