/*
 * Handles JPush callbacks. Registration, tag and alias results are only logged, and every override
 * ends by calling the superclass method. When a notification arrives, the app badge is reset to
 * zero. When the user opens a notification, its extras JSON is parsed into a MenuModuleDataBean
 * and handed to ItemClickTool with pushTag set, so the app navigates to the linked content.
 */
package com.bravinex.volunteer.jpush

import android.content.Context

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.bravinex.library.util.logCatE
import com.bravinex.volunteer.response.business.menu.MenuModuleDataBean
import com.bravinex.volunteer.util.ItemClickTool
import com.google.gson.Gson

class MyJPushMessageReceiver : JPushMessageReceiver() {
    override fun onRegister(context: Context?, registrationId: String) {
        super.onRegister(context, registrationId)
        logCatE("极光推送注册：$registrationId")
    }

    /**
     * 设置Tag
     */
    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onTagOperatorResult(context, jPushMessage)
    }

    /**
     * 检测Tag
     */
    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        // An errorCode of 0 means the tag check succeeded, and any other code is logged as a
        // failure.
        if (jPushMessage.errorCode == 0) {
            logCatE("Tag设置成功")
        } else {
            logCatE("Tag设置失败")
        }
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    /**
     * 设置别名
     */
    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        logCatE("jPushMessage=$jPushMessage")
        if (jPushMessage.errorCode == 0) {
            logCatE("别名设置成功")
        } else {
            logCatE("别名设置失败")
        }
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        logCatE("收到通知:$message")
        // The badge is cleared on every arrival, even before the user opens the notification.
        JPushInterface.setBadgeNumber(context, 0)
        super.onNotifyMessageArrived(context, message)
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        logCatE("点击了通知,参数为：" + message.notificationExtras)
        // Extras that are blank produce no navigation at all.
        if (!message.notificationExtras.isBlank()) {
            try {
                val json = message.notificationExtras.toString()
                // 空的contentId替换为"0"，以便正常解析
                val resultJson = if (json.contains("\"contentId\":\"\"")) {
                    // For example, {"contentId":"","contentType":"x"} becomes
                    // {"contentId":"0","contentType":"x"}. Only this exact spacing is matched, so
                    // "contentId": "" with a space is left unchanged.
                    json.replace("\"contentId\":\"\"", "\"contentId\":\"0\"")
                } else {
                    json
                }
                val gson = Gson()
                val bean = gson.fromJson(resultJson, MenuModuleDataBean::class.java)
                // Beans without a contentType are ignored, because routing depends on that field.
                if (null != bean && !bean.contentType.isBlank()) {
                    ItemClickTool.instance.itemClick(context, bean, pushTag = true)
                }
            } catch (e: Exception) {
                // Parse or navigation errors are logged and swallowed, so the superclass call
                // below still runs.
                logCatE("点击推送跳转异常:$e")
            }
        }
        super.onNotifyMessageOpened(context, message)
    }
}
