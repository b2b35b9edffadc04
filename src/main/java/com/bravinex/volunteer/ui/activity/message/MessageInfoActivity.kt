/*
 * Displays a single message notice with a fixed title. It shows the "content" extra as given and
 * reformats the "time" extra for display.
 */
package com.bravinex.volunteer.ui.activity.message

import com.bravinex.library.ui.config.SystemStatusConfig
import com.bravinex.library.util.Extras
import com.bravinex.library.util.TimeUtils
import com.bravinex.volunteer.databinding.ActivityMessageInfoBinding
import com.bravinex.volunteer.ui.activity.base.BaseActivity

class MessageInfoActivity : BaseActivity<ActivityMessageInfoBinding>() {

    /**
     * Turns on a translucent status bar on top of the base activity's default status settings.
     */
    override fun getSystemStatusConfig(): SystemStatusConfig = super.getSystemStatusConfig().setTranslucentStatus(true)

    private val content by Extras("content", "")

    private val time by Extras("time", "")

    override fun initCreate() {
        setTitle("消息通知")
        // Parses the time in yyyy-MM-dd HH:mm:ss form and shows it with Chinese year, month and
        // day markers, with seconds dropped.
        mBinding.time.text = TimeUtils.formatTime(time, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日 HH:mm")
        mBinding.content.text = content
    }

}
